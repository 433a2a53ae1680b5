/*
 * Runs a step-by-step screen that pairs a remote with one blind, with each screen driven by the
 * view model's view state. Every emission of viewState goes to one observer. It shows or dismisses
 * the connection status sheet, updates the blind name, and schedules closing on FINISH. It then
 * calls setupViews, which maps the state to each title, text, image and control visibility. Button
 * clicks and back presses only forward to the view model, which emits the next state. onResume
 * resets the view model and loads the blind from intent extras written by newIntentAddRemote, and
 * onPause disconnects, so every resume starts the flow over.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsRemoteBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import timber.log.Timber

class RemoteActivity : BaseActivity() {

    /**
     * Resolved on first access by wrapping the standard viewModels delegate, so it is not touched
     * until onCreate registers the observers.
     */
    private val viewModel: RemoteViewModel by lifecycleAwareLazy(this) {
        viewModels<RemoteViewModel>().value
    }
    /**
     * One sheet instance is reused for the whole activity, so the isAdded check below is what
     * keeps it from being shown twice.
     */
    private val statusSheet: RemoteStatusSheet by lazy { RemoteStatusSheet() }
    lateinit var binding: ActivitySettingsRemoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsRemoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.remoteTb.apply {
            title = getString(R.string.remote_step0Title)
            setNavigationOnClickListener { onBackPressed() }
        }

        // Log every response of the view model
        viewModel.response.observe(this) { response -> Timber.i("Response: $response") }

        viewModel.viewState.observe(this) { state ->
            Timber.v("State: ${state.currentState}, Connection: ${state.connection}")
            when {
                // The sheet appears only while in CONNECTING without a connection. Any other
                // emission dismisses a visible sheet, for example CONNECTING with connection true,
                // or any later step.
                !state.connection && state.currentState == RemoteViewState.State.CONNECTING -> {
                    if (!statusSheet.isAdded) {
                        // showNow adds the sheet synchronously before the title is set, and the
                        // title is set only when the sheet is first shown.
                        statusSheet.showNow(supportFragmentManager, "remotestatus")
                        statusSheet.title = state.blind?.name ?: ""
                    }
                }

                statusSheet.isVisible -> statusSheet.dismiss()
            }
            binding.remoteBlindNameTv.text = state.blind?.name ?: ""
            // On FINISH the activity closes 1000 ms later on the main looper, so the final screen
            // stays visible for about a second.
            if (state.currentState == RemoteViewState.State.FINISH) {
                logRemoteSetupFlow("Remote setup completed")
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ finish() }, 1000)
            }
            // Runs on every emission, so all views always reflect the latest state rather than
            // changes between states.
            setupViews(state.currentState)
        }

        binding.remotePairBtn.setOnClickListener { viewModel.pairRemote() }

        // The same button finishes the activity in FINISH and otherwise asks the view model for
        // the next step.
        binding.remoteNextBtn.setOnClickListener {
            if (viewModel.viewState.value?.currentState == RemoteViewState.State.FINISH) {
                finish()
            } else {
                viewModel.nextState()
            }
        }
    }

    /** Logs a step of the remote setup flow. */
    private fun logRemoteSetupFlow(remoteSetupFlowStep: String) {
        viewModel.logRemoteSetupFlow(remoteSetupFlowStep)
    }

    /**
     * Each helper both returns a value and may change visibilities, so all views are rewritten for
     * the given state on every call.
     */
    private fun setupViews(s: RemoteViewState.State) = with(binding) {
        remoteTb.title = toolbarTitle(s)
        remoteHeadingTv.text = heading(s)
        remoteTextTv.text = message(s)
        remoteImageIv.setImageResource(image(s))
        blindCard(s)
        remoteNextBtn.text = nextBtnText(s)
    }

    /**
     * INIT, STEP0 and CONNECTING share the first step's texts, and FINISH reuses the step-3 button
     * label as its title.
     */
    private fun toolbarTitle(s: RemoteViewState.State) = when (s) {
        RemoteViewState.State.INIT,
        RemoteViewState.State.STEP0,
        RemoteViewState.State.CONNECTING -> getString(R.string.remote_step0Title)
        RemoteViewState.State.STEP1 -> getString(R.string.remote_step1Title)
        RemoteViewState.State.STEP2 -> getString(R.string.remote_step2Title)
        RemoteViewState.State.STEP3,
        RemoteViewState.State.PAIRING -> getString(R.string.remote_step3Title)
        RemoteViewState.State.FINISH -> getString(R.string.remote_step3Btn)
    }

    private fun heading(s: RemoteViewState.State) = when (s) {
        RemoteViewState.State.INIT,
        RemoteViewState.State.STEP0,
        RemoteViewState.State.CONNECTING -> getString(R.string.remote_step0Heading)
        RemoteViewState.State.STEP1 -> getString(R.string.remote_step1Heading)
        RemoteViewState.State.STEP2 -> getString(R.string.remote_step2Heading)
        RemoteViewState.State.STEP3,
        RemoteViewState.State.PAIRING,
        RemoteViewState.State.FINISH -> getString(R.string.remote_step3Heading)
    }

    private fun message(s: RemoteViewState.State) = when (s) {
        RemoteViewState.State.INIT,
        RemoteViewState.State.STEP0,
        RemoteViewState.State.CONNECTING -> getString(R.string.remote_step0Msg)
        RemoteViewState.State.STEP1 -> getString(R.string.remote_step1Msg)
        RemoteViewState.State.STEP2 -> getString(R.string.remote_step2Msg)
        RemoteViewState.State.STEP3,
        RemoteViewState.State.PAIRING,
		RemoteViewState.State.FINISH -> getString(R.string.remote_step3Msg)
    }

    /**
     * Returns a drawable id and, as a side effect, shows the image card only from INIT through
     * STEP2.
     */
    private fun image(s: RemoteViewState.State): Int {
        binding.remoteImageCv.visibility = when (s) {
            RemoteViewState.State.INIT,
            RemoteViewState.State.STEP0,
            RemoteViewState.State.CONNECTING,
            RemoteViewState.State.STEP1,
            RemoteViewState.State.STEP2 -> VISIBLE
            else -> GONE
        }
        // The stored theme is compared with R.style.DarkTheme to choose the dark drawable, and the
        // default 0 selects the light drawable.
        val mode = prefMan.getInt("theme", 0)
        return when (s) {
            RemoteViewState.State.INIT,
            RemoteViewState.State.STEP0,
            RemoteViewState.State.CONNECTING -> if (mode == R.style.DarkTheme) R.drawable.remote_step0_dark else R.drawable.remote_step0
            RemoteViewState.State.STEP1 -> if (mode == R.style.DarkTheme) R.drawable.remote_step1_dark else R.drawable.remote_step1
            RemoteViewState.State.STEP2 -> if (mode == R.style.DarkTheme) R.drawable.remote_step2_dark else R.drawable.remote_step2
            RemoteViewState.State.STEP3,
            RemoteViewState.State.PAIRING,
            RemoteViewState.State.FINISH -> {
                binding.remoteImageCv.visibility = GONE
                // No drawable exists for the last steps, so 0 is returned while the card is
                // hidden.
                0
            }
        }
    }

    /**
     * The blind card shows in INIT, STEP0, CONNECTING, STEP3 and PAIRING. The pair button shows in
     * STEP3, PAIRING and FINISH, and the icon frame holds a still image in STEP3 and a progress
     * bar in PAIRING.
     */
    private fun blindCard(s: RemoteViewState.State) = with(binding) {
        remoteBlindCv.visibility = when (s) {
            RemoteViewState.State.INIT,
            RemoteViewState.State.STEP0,
            RemoteViewState.State.CONNECTING,
            RemoteViewState.State.STEP3,
            RemoteViewState.State.PAIRING -> VISIBLE
            else -> GONE
        }
        remotePairBtn.visibility = when (s) {
            RemoteViewState.State.STEP3,
            RemoteViewState.State.PAIRING,
            RemoteViewState.State.FINISH -> VISIBLE
            else -> GONE
        }
        remotePairBtn.text = when (s) {
            RemoteViewState.State.PAIRING -> getString(R.string.remote_pairingMode)
            else -> getString(R.string.remote_pairing)
        }
        remotePairIconFl.visibility = when (s) {
            RemoteViewState.State.STEP3,
            RemoteViewState.State.PAIRING -> VISIBLE
            else -> GONE
        }
        remotePairIv.visibility = when (s) {
            RemoteViewState.State.STEP3 -> VISIBLE
            else -> GONE
        }
        remotePairPb.visibility = when (s) {
            RemoteViewState.State.PAIRING -> {
                // Counts the progress value down from 360 to 0 at a constant rate over 8000 ms
                // each time a PAIRING state is rendered.
                val animator = ObjectAnimator.ofInt(binding.remotePairPb, "progress", 360, 0).setDuration(8000)
                animator.interpolator = LinearInterpolator()
                animator.start()
                VISIBLE
            }
            else -> GONE
        }
    }

    /**
     * Sets isEnabled and returns the label. The button is disabled in INIT, STEP3, PAIRING and
     * FINISH, so from STEP3 on the pair button drives the flow. In CONNECTING it stays enabled
     * with an empty label.
     */
    private fun nextBtnText(s: RemoteViewState.State) = binding.remoteNextBtn.run {
        isEnabled = when (s) {
            RemoteViewState.State.INIT,
            RemoteViewState.State.STEP3,
            RemoteViewState.State.PAIRING,
            RemoteViewState.State.FINISH -> false
            else -> true
        }
        when (s) {
            RemoteViewState.State.INIT,
            RemoteViewState.State.STEP0 -> getString(R.string.remote_step0Btn)
            RemoteViewState.State.CONNECTING -> ""
            RemoteViewState.State.STEP1 -> getString(R.string.remote_step1Btn)
            RemoteViewState.State.STEP2 -> getString(R.string.remote_step2Btn)
            RemoteViewState.State.STEP3,
            RemoteViewState.State.PAIRING,
            RemoteViewState.State.FINISH -> getString(R.string.remote_step3Btn)
        }
    }

    /**
     * Both the toolbar arrow and system back come here. Only INIT or STEP0 close the activity,
     * while a null state or any later step goes back one state.
     */
    override fun onBackPressed() {
        val s = viewModel.viewState.value?.currentState
        when {
            s == RemoteViewState.State.INIT || s == RemoteViewState.State.STEP0 -> finish()
            else -> viewModel.previousState()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resetting on every resume, together with disconnect in onPause, restarts the flow
        // whenever the activity returns to the foreground.
        viewModel.reset()

        // Get the blind from the intent, or finish() the activity if not found
        val blind = intent.getSerializableExtra("RendaLioBlind") as Blind? ?: run {
            finish()
            return
        }
        viewModel.setBlind(blind.id, blind.mac)

        // Set the room from the intent
        when (val room = intent.getSerializableExtra("RendaLioRoom")) {
            is Room -> binding.remoteRoomNameTv.text = room.name
            else -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.disconnect()
    }

    companion object {
        /**
         * Creates an intent for adding a Remote to this blind
         *
         * @param blind    The blind that is being added
         * @param roomName The room in which the blind resides
         * @param context  The current context to create the intent from
         * @return The intent that starts this activity
         */
        fun newIntentAddRemote(blind: Blind, roomName: String, context: Context) =
            Intent(context, RemoteActivity::class.java).apply {
                // These keys must match the ones read in onResume. The room is rebuilt from its
                // name only.
                putExtra("RendaLioBlind", blind)
                putExtra("RendaLioRoom", Room(roomName))
            }
    }
}
