/*
 * Card view that inflates the new-user onboarding layout into itself and lets callers attach
 * handlers to the positive and negative buttons of the manual control prompt.
 */
package nl.rendalio.bliss.presentation.ui.main.roomcards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.rendalio.bliss.presentation.databinding.ItemHomeNewUserBinding

class ManualControlOnboardingCard : FrameLayout {

    /**
     * Initialized before each constructor body calls init, so the handlers set there can reach the
     * buttons.
     */
    private val binding: ItemHomeNewUserBinding = ItemHomeNewUserBinding.inflate(LayoutInflater.from(context), this, true)

    var yesBtn: OnClickListener? = null
        set(value) {
            field = value
            // Assigning yesBtn replaces the button's current listener, including the one from
            // init; null clears it.
            binding.manualControlOnboardingPositiveBtn.setOnClickListener(field)
        }
    var noBtn: OnClickListener? = null
        set(value) {
            field = value
            // Same rule for noBtn and the negative button.
            binding.manualControlOnboardingNegativeBtn.setOnClickListener(field)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requests a new layout on every attach to a window.
        requestLayout()
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Placeholder handlers; the yesBtn/noBtn setters install the real listeners
        binding.manualControlOnboardingPositiveBtn.setOnClickListener {
            yesBtn
        }
        binding.manualControlOnboardingNegativeBtn.setOnClickListener {
            noBtn
        }
    }
}
