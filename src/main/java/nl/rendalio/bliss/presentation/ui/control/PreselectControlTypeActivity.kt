/*
 * Lets the user check several blinds of one room and opens the manual control screen for the
 * checked ones. onResume reads the room from the intent and asks RoomViewModel to load it. Each
 * view state it emits rebuilds the CheckedBlindView rows in blindViews. A click on a row toggles
 * it, updates the done button and calls checkCompatibility to disable rows of incompatible type.
 * The done button passes the checked blinds, read from the row tags, to RoomControlActivity.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.isControlCompatible
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityPreselectBlindsBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.settings.RoomViewModel
import nl.rendalio.bliss.presentation.ui.widgets.CheckedBlindView

/**
 * Shows a screen where the user can select multiple blinds that should be shown on the manual control page.
 */
class PreselectControlTypeActivity : BaseActivity() {

    lateinit var binding: ActivityPreselectBlindsBinding
    private val settingsViewModel: RoomViewModel by lifecycleAwareLazy(this) {
        ViewModelProvider(this).get(RoomViewModel::class.java)
    }

    /**
     * The click listeners, the done button and checkCompatibility all read this list, so it must
     * hold exactly the rows shown in preBlindLl.
     */
    internal val blindViews: MutableList<CheckedBlindView> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(getControlTheme())
        binding = ActivityPreselectBlindsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.preBlindTb.setTitle(getString(R.string.manual_title))
        binding.preBlindTb.setNavigationOnClickListener {
            finish()
        }

        // Stays disabled until a row is checked; each click and each new state sets it again.
        binding.preBlindDoneBtn.isEnabled = false
        binding.preBlindDoneBtn.setOnClickListener {
            val checkedBlindsRoom = blindViews.filter { it.isChecked }
            val blinds = mutableListOf<Blind>()
            for (checkedBlindView: CheckedBlindView in checkedBlindsRoom) {
                // Each row's tag is set to its Blind when the row is built, so this cast recovers
                // it; rows with a null tag are skipped.
                val blind = checkedBlindView.tag as Blind?
                blind?.let {
                    blinds.add(it)
                }
            }

            val intent = RoomControlActivity.newIntentMultiBlinds(
                blinds = blinds,
                context = this@PreselectControlTypeActivity,
                shouldShowOnboarding = true
            )
            startActivity(intent)
        }

        settingsViewModel.viewState.observe(this, { state ->
            state?.let {
                state.editRoom?.let { room ->
                    binding.preBlindTv.text = room.name
                }

                val blinds = state.blinds
                // Emptying the list first keeps rows from an earlier state out of the done button
                // and compatibility checks.
                blindViews.clear()
                blinds.forEach {
                    val blindView = CheckedBlindView(this@PreselectControlTypeActivity).apply {
                        theme = getDealerTheme()
                        blind = it
                        showSubTitle = false
                        tag = it
                        setOnClickListener { view ->
                            (view as CheckedBlindView).toggle()
                            binding.preBlindDoneBtn.isEnabled = blindViews.any { b -> b.isChecked }
                            checkCompatibility(view)
                        }
                    }

                    blindViews.add(blindView)
                }

                binding.preBlindLl.removeAllViews()
                blindViews.forEach {
                    binding.preBlindLl.addView(it)
                }

                binding.preBlindDoneBtn.isEnabled = blindViews.any { it.isChecked }

            }
        })

    }

    override fun onResume() {
        super.onResume()
        val room =
            intent.getSerializableExtra("RendaLioRoom") ?: run {
                finish()
                return
            }
        // This runs on every resume, so coming back from the control screen requests the room
        // again.
        settingsViewModel.editRoom((room as Room).id)
    }

    /**
     * Enables or disables the other blinds whose type is not control-compatible with the clicked blind.
     *
     * Such blinds are only enabled while the clicked blind is unchecked and no other blind is checked.
     */
    internal fun checkCompatibility(clickedBlindView: CheckedBlindView) {
        val clickedBlind = clickedBlindView.blind

        // Rows are told apart by mac, so only rows whose mac differs from the clicked blind's
        // count as others.
        val blindOfTypeWasSelected = blindViews.any {
            (it.blind?.mac != clickedBlind?.mac)
                    && it.isChecked
        }

        for (blindView in blindViews) {
            val blind = blindView.blind
            if (blind?.mac != clickedBlind?.mac) {
                val isCompatible = clickedBlind?.type.isControlCompatible(blind?.type)
                if (!isCompatible) {
                    // Example: if A is clicked to checked, incompatible rows are disabled. If A is
                    // unchecked while another row is still checked, they stay disabled. Only when
                    // nothing else is checked are they enabled again.
                    blindView.isEnabled = !clickedBlindView.isChecked && !blindOfTypeWasSelected
                }
            }
        }
    }

}
