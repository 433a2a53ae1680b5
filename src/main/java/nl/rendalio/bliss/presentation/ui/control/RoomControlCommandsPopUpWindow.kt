/*
 * Builds and places a small popup with up, stop and down buttons for one bar. create inflates the
 * layout and swaps in the bottom bar icons when needed. show measures the content and positions it
 * centred above the anchor view. The caller keeps the returned PopupWindow and passes it to show.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.RoomControlCommandsBinding

/**
 * The up, stop and down commands of one bar, shown in a popup over the bar's button. The bottom
 * bar's popup shows the bottom bar icons.
 */
object RoomControlCommandsPopUpWindow {

    /**
     * The layout is inflated without a parent; a TOP bar keeps the icons defined in the layout.
     */
    fun create(anchorView: View, barType: BarType): PopupWindow {
        val binding = RoomControlCommandsBinding.inflate(LayoutInflater.from(anchorView.context))
        if (barType == BarType.BOTTOM) {
            binding.roomUpBtn.setImageResource(R.drawable.ic_blindup_bottombar)
            binding.roomDownBtn.setImageResource(R.drawable.ic_blinddown_bottombar)
        }
        // The popup sizes itself to its content, so its real size is known only after measuring.
        return PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Shows the popup centred above the anchor.
     */
    fun show(popUpWindow: PopupWindow, anchorView: View) {
        val content = popUpWindow.contentView
        // The content is measured here because it has not been laid out yet; without this,
        // measuredWidth and measuredHeight would be 0 and the popup would not be centred.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // With an anchor 100 wide and 60 tall and content 80 by 40, the offsets are x = 10 and y =
        // -100, which lifts the popup from below the anchor to 40 above its top.
        popUpWindow.showAsDropDown(
            anchorView,
            (anchorView.width - content.measuredWidth) / 2,
            -(anchorView.height + content.measuredHeight),
            Gravity.START
        )
    }
}
