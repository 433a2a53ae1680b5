/*
 * Shows a bottom sheet that cannot be dismissed by the user and reports a "connecting" state: a
 * theme-tinted spinning progress bar, a title, heading and message, with no image and the stop
 * button hidden. The view binding exists only between onCreateView and onDestroyView. The title
 * may be set at any time and is shown once the view is created. The cancel button closes the sheet
 * and also finishes the hosting activity.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.SheetMovementStatusBinding

class RemoteStatusSheet : BottomSheetDialogFragment() {

    private var _binding: SheetMovementStatusBinding? = null
    /**
     * Throws if read outside the view's lifetime, so use it only between onCreateView and
     * onDestroyView.
     */
    private val binding: SheetMovementStatusBinding get() = _binding!!

    /**
     * The setter writes to the view when it exists; before the view exists or after it is
     * destroyed only the value is stored, and onViewCreated reapplies the stored value.
     */
    var title: String = ""
        set(value) {
            field = value
            _binding?.statusTitleTv?.text = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the sheet, so the cancel button is the only
        // way out.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SheetMovementStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            statusCancelBtn.setOnClickListener {
                this@RemoteStatusSheet.dismiss()
                // Does nothing if the fragment is no longer attached to an activity.
                activity?.finish()
            }

            val tv = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.tint_primary, tv, true)
            // Uses tv.resourceId, so the theme attribute must point to a color resource rather
            // than hold a literal color.
            val primaryColor = ContextCompat.getColor(requireContext(), tv.resourceId)
            statusPb.indeterminateDrawable.setColorFilter(primaryColor, PorterDuff.Mode.MULTIPLY)
            statusPb.visibility = View.VISIBLE
            // A resource id of 0 clears any image.
            statusIv.setImageResource(0)
            statusTitleTv.text = title
            statusHeadingTv.text = getString(R.string.statusSheet_connectingTitle)
            statusMsgTv.text = getString(R.string.statusSheet_connectingMsg)
            statusStopBtn.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed views from being held, and makes the title
        // setter only store its value.
        _binding = null
    }
}
