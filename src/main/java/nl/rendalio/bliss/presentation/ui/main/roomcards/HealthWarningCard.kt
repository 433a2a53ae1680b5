/*
 * Card view that inflates the home health layout into itself and lets callers attach handlers to
 * its health check button and its close view.
 */
package nl.rendalio.bliss.presentation.ui.main.roomcards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import nl.rendalio.bliss.presentation.databinding.ItemHomeHealthBinding

class HealthWarningCard : FrameLayout {

    /**
     * Initialized before each constructor body calls init, so init can already reach the buttons.
     */
    private val binding: ItemHomeHealthBinding = ItemHomeHealthBinding.inflate(LayoutInflater.from(context), this, true)

    var check: OnClickListener? = null
        set(value) {
            // Assigning check replaces the button's current listener, including the one from init;
            // null clears it.
            field = value
            binding.healthCheckBtn.setOnClickListener(field)
        }
    var close: OnClickListener? = null
        set(value) {
            field = value
            // Same rule for the close view.
            binding.closeView.setOnClickListener(field)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requests a new layout each time the card is attached to a window.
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
        // Placeholder handler; the check setter installs the real listener
        binding.healthCheckBtn.setOnClickListener {
            check
        }
    }
}
