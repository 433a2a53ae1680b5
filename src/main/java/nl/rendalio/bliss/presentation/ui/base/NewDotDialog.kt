/*
 * Builds a dialog from chained setters that store a title, a message, up to three button labels
 * with click callbacks and a cancel callback, then applies them to the inflated views in onCreate.
 * The setters must be called before the dialog is first shown, because onCreate reads the stored
 * fields only once. Blank text leaves the matching view hidden. onStart then sizes the window to
 * nearly the full screen width.
 */
package nl.rendalio.bliss.presentation.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.DialogGenericNewBinding

/**
 * A null themeResId passes 0 to Dialog, and onCreate then looks up the dialogTheme attribute
 * instead.
 */
class NewDotDialog(context: Context, val themeResId: Int? = null) : Dialog(context, themeResId ?: 0) {

    lateinit var binding: DialogGenericNewBinding

    private var title = ""
    private var message = ""

    private var neuText = ""
    private var posText = ""
    private var negText = ""

    /**
     * The default callbacks dismiss the dialog, so a button added without a click lambda still
     * closes it.
     */
    private var neuClick: (NewDotDialog) -> Unit = { it.dismiss() }
    private var posClick: (NewDotDialog) -> Unit = { it.dismiss() }
    private var negClick: (NewDotDialog) -> Unit = { it.dismiss() }

    /**
     * Returning false leaves the touch unconsumed, so the positive button's click listener still
     * runs.
     */
    private var posTouch: (View, MotionEvent) -> Boolean = { _, _ -> false }

    private var cancelListener: (NewDotDialog) -> Unit = { it.dismiss() }
    private var dotCancelable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (themeResId == null) {
            // getResourceId returns 0 when the current theme does not define dialogTheme.
            val styledAttributes = context.theme.obtainStyledAttributes(intArrayOf(R.attr.dialogTheme))
            context.setTheme(styledAttributes.getResourceId(0, 0))
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogGenericNewBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        with(binding) {
            // The weight sum starts at 0 and each shown button adds 1. For example, positive and
            // negative buttons give a sum of 2.
            buttonGroup.weightSum = 0f
            genericTitleTv.visibility = View.GONE
            // INVISIBLE keeps the message's space in the layout when the message is blank, while a
            // blank title collapses with GONE.
            genericMessageTv.visibility = View.INVISIBLE
            genericNeutralBtn.visibility = View.GONE
            genericPositiveBtn.visibility = View.GONE
            genericNegativeBtn.visibility = View.GONE

            if (title.isNotBlank()) {
                genericTitleTv.text = title
                genericTitleTv.visibility = View.VISIBLE
            }

            if (message.isNotBlank()) {
                genericMessageTv.text = message
                genericMessageTv.visibility = View.VISIBLE
            }

            if (neuText.isNotBlank()) {
                buttonGroup.weightSum++
                genericNeutralBtn.visibility = View.VISIBLE
                genericNeutralBtn.text = neuText
                genericNeutralBtn.setOnClickListener { neuClick(this@NewDotDialog) }
            }

            if (posText.isNotBlank()) {
                buttonGroup.weightSum++
                genericPositiveBtn.visibility = View.VISIBLE
                genericPositiveBtn.text = posText
                genericPositiveBtn.setOnClickListener { posClick(this@NewDotDialog) }
                genericPositiveBtn.setOnTouchListener(posTouch)
            }

            if (negText.isNotBlank()) {
                buttonGroup.weightSum++
                genericNegativeBtn.visibility = View.VISIBLE
                genericNegativeBtn.text = negText
                genericNegativeBtn.setOnClickListener { negClick(this@NewDotDialog) }
            }

            // The cancel button and a system cancel, such as back or an outside tap, both reach
            // the same cancelListener.
            cancelBtn.setOnClickListener {
                cancelListener(this@NewDotDialog)
            }

            setOnCancelListener { cancelListener(this@NewDotDialog) }
            setCancelable(dotCancelable)
        }
    }

    override fun onStart() {
        super.onStart()
        setupDialog()
    }

    private fun setupDialog() {
        // MATCH_PARENT is set first, then the width is overridden with an exact pixel value.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val windowParams: WindowManager.LayoutParams? = window?.attributes
        val displayMetrics = context.resources.displayMetrics
        // Full screen width minus 32dp
        windowParams?.width = displayMetrics.widthPixels - (displayMetrics.density * 32f).toInt()
        window?.attributes = windowParams
    }


    fun setTitle(text: String): NewDotDialog {
        this.title = text
        return this
    }

    fun setMessage(text: String): NewDotDialog {
        this.message = text
        return this
    }

    fun setNeutralButton(text: String, click: ((Dialog) -> Unit)? = null): NewDotDialog {
        neuText = text
        // A null click keeps the previous callback, so repeating the call without a lambda keeps
        // an earlier one.
        neuClick = click ?: neuClick
        return this
    }

    fun setPositiveButton(text: String, click: ((Dialog) -> Unit)? = null): NewDotDialog {
        posText = text
        posClick = click ?: posClick
        return this
    }

    fun setNegativeButton(text: String, click: ((Dialog) -> Unit)? = null): NewDotDialog {
        negText = text
        negClick = click ?: negClick
        return this
    }

    fun setDotCancelable(cancelable: Boolean): NewDotDialog {
        this.dotCancelable = cancelable
        return this
    }

    fun setOnDotCancelListener(cancel: (Dialog) -> Unit): NewDotDialog {
        cancelListener = cancel
        // Setting a cancel listener forces cancelable back to true, overriding an earlier
        // setDotCancelable(false) unless that call comes after this one.
        dotCancelable = true
        return this
    }
}
