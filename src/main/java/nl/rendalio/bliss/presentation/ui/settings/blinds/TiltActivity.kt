/*
 * Runs a two-step tilt screen for a blind passed in the launching intent. It connects to the
 * blind, moves it, lets the user nudge it up or down, and saves the result. The activity observes
 * TiltViewModel's view state and turns each state into a layout change. STEP1 and STEP2 swap texts
 * and images, CONNECTING shows a bottom sheet, MOVING_DOWN hides it and shows the stop button,
 * DONE saves and FINISH closes. One confirm button connects in step 1 and saves in step 2. The
 * screen closes in onResume if the blind extra is missing, and onPause calls disconnect on the
 * model every time.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelLazy
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.databinding.ActivitySettingsOpenfabricBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import timber.log.Timber
import java.io.Serializable

class TiltActivity : BaseActivity() {
    /**
     * Resolved from this activity's own ViewModelStore and default factory, so the same model
     * instance outlives configuration changes.
     */
    private val viewModel: TiltViewModel by lifecycleAwareLazy(this) {
        ViewModelLazy(
            TiltViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        ).value
    }
    /**
     * A single sheet instance is reused; showStatusSheet checks isAdded so repeated CONNECTING
     * emissions do not add it twice.
     */
    private val statusSheet: ConnectStatusSheet by lazy { ConnectStatusSheet() }

    lateinit var binding: ActivitySettingsOpenfabricBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsOpenfabricBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.viewState.observe(this) {
            val state = it.currentState
            val connection = it.connection
            Timber.v("State: $state, Connection: $connection")

            // States not listed here fall into else and leave the current layout unchanged.
            when (state) {
                TiltViewState.State.STEP1 -> showStep1()
                TiltViewState.State.CONNECTING -> showStatusSheet(it)
                TiltViewState.State.MOVING_DOWN -> {
                    hideStatusSheet()
                    showLoading(true)
                }
                TiltViewState.State.STEP2 -> showStep2()
                // Saving is started from the state here and also from the confirm button in STEP2;
                // the screen closes only once FINISH arrives.
                TiltViewState.State.DONE -> {
                    viewModel.saveBlind()
                }
                TiltViewState.State.FINISH -> {
                    finish()
                }
                else -> {}
            }
        }

        // The safe cast leaves the title empty when the extra is missing or not a Blind.
        binding.openFabricSteppingTitleTv.text =
            (intent.getSerializableExtra("RendaLioBlind") as? Blind)?.name

        setButtons()

        // Called after the observer and listeners are in place, so the first state it produces is
        // rendered and clickable.
        viewModel.initView()
    }

    private fun setButtons() {
        binding.openFabricStopBtn.setOnClickListener {
            viewModel.rollerStop()
        }
        binding.openFabricStepUpBtn.setOnClickListener {
            viewModel.fineAdjust(true)
        }
        binding.openFabricStepDownBtn.setOnClickListener {
            viewModel.fineAdjust(false)
        }

        // The help link is offered only for the BLISS brand; every other brand hides it.
        if (Brand.currentBrand == Brand.BLISS) {
            binding.openFabricGetHelpTv.setOnClickListener {
                try {
                    val uri = "https://www.smartblinds.example/faq"
                    val implicitIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    startActivity(implicitIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        "No application can handle this request." + " Please install a webbrowser",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else {
            binding.openFabricGetHelpTv.visibility = View.GONE
        }

        // The toolbar arrow goes through onBackPressed, so it shows the same exit warning as the
        // system back key.
        binding.openFabricTb.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.openFabricContent1Btn.setOnClickListener {
            // The button's meaning depends on the latest state value. If nothing has been emitted
            // yet, the value is null and the button connects.
            if (viewModel.viewState.value?.currentState == TiltViewState.State.STEP2) {
                viewModel.saveBlind()
            } else {
                (intent.getSerializableExtra("RendaLioBlind") as Blind?)?.let()
                {
                    // Connects using the id and mac of the blind from the launching intent;
                    // nothing happens when the extra is absent.
                    viewModel.connectBlind(it.id, it.mac)
                }
            }
        }
    }

    private fun showStep1() {
        showLoading(false)
        binding.openFabricContent1Btn.text = getString(R.string.openFabric_confirmBtnStep1)
        binding.openFabricTb.title = getString(R.string.openFabric_titleStep1)
        binding.openFabricContentHeader.text = getString(R.string.openFabric_headerStep1)
        binding.openFabricContentSubHeader.text = getString(R.string.openFabric_subHeaderStep1)
        binding.openFabricSteppingCw.visibility = View.GONE
        binding.openFabricIv.setImageResource(if (isDarkTheme()) R.drawable.ic_close_fabric_dark else R.drawable.ic_close_fabric_light)
    }

    private fun showStep2() {
        showLoading(false)
        binding.openFabricContent1Btn.text = getString(R.string.openFabric_confirmBtnStep2)
        binding.openFabricTb.title = getString(R.string.openFabric_titleStep2)
        binding.openFabricContentHeader.text = getString(R.string.openFabric_headerStep2)
        binding.openFabricContentSubHeader.text = getString(R.string.openFabric_subHeaderStep2)
        binding.openFabricSteppingCw.visibility = View.VISIBLE
        binding.openFabricIv.setImageResource(if (isDarkTheme()) R.drawable.ic_open_fabric_dark else R.drawable.ic_open_fabric_light)
    }

    /**
     * Exactly one of the confirm and stop buttons is visible. For example, showing=true hides
     * confirm and shows stop.
     */
    private fun showLoading(showing: Boolean) {
        binding.openFabricContent1Btn.visibility = if (showing) View.GONE else View.VISIBLE
        binding.openFabricStopBtn.visibility = if (!showing) View.GONE else View.VISIBLE
    }

    private fun hideStatusSheet() {
        if (statusSheet.isVisible) {
            statusSheet.dismiss()
        }
    }

    private fun showStatusSheet(state: TiltViewState) {
        if (!statusSheet.isAdded) {
            // showNow commits the fragment right away, so isAdded is already true when the next
            // state arrives; the title falls back to an empty string when the state has no blind.
            statusSheet.showNow(supportFragmentManager, "tiltstatus")
            statusSheet.title = state.blind?.name ?: ""
        }
    }

    /**
     * Back never leaves directly; the user must confirm in the exit dialog.
     */
    override fun onBackPressed() {
        showExitWarning()
    }

    override fun onResume() {
        super.onResume()
        if (intent.getSerializableExtra("RendaLioBlind") == null) {
            // Nothing to adjust without a blind
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.disconnect()
    }

    private fun showExitWarning() {
        DotDialog(this)
            .setTitle(getString(R.string.limits_exitTitle))
            .setMessage(getString(R.string.openFabric_exitWarningMsg))
            .setPositiveButton(getString(R.string.default_cancel)) {
                it.dismiss()
            }
            .setNegativeButton(getString(R.string.default_ok)) {
                it.dismiss()
                finish()
            }
            .show()
    }

    companion object {
        /**
         * Builds the launch intent, storing the blind as a Serializable extra under the key this
         * activity reads back.
         */
        fun newTiltActivityOpen(blind: Blind, context: Context): Intent {
            val intent = Intent(context, TiltActivity::class.java)
            // The key must match the one read in this activity.
            intent.putExtra("RendaLioBlind", blind)
            return intent
        }
    }
}
