/*
 * Builds a custom dialog from values stored by chained setters. The setters only record an icon,
 * texts, click handlers and a cancel handler in fields. The first show() runs onCreate, which
 * inflates the layout, hides every view and then shows only the parts that were given values.
 * Values must therefore be set before the dialog is first shown, because later changes never reach
 * the views. onStart then sizes the window on each start.
 */
package nl.rendalio.bluetooth

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import nl.rendalio.bluetooth.databinding.BluetoothDialogGenericBinding

class BluetoothDialog(context: Context) : Dialog(context) {

    /**
     * The -1 default fails the check in onCreate, which needs a value above 0, so no icon is shown
     * until setImageRes is called with a real id.
     */
    private var imageRes = -1
    private var title = ""
    private var message = ""
    private var neuText = ""
    private var negText = ""
    private var posText = ""
    /**
     * Each button dismisses the dialog by default, but a handler passed to a setter fully replaces
     * that, so the caller's handler must call dismiss() itself if the dialog should close.
     */
    private var neuClick: ((BluetoothDialog) -> Unit) = { it.dismiss() }
    private var negClick: ((BluetoothDialog) -> Unit) = { it.dismiss() }
    private var posClick: ((BluetoothDialog) -> Unit) = { it.dismiss() }
    /**
     * Runs on back press or a touch outside the dialog; the default does nothing beyond the cancel
     * itself.
     */
    private var cancelListener: ((BluetoothDialog) -> Unit) = {}

    /**
     * Only set once onCreate has run, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BluetoothDialogGenericBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val inflater = LayoutInflater.from(context)
        binding = BluetoothDialogGenericBinding.inflate(inflater)
        setContentView(binding.root)

        with(binding){
            // reset
            genericHeaderIv.visibility = View.GONE
            genericTitleTv.visibility = View.GONE
            // INVISIBLE instead of GONE keeps the message's space in the layout even when no
            // message is set.
            genericMessageTv.visibility = View.INVISIBLE
            genericNeutralBtn.visibility = View.GONE
            genericNegativeBtn.visibility = View.GONE
            genericPositiveBtn.visibility = View.GONE

            // Icon
            if (imageRes > 0){
                genericHeaderIv.setImageResource(imageRes)
                genericHeaderIv.visibility = View.VISIBLE
            }

            // Title
            if (title.isNotBlank()){
                genericTitleTv.text = title
                genericTitleTv.visibility = View.VISIBLE
            }

            // Message
            if (message.isNotBlank()){
                genericMessageTv.text = message
                genericMessageTv.visibility = View.VISIBLE
            }

            // Neutral button
            if (neuText.isNotBlank()){
                genericNeutralBtn.visibility = View.VISIBLE
                genericNeutralBtn.text = neuText
                genericNeutralBtn.setOnClickListener { neuClick.invoke(this@BluetoothDialog) }
            }

            // Negative button
            if (negText.isNotBlank()){
                genericNegativeBtn.visibility = View.VISIBLE
                genericNegativeBtn.text = negText
                genericNegativeBtn.setOnClickListener { negClick.invoke(this@BluetoothDialog) }
            }

            // Positive button
            if (posText.isNotBlank()){
                genericPositiveBtn.visibility = View.VISIBLE
                genericPositiveBtn.text = posText
                genericPositiveBtn.setOnClickListener { posClick.invoke(this@BluetoothDialog) }
            }

            // Cancel action
            setOnCancelListener { cancelListener.invoke(this@BluetoothDialog) }
        }
    }

    override fun onStart() {
        super.onStart()
        setupDialog()
    }

    /**
     * Runs on every onStart, after super.onStart(), so the width is set again each time the dialog
     * is shown.
     */
    private fun setupDialog() {
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val windowParams = window?.attributes
        val metrics = context.resources.displayMetrics
        // The width is the screen width minus 32dp, truncated to whole pixels; for example, a
        // 1080px screen at density 3 gives 1080 - 96 = 984px. This replaces the MATCH_PARENT
        // width, while the height stays WRAP_CONTENT.
        windowParams?.width = metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, metrics).toInt()
        window?.attributes = windowParams
    }

    fun setImageRes(resId: Int): BluetoothDialog {
        this.imageRes = resId
        return this
    }

    /**
     * This is a new String overload, so a String argument calls it instead of Dialog.setTitle, and
     * it only stores text for the title view.
     */
    fun setTitle(text: String): BluetoothDialog {
        this.title = text
        return this
    }

    fun setMessage(text: String): BluetoothDialog {
        this.message = text
        return this
    }

    fun setNeutralButton(text: String, click: ((Dialog) -> Unit)): BluetoothDialog {
        neuText = text
        neuClick = click
        return this
    }

    fun setNegativeButton(text: String, click: ((Dialog) -> Unit)): BluetoothDialog {
        negText = text
        negClick = click
        return this
    }

    fun setPositiveButton(text: String, click: ((Dialog) -> Unit)): BluetoothDialog {
        posText = text
        posClick = click
        return this
    }

    fun setOnDotCancelListener(cancel: ((Dialog) -> Unit)): BluetoothDialog {
        cancelListener = cancel
        return this
    }
}
