/*
 * Builds a dialog whose image, title, message and up to three buttons come from chained setters
 * that only store values in fields. onCreate reads those fields once: it hides every view, then
 * shows and fills only the parts that were set, and wires each button to its stored lambda. So the
 * setters for content must be called before the dialog is first created. onStart resizes the
 * window each time the dialog starts.
 */
package dk.taltaren.blue

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class BluetoothDialog(context: Context) : Dialog(context) {
    /**
     * Sentinel for no image; onCreate shows the header image only when this is above zero.
     */
    private var imageRes = -1
    private var title = ""
    private var message = ""

    /**
     * A blank label means the button was never set, so onCreate keeps it hidden.
     */
    private var neuText = ""
    private var negText = ""
    private var posText = ""

    /**
     * The default handler dismisses the dialog. Each button setter replaces it together with the
     * label.
     */
    private var neuClick: (BluetoothDialog) -> Unit = {
        it.dismiss()
    }
    private var negClick: (BluetoothDialog) -> Unit = {
        it.dismiss()
    }
    private var posClick: (BluetoothDialog) -> Unit = {
        it.dismiss()
    }

    /**
     * No-op by default, so a cancel without a listener only closes the dialog.
     */
    private var cancelListener: (BluetoothDialog) -> Unit = { }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.bluetooth_dialog_generic)

        // All optional views start hidden, and set ones are revealed below. The message uses
        // INVISIBLE rather than GONE, so its space stays in the layout even when empty.
        findViewById<ImageView>(R.id.genericHeaderIv).visibility = View.GONE
        findViewById<TextView>(R.id.genericTitleTv).visibility = View.GONE
        findViewById<TextView>(R.id.genericMessageTv).visibility = View.INVISIBLE
        findViewById<Button>(R.id.genericNeutralBtn).visibility = View.GONE
        findViewById<Button>(R.id.genericNegativeBtn).visibility = View.GONE
        findViewById<Button>(R.id.genericPositiveBtn).visibility = View.GONE

        if (imageRes > 0) {
            findViewById<ImageView>(R.id.genericHeaderIv).setImageResource(imageRes)
            findViewById<ImageView>(R.id.genericHeaderIv).visibility = View.VISIBLE
        }
        if (title.isNotBlank()) {
            findViewById<TextView>(R.id.genericTitleTv).text = title
            findViewById<TextView>(R.id.genericTitleTv).visibility = View.VISIBLE
        }
        if (message.isNotBlank()) {
            findViewById<TextView>(R.id.genericMessageTv).text = message
            findViewById<TextView>(R.id.genericMessageTv).visibility = View.VISIBLE
        }
        if (neuText.isNotBlank()) {
            findViewById<Button>(R.id.genericNeutralBtn).visibility = View.VISIBLE
            findViewById<Button>(R.id.genericNeutralBtn).text = neuText
            // The lambda reads neuClick when clicked, so a later setNeutralButton call changes the
            // handler but not the already shown label.
            findViewById<Button>(R.id.genericNeutralBtn).setOnClickListener { neuClick.invoke(this) }
        }
        if (negText.isNotBlank()) {
            findViewById<Button>(R.id.genericNegativeBtn).visibility = View.VISIBLE
            findViewById<Button>(R.id.genericNegativeBtn).text = negText
            findViewById<Button>(R.id.genericNegativeBtn).setOnClickListener { negClick.invoke(this) }
        }
        if (posText.isNotBlank()) {
            findViewById<Button>(R.id.genericPositiveBtn).visibility = View.VISIBLE
            findViewById<Button>(R.id.genericPositiveBtn).text = posText
            findViewById<Button>(R.id.genericPositiveBtn).setOnClickListener { posClick.invoke(this) }
        }

        // Runs only when the dialog is cancelled, such as by the back key, not on a plain
        // dismiss().
        setOnCancelListener {
            cancelListener.invoke(this)
        }
    }

    override fun onStart() {
        super.onStart()
        setupDialog()
    }

    private fun setupDialog() {
        // Make it big
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Make sides have margin
        val windowLayoutParams = window?.attributes
        val displayMetrics = context.resources.displayMetrics
        // Gives the window the screen width minus 32dp. For example, 1080px at density 2.75 gives
        // 1080 - 88 = 992px.
        windowLayoutParams?.width = displayMetrics.widthPixels - (32 * displayMetrics.density).toInt()
        window?.attributes = windowLayoutParams
    }

    fun setImageRes(resId: Int): BluetoothDialog {
        imageRes = resId
        return this
    }

    fun setTitle(text: String): BluetoothDialog {
        title = text
        return this
    }

    fun setMessage(text: String): BluetoothDialog {
        message = text
        return this
    }

    /**
     * The click lambda receives this dialog and replaces the default dismiss, so it must dismiss
     * the dialog itself if it should close.
     */
    fun setNeutralButton(text: String, click: (Dialog) -> Unit): BluetoothDialog {
        neuText = text
        neuClick = click
        return this
    }

    fun setNegativeButton(text: String, click: (Dialog) -> Unit): BluetoothDialog {
        negText = text
        negClick = click
        return this
    }

    fun setPositiveButton(text: String, click: (Dialog) -> Unit): BluetoothDialog {
        posText = text
        posClick = click
        return this
    }

    fun setOnDotCancelListener(cancel: (Dialog) -> Unit): BluetoothDialog {
        cancelListener = cancel
        return this
    }

    /**
     * Looks up the buttons in the layout set by onCreate, so it should only be called after the
     * dialog has been created.
     */
    fun enableButtons(enable: Boolean) {
        findViewById<Button>(R.id.genericNeutralBtn).isEnabled = enable
        findViewById<Button>(R.id.genericPositiveBtn).isEnabled = enable
        findViewById<Button>(R.id.genericNegativeBtn).isEnabled = enable
    }
}
