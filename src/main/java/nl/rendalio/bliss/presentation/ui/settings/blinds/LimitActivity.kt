/*
 * Runs a step-by-step flow for setting a blind's travel limits, driven by the states that
 * LimitViewModel emits on viewState. The blind comes from the "RendaLioBlind" intent extra. The
 * activity connects in onResume and disconnects in onPause. Each state emission updates the
 * connection sheet, triggers any side effect for that state (warning dialog, limit mode, saving,
 * fine adjust, finishing) and then relabels every view through the per-state mappers. The confirm
 * button advances the flow, and the right card button moves the roller only while held. On FINISH,
 * DoubleRoller blinds go on to TiltActivity after a dialog, and all other types return RESULT_OK.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelLazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsLimitsBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.control.MultiConnectViewModel
import timber.log.Timber

class LimitActivity : BaseActivity() {

    /**
     * Resolved from this activity's own ViewModelStore and default factory, so it behaves like any
     * activity-scoped ViewModel and survives configuration changes.
     */
    private val viewModel: LimitViewModel by lifecycleAwareLazy(this) {
        ViewModelLazy(
            LimitViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        ).value
    }
    /**
     * Resolved from the same store as viewModel; here it is only used to clear scene connections
     * when a non-DoubleRoller blind finishes.
     */
    private val multiViewModel: MultiConnectViewModel by lifecycleAwareLazy(this) {
        ViewModelLazy(
            MultiConnectViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        ).value
    }
    /**
     * Assigned in onCreate before any observer or listener can touch it.
     */
    lateinit var binding: ActivitySettingsLimitsBinding

    /**
     * One sheet instance is reused across connection changes, which is why the observer checks
     * isAdded and isVisible before showing or dismissing it.
     */
    private val statusSheet: ConnectStatusSheet by lazy { ConnectStatusSheet() }

    companion object {
        /**
         * The blind is stored under "RendaLioBlind", the same key that onResume and the FINISH
         * branch read back with getSerializableExtra.
         */
        fun newIntentSetFactoryLimitsPosition(blind: Blind, context: Context) =
            Intent(
                context,
                LimitActivity::class.java
            ).apply {
                putExtra("RendaLioBlind", blind)
            }

        const val LIMIT_SET = 9024
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsLimitsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // set up logging
        viewModel.response.observe(this) { response ->
            Timber.i("Response: $response")
        }
        // Each emission runs in a fixed order: first the connection UI, then the state's side
        // effect, then setupViews.
        viewModel.viewState.observe(this) { state ->
            Timber.v("State: ${state.currentState}, Connection: ${state.connection}")
            // When disconnected past INIT, the only way out is the close dialog. In INIT the sheet
            // is shown just once, because repeated emissions are skipped by the isAdded check.
            if (!state.connection) {
                if (state.currentState != LimitViewState.State.INIT && !state.connection) {
                    endActivityOnConnectionIssuesDialog()
                } else if (!statusSheet.isAdded) {
                    // showNow commits the fragment transaction immediately, before the title is
                    // assigned.
                    statusSheet.showNow(supportFragmentManager, "limitstatus")
                    statusSheet.title = state.blind?.name ?: ""
                }
            } else {
                // After the connection returns, the sheet is dismissed only if it is currently
                // visible.
                if (statusSheet.isVisible) {
                    statusSheet.dismiss()
                }
            }
            binding.limitCardTitleTv.setText(state.blind?.name ?: "")
            // Several states act as soon as they arrive, so the flow partly advances without a
            // tap. For example, DIRECTION starts limit mode straight away.
            when (state.currentState) {
                LimitViewState.State.WARNING -> showWarning()
                LimitViewState.State.DIRECTION -> viewModel.startLimitMode()
                LimitViewState.State.CONFIRM_LOWER -> viewModel.saveSettings()
                // DONE saves the settings and then ends limit mode, in that order, on the main
                // dispatcher.
                LimitViewState.State.DONE -> GlobalScope.launch(Dispatchers.Main) {
                    viewModel.saveSettings()
                    viewModel.endLimitMode()
                }
                // STEP_SIZE issues a single fineAdjust(false) 500 ms after the state arrives.
                LimitViewState.State.STEP_SIZE -> Handler(Looper.getMainLooper()).postDelayed(
                    {
                        viewModel.fineAdjust(false)
                    }, 500
                )
                // FINISH reads the blind from the intent again; if the extra is absent, nothing
                // happens here.
                LimitViewState.State.FINISH -> {
                    (intent.getSerializableExtra("RendaLioBlind") as Blind?)?.let {
                        if (it.type == BlindType.DoubleRoller) {
                            showOpenFabricDialog(it)
                        } else {
                            logBlindLimitFlow("Limit setting completed")
                            setResult(Activity.RESULT_OK)
                            multiViewModel.clearSceneConnections()
                            finish()
                        }
                    }
                }
                else -> Unit
            }
            // Runs after the when block, so the labels reflect the new state even when a branch
            // above opened a dialog or called finish.
            setupViews(state.currentState)
        }

        binding.limitCardLeftBtn.setOnClickListener {
            viewModel.fineAdjust(true)
        }
        binding.limitCardCenterBtn.setOnClickListener {
            viewModel.fineAdjust(false)
        }
        binding.limitFlipBtn.setOnClickListener {
            viewModel.reverse()
        }
        // Only asks the view model for the next state; the new labels come from the resulting
        // emission.
        binding.limitConfirmBtn.setOnClickListener {
            viewModel.nextLimitState()
        }
    }

    /**
     * Positive goes into showWarning, which itself advances the state. Negative closes the
     * activity without setting a result.
     */
    private fun showLimitDialog() {
        DotDialog(this)
            .setTitle("")
            .setMessage(getString(R.string.limits_dialogMessage))
            .setPositiveButton(getString(R.string.limits_dialogPositive)) {
                it.dismiss()
                showWarning()
            }
            .setNegativeButton(getString(R.string.limits_dialogNegative)) {
                it.dismiss()
                finish()
            }
            .show()
    }

    // To continue setting up DoubleRoller blinds we now have to know which fabric is open
    private fun showOpenFabricDialog(blind: Blind) {
        // Cancel finishes without calling setResult, while OK hands the same blind to
        // TiltActivity.
        DotDialog(this)
            .setTitle(getString(R.string.settings_openFabricDialogTitle))
            .setMessage(getString(R.string.settings_openFabricDialogMsg))
            .setNegativeButton(getString(R.string.default_cancel)) {
                it.dismiss()
                finish()
            }
            .setPositiveButton(getString(R.string.default_ok)) {
                it.dismiss()
                startOpenFabricSetup(blind)
            }
            .show()
    }

    // Start the Tilt limits if the fabric that is open is now known.
    private fun startOpenFabricSetup(blind: Blind) {
        // finish only marks this activity for finishing, so startActivity below still launches
        // TiltActivity. This path sets no RESULT_OK.
        finish()
        val intent = Intent(this, TiltActivity::class.java).apply {
            putExtra("RendaLioBlind", blind)
        }
        startActivity(intent)
    }

    private fun logBlindLimitFlow(blindLimitFlowStep: String) {
        viewModel.logLimitFlow(blindLimitFlowStep)
    }

    /**
     * OK disconnects through the view model before closing the activity.
     */
    private fun endActivityOnConnectionIssuesDialog() {
        DotDialog(this)
            .setTitle(getString(R.string.limits_warningTitle))
            .setMessage(getString(R.string.statusSheet_connectingFailedMsg))
            .setPositiveButton(getString(R.string.default_ok)) {
                viewModel.disconnectAndClose()
                it.dismiss()
                finish()
            }
            .setOnDotCancelListener {
            }
            .show()
    }

    /**
     * Called on every emission, so the touch listener is replaced each time and captures the
     * current s. A press therefore always acts on the most recently rendered state.
     */
    private fun setupViews(s: LimitViewState.State) {
        binding.limitTb.title = toolbarTitle(s)
        binding.limitTitleTv.text = heading(s)
        binding.limitDescriptionTv.text = message(s)
        binding.limitCardRightBtn.visibility = rightBtnVisibility(s)
        // The click listener only logs; all movement comes from the touch listener below.
        binding.limitCardRightBtn.setOnClickListener {
            Timber.wtf("Nothing - just visual feedback")
        }
        // Motion follows the finger: ACTION_DOWN starts moving in the direction for this state and
        // ACTION_UP or ACTION_CANCEL stops the roller. Passing the event on to onTouchEvent keeps the pressed state
        // and click handling working.
        binding.limitCardRightBtn.setOnTouchListener { view, motionEvent ->
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    rightBtnAction(s)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewModel.rollerStop()
                }
                else -> Unit
            }
            // The listener returns whatever onTouchEvent returns.
            view.onTouchEvent(motionEvent)
        }
        // Passing 0 as the top drawable clears the icon, which happens for the step 1 states and
        // STEP_SIZE.
        binding.limitCardRightTv.setCompoundDrawablesWithIntrinsicBounds(
            0,
            rightBtnDrawable(s),
            0,
            0
        )
        binding.limitCardRightTv.text = rightBtnText(s)
        binding.limitCardRightTv.visibility = rightBtnVisibility(s)
        binding.limitFlipBtn.visibility = flipBtnVisibility(s)
        binding.limitConfirmBtn.text = confirmBtnText(s)
    }

    /**
     * All the mappers below group states by step: INIT, WARNING and DIRECTION are step 1, LOWER
     * and CONFIRM_LOWER are step 2, and the rest are step 3. Each when has no else branch, so
     * adding a State forces a new branch in every mapper.
     */
    private fun toolbarTitle(s: LimitViewState.State): String = when (s) {
        LimitViewState.State.INIT -> getString(R.string.limits_step1Title)
        LimitViewState.State.WARNING -> getString(R.string.limits_step1Title)
        LimitViewState.State.DIRECTION -> getString(R.string.limits_step1Title)
        LimitViewState.State.LOWER -> getString(R.string.limits_step2Title)
        LimitViewState.State.CONFIRM_LOWER -> getString(R.string.limits_step2Title)
        LimitViewState.State.UPPER -> getString(R.string.limits_step3Title)
        LimitViewState.State.DONE -> getString(R.string.limits_step3Title)
        LimitViewState.State.STEP_SIZE -> getString(R.string.limits_step3Title)
        LimitViewState.State.FINISH -> getString(R.string.limits_step3Title)
    }

    private fun heading(s: LimitViewState.State): String = when (s) {
        LimitViewState.State.INIT -> getString(R.string.limits_step1Heading)
        LimitViewState.State.WARNING -> getString(R.string.limits_step1Heading)
        LimitViewState.State.DIRECTION -> getString(R.string.limits_step1Heading)
        LimitViewState.State.LOWER -> getString(R.string.limits_step2Heading)
        LimitViewState.State.CONFIRM_LOWER -> getString(R.string.limits_step2Heading)
        LimitViewState.State.UPPER -> getString(R.string.limits_step3Heading)
        LimitViewState.State.DONE -> getString(R.string.limits_step3Heading)
        LimitViewState.State.STEP_SIZE -> getString(R.string.limits_step3Heading)
        LimitViewState.State.FINISH -> getString(R.string.limits_step3Heading)
    }

    private fun message(s: LimitViewState.State): String = when (s) {
        LimitViewState.State.INIT -> getString(R.string.limits_step1Msg)
        LimitViewState.State.WARNING -> getString(R.string.limits_step1Msg)
        LimitViewState.State.DIRECTION -> getString(R.string.limits_step1Msg)
        LimitViewState.State.LOWER -> getString(R.string.limits_step2Msg)
        LimitViewState.State.CONFIRM_LOWER -> getString(R.string.limits_step2Msg)
        LimitViewState.State.UPPER -> getString(R.string.limits_step3Msg)
        LimitViewState.State.DONE -> getString(R.string.limits_step3Msg)
        LimitViewState.State.STEP_SIZE -> getString(R.string.limits_step3Msg)
        LimitViewState.State.FINISH -> getString(R.string.limits_step3Msg)
    }

    private fun confirmBtnText(s: LimitViewState.State): String = when (s) {
        LimitViewState.State.INIT -> getString(R.string.limits_step1Btn)
        LimitViewState.State.WARNING -> getString(R.string.limits_step1Btn)
        LimitViewState.State.DIRECTION -> getString(R.string.limits_step1Btn)
        LimitViewState.State.LOWER -> getString(R.string.limits_step2Btn)
        LimitViewState.State.CONFIRM_LOWER -> getString(R.string.limits_step2Btn)
        LimitViewState.State.UPPER -> getString(R.string.limits_step3Btn)
        LimitViewState.State.DONE -> getString(R.string.limits_step3Btn)
        LimitViewState.State.STEP_SIZE -> getString(R.string.limits_step3Btn)
        LimitViewState.State.FINISH -> getString(R.string.limits_step3Btn)
    }

    /**
     * The flip button is visible only during the step 1 states, before any limit is set.
     */
    private fun flipBtnVisibility(s: LimitViewState.State): Int = when (s) {
        LimitViewState.State.INIT -> View.VISIBLE
        LimitViewState.State.WARNING -> View.VISIBLE
        LimitViewState.State.DIRECTION -> View.VISIBLE
        LimitViewState.State.LOWER -> View.GONE
        LimitViewState.State.CONFIRM_LOWER -> View.GONE
        LimitViewState.State.UPPER -> View.GONE
        LimitViewState.State.DONE -> View.GONE
        LimitViewState.State.STEP_SIZE -> View.GONE
        LimitViewState.State.FINISH -> View.GONE
    }

    /**
     * The right button appears from LOWER onward and stays visible through FINISH.
     */
    private fun rightBtnVisibility(s: LimitViewState.State): Int = when (s) {
        LimitViewState.State.INIT -> View.GONE
        LimitViewState.State.WARNING -> View.GONE
        LimitViewState.State.DIRECTION -> View.GONE
        LimitViewState.State.LOWER -> View.VISIBLE
        LimitViewState.State.CONFIRM_LOWER -> View.VISIBLE
        LimitViewState.State.UPPER -> View.VISIBLE
        LimitViewState.State.DONE -> View.VISIBLE
        LimitViewState.State.STEP_SIZE -> View.VISIBLE
        LimitViewState.State.FINISH -> View.VISIBLE
    }

    /**
     * For example, UPPER maps to ic_moveup, DONE and FINISH map to ic_checkmark, and STEP_SIZE
     * maps to 0, which means no icon.
     */
    private fun rightBtnDrawable(s: LimitViewState.State): Int = when (s) {
        LimitViewState.State.INIT -> 0
        LimitViewState.State.WARNING -> 0
        LimitViewState.State.DIRECTION -> 0
        LimitViewState.State.LOWER -> R.drawable.ic_movedown
        LimitViewState.State.CONFIRM_LOWER -> R.drawable.ic_movedown
        LimitViewState.State.UPPER -> R.drawable.ic_moveup
        LimitViewState.State.DONE -> R.drawable.ic_checkmark
        LimitViewState.State.STEP_SIZE -> 0
        LimitViewState.State.FINISH -> R.drawable.ic_checkmark
    }

    private fun rightBtnText(s: LimitViewState.State): String = when (s) {
        LimitViewState.State.INIT -> ""
        LimitViewState.State.WARNING -> ""
        LimitViewState.State.DIRECTION -> ""
        LimitViewState.State.LOWER -> getString(R.string.limits_moveDown)
        LimitViewState.State.CONFIRM_LOWER -> getString(R.string.limits_moveDown)
        LimitViewState.State.UPPER -> getString(R.string.limits_moveUp)
        LimitViewState.State.DONE -> ""
        LimitViewState.State.STEP_SIZE -> ""
        LimitViewState.State.FINISH -> ""
    }

    /**
     * Only LOWER, CONFIRM_LOWER and UPPER move the roller; every other state just logs an error.
     * Releasing the button calls rollerStop whatever the state.
     */
    private fun rightBtnAction(s: LimitViewState.State) = when (s) {
        LimitViewState.State.INIT -> Timber.e("this is state: $s")
        LimitViewState.State.WARNING -> Timber.e("this is state: $s")
        LimitViewState.State.DIRECTION -> Timber.e("this is state: $s")
        LimitViewState.State.LOWER -> viewModel.rollerDown()
        LimitViewState.State.CONFIRM_LOWER -> viewModel.rollerDown()
        LimitViewState.State.UPPER -> viewModel.rollerUp()
        LimitViewState.State.DONE -> Timber.e("this is state: $s")
        LimitViewState.State.STEP_SIZE -> Timber.e("this is state: $s")
        LimitViewState.State.FINISH -> Timber.e("this is state: $s")
    }

    /**
     * Back opens a dialog whose only button dismisses it, so the back press does not leave the
     * activity.
     */
    override fun onBackPressed() {
        showExitWarning()
    }

    override fun onResume() {
        super.onResume()
        // A missing extra closes the activity, and return skips the connect step below.
        val blind = intent.getSerializableExtra("RendaLioBlind") as Blind? ?: run {
            finish()
            return
        }
        // Blinds whose motor generation is SECOND close the activity without connecting.
        if (blind.motorType.generation == MotorTypeGeneration.SECOND) {
            finish()
        } else {
            // Runs on every resume and pairs with disconnect in onPause, so returning from the
            // background reconnects.
            viewModel.connectBlind(blind.id, blind.mac)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.disconnect()
    }

    /**
     * The dialog does not block: nextLimitState runs right after show, so the flow advances while
     * the dialog is still on screen. OK only dismisses the dialog.
     */
    private fun showWarning() {
        DotDialog(this)
            .setTitle(getString(R.string.limits_warningTitle))
            .setMessage(getString(R.string.limits_warningMsg))
            .setPositiveButton(getString(R.string.default_ok)) {
                it.dismiss()
            }
            .setOnDotCancelListener {

            }
            .show()
        viewModel.nextLimitState()
    }

    /**
     * The only button is continue, which dismisses the dialog and keeps the user in the flow.
     */
    private fun showExitWarning() {
        DotDialog(this)
            .setTitle(getString(R.string.limits_exitTitle))
            .setMessage(getString(R.string.limits_exitMsg))
            .setPositiveButton(getString(R.string.default_continu)) {
                it.dismiss()
            }
            .show()
    }

}
