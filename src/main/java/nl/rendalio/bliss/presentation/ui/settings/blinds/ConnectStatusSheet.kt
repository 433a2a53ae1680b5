/*
 * Shows a bottom sheet that the user cannot dismiss, reporting that a connection is in progress
 * with a themed spinner, a title, a heading and a message. The binding exists only between
 * onCreateView and onDestroyView. The title setter can run before the view exists, so
 * onViewCreated applies the stored title again. Its cancel button dismisses the sheet and finishes
 * the host activity.
 */
package nl.rendalio.bliss.presentation.ui.settings.blinds

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.SheetMovementStatusBinding

class ConnectStatusSheet : BottomSheetDialogFragment() {
    private var _binding: SheetMovementStatusBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!
    var title = ""
        set(value) {
            // The value is stored and pushed to the view only when the view is inflated. Otherwise
            // onViewCreated shows it later.
            field = value
            _binding?.statusTitleTv?.text = title
        }

    override fun onCreate(bundle:Bundle?) {
        super.onCreate(bundle)
        // This blocks back presses and taps outside the sheet from closing it, so the cancel
        // button is the only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        _binding = SheetMovementStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.statusCancelBtn.setOnClickListener {
            dismiss()
            // Finishes the whole host activity, not just the sheet.
            activity?.finish()
        }

        binding.statusPb.isVisible = true
        setupProgressBar()

        // Resource id 0 clears any image so that only the spinner shows.
        binding.statusIv.setImageResource(0)
        binding.statusTitleTv.text = title
        binding.statusHeadingTv.text = getString(R.string.statusSheet_connectingTitle)
        binding.statusMsgTv.text = getString(R.string.statusSheet_connectingMsg)
        binding.statusStopBtn.isGone = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold on to a destroyed view.
        _binding = null
    }

    private fun setupProgressBar() {
        val typedValue = TypedValue()
        // Resolves the theme attribute to a colour resource id, which getColor then reads.
        requireContext().theme.resolveAttribute(R.attr.tint_primary, typedValue, true)
        val color = ContextCompat.getColor(requireContext(), typedValue.resourceId)
        binding.statusPb.indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }
}
