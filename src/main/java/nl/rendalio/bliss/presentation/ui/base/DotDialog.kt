/*
 * Builds and shows a themed, full-width alert dialog with an optional header image, title,
 * message, text input and up to four buttons. Callers chain the setters to record content and
 * handlers in private fields, then show the dialog. On the first show, onCreate inflates the
 * layout chosen by dialogStyle, and initViews hides every view before revealing only those whose
 * stored value is set. Each onStart then resizes the window, so all setters must run before the
 * first show to take effect.
 */
package nl.rendalio.bliss.presentation.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.DialogGenericBinding
import nl.rendalio.bliss.presentation.databinding.DialogGenericTwoBinding

/**
 * A null themeResId passes 0 to Dialog, which then uses the context's default dialog theme;
 * onCreate later applies the dialogTheme attribute in that case. Style One uses the single-layout
 * binding, while Two and Three share the two-button binding.
 */
class DotDialog(
    context: Context,
    @StyleRes val themeResId: Int? = null,
    val dialogStyle: DialogStyle = DialogStyle.One
) : Dialog(context, themeResId ?: 0) {

    /**
     * Only the binding that matches dialogStyle is assigned in onCreate; reading the other throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogGenericBinding
    lateinit var twoButtonBinding: DialogGenericTwoBinding

    @DrawableRes
    private var imageRes: Int = -1
    private var title: String = ""
    private var message: String = ""
    private var neuText: String = ""
    private var negText: String = ""
    private var posText: String = ""
    private var pos2Text: String = ""

    private var hint: String = ""
    private var prefill: String = ""
    private var watcher: TextWatcher? = null
    private var editorActionListener: TextView.OnEditorActionListener? = null
    private var inputType: Int? = null

    /**
     * Each button click defaults to dismissing the dialog, so a button given text but the default
     * handler just closes it.
     */
    private var neuClick: (DotDialog) -> Unit = { it.dismiss() }
    private var negClick: (DotDialog) -> Unit = { it.dismiss() }
    private var posClick: (DotDialog) -> Unit = { it.dismiss() }
    private var pos2Click: (DotDialog) -> Unit = { it.dismiss() }

    /**
     * Returning false leaves the touch unconsumed, so the button's click listener still fires.
     */
    private var posTouch: (View, MotionEvent) -> Boolean = { _, _ -> false }
    private var pos2Touch: (View, MotionEvent) -> Boolean = { _, _ -> false }

    /**
     * Called only on cancel (back press or outside touch), not when a button's click dismisses the
     * dialog.
     */
    private var cancelListener: (DotDialog) -> Unit = {}
    private var dotCancelable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an explicit theme, fall back to the dialogTheme of the context's theme
        if (themeResId == null) {
            context.setTheme(
                context.theme.obtainStyledAttributes(
                    intArrayOf(
                        R.attr.dialogTheme
                    )
                ).getResourceId(0, 0)
            )
        }
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the inflated layout's own background and corners
        // show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        when (dialogStyle) {
            DialogStyle.One -> {
                binding = DialogGenericBinding.inflate(LayoutInflater.from(context))
                setContentView(binding.root)
                initViews(binding)
            }
            // Style Three takes the same path as Two, so here the two styles differ only in the
            // dialogStyle value.
            DialogStyle.Two, DialogStyle.Three -> {
                twoButtonBinding = DialogGenericTwoBinding.inflate(LayoutInflater.from(context))
                setContentView(twoButtonBinding.root)
                initViews(twoButtonBinding)
            }
        }

        setOnCancelListener { cancelListener(this) }
        // The flag is read only here, so setDotCancelable after the first show has no effect.
        setCancelable(dotCancelable)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every show, not just the first, so the width is reapplied each time.
        setupDialog()
    }

    private fun setupDialog()  {
        // Sets a full-width layout first, then narrows the width through the attributes below.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val attrs = window?.attributes
        val metrics = context.resources.displayMetrics
        // The width is the screen width minus 32dp, leaving 16dp on each side. Example: 1080 px
        // wide at density 2.625 gives 84 px, so the width is 996 px.
        attrs?.width = metrics.widthPixels - (32 * metrics.density).toInt()
        window?.attributes = attrs
    }

    /**
     * Builds the one-layout variant, which has no code path that shows the second positive button.
     */
    private fun initViews(binding: DialogGenericBinding) {
        binding.genericHeaderIv.setVisibility(View.GONE)
        binding.genericTitleTv.setVisibility(View.GONE)
        // INVISIBLE rather than GONE, so the message area keeps its space even with no message.
        binding.genericMessageTv.setVisibility(View.INVISIBLE)
        binding.genericTil.setVisibility(View.GONE)
        binding.genericNeutralBtn.setVisibility(View.GONE)
        binding.genericNegativeBtn.setVisibility(View.GONE)
        binding.genericPositiveBtn.setVisibility(View.GONE)
        binding.genericPositive2Btn.setVisibility(View.GONE)

        if(imageRes > 0){
            binding.genericHeaderIv.setImageResource(imageRes)
            binding.genericHeaderIv.setVisibility(View.VISIBLE)
        }

        // isNotBlank treats whitespace-only text as absent, so "  " leaves the title hidden.
        if(title.isNotBlank()){
            binding.genericTitleTv.text = title
            binding.genericTitleTv.setVisibility(View.VISIBLE)
        }

        if(message.isNotBlank()){
            binding.genericMessageTv.text = message
            binding.genericMessageTv.setVisibility(View.VISIBLE)
        }

        // The field appears if either hint or prefill has text. A prefill with a blank hint still
        // shows the field, with an empty hint.
        if(hint.isNotBlank() || prefill.isNotBlank()){
            binding.genericTil.hint = hint
            binding.genericEt.setText(prefill)
            // The watcher is added once per onCreate, after setText, so it is not called for the
            // prefilled value.
            watcher?.let { binding.genericEt.addTextChangedListener(it) }
            editorActionListener?.let { binding.genericEt.setOnEditorActionListener(it) }
            inputType?.let { binding.genericEt.setInputType(it) }
            binding.genericTil.setVisibility(View.VISIBLE)
        }

        if(neuText.isNotBlank()){
            binding.genericNeutralBtn.setVisibility(View.VISIBLE)
            binding.genericNeutralBtn.text = neuText
            binding.genericNeutralBtn.setOnClickListener { neuClick(this) }
        }

        if(negText.isNotBlank()) {
            binding.genericNegativeBtn.setVisibility(View.VISIBLE)
            binding.genericNegativeBtn.text = negText
            binding.genericNegativeBtn.setOnClickListener { negClick(this) }
        }

        if(posText.isNotBlank()){
            binding.genericPositiveBtn.setVisibility(View.VISIBLE)
            binding.genericPositiveBtn.text = posText
            binding.genericPositiveBtn.setOnClickListener { posClick(this) }
            binding.genericPositiveBtn.setOnTouchListener(posTouch)
        }
    }

    /**
     * Same steps as the one-layout initViews, plus the second positive button with its own click
     * and touch handlers.
     */
    private fun initViews(binding: DialogGenericTwoBinding) {
        binding.genericHeaderIv.setVisibility(View.GONE)
        binding.genericTitleTv.setVisibility(View.GONE)
        binding.genericMessageTv.setVisibility(View.INVISIBLE)
        binding.genericTil.setVisibility(View.GONE)
        binding.genericNeutralBtn.setVisibility(View.GONE)
        binding.genericNegativeBtn.setVisibility(View.GONE)
        binding.genericPositiveBtn.setVisibility(View.GONE)
        binding.genericPositive2Btn.setVisibility(View.GONE)

        if(imageRes > 0){
            binding.genericHeaderIv.setImageResource(imageRes)
            binding.genericHeaderIv.setVisibility(View.VISIBLE)
        }

        if(title.isNotBlank()){
            binding.genericTitleTv.text = title
            binding.genericTitleTv.setVisibility(View.VISIBLE)
        }

        if(message.isNotBlank()){
            binding.genericMessageTv.text = message
            binding.genericMessageTv.setVisibility(View.VISIBLE)
        }

        if(hint.isNotBlank() || prefill.isNotBlank()){
            binding.genericTil.hint = hint
            binding.genericEt.setText(prefill)
            watcher?.let { binding.genericEt.addTextChangedListener(it) }
            editorActionListener?.let { binding.genericEt.setOnEditorActionListener(it) }
            inputType?.let { binding.genericEt.setInputType(it) }
            binding.genericTil.setVisibility(View.VISIBLE)
        }

        if(neuText.isNotBlank()){
            binding.genericNeutralBtn.setVisibility(View.VISIBLE)
            binding.genericNeutralBtn.text = neuText
            binding.genericNeutralBtn.setOnClickListener { neuClick(this) }
        }

        if(negText.isNotBlank()) {
            binding.genericNegativeBtn.setVisibility(View.VISIBLE)
            binding.genericNegativeBtn.text = negText
            binding.genericNegativeBtn.setOnClickListener { negClick(this) }
        }

        if(posText.isNotBlank()){
            binding.genericPositiveBtn.setVisibility(View.VISIBLE)
            binding.genericPositiveBtn.text = posText
            binding.genericPositiveBtn.setOnClickListener { posClick(this) }
            binding.genericPositiveBtn.setOnTouchListener(posTouch)
        }

        // Only this layout variant can reveal the second positive button.
        if(pos2Text.isNotBlank()){
            binding.genericPositive2Btn.setVisibility(View.VISIBLE)
            binding.genericPositive2Btn.text = pos2Text
            binding.genericPositive2Btn.setOnClickListener { pos2Click(this) }
            binding.genericPositive2Btn.setOnTouchListener(pos2Touch)
        }
    }

    /**
     * Any value of zero or below leaves the header hidden.
     */
    fun setImageRes(@DrawableRes resId: Int) : DotDialog{
        imageRes = resId
        return this
    }

    fun setTitle(text: String) : DotDialog{
        this.title = text
        return this
    }

    fun setMessage(text: String) : DotDialog{
        this.message = text
        return this
    }

    /**
     * The field shows only when hint or prefill is non-blank. A null inputType keeps the layout's
     * own input type.
     */
    fun setInputField(hint: String, prefill: String = "", watcher: TextWatcher? = null, editorActionListener: TextView.OnEditorActionListener? = null, inputType: Int? = null) : DotDialog {
        this.hint = hint
        this.prefill = prefill
        this.watcher = watcher
        this.editorActionListener = editorActionListener
        this.inputType = inputType
        return this
    }

    /**
     * The click gets the dialog, so it.dismiss() closes it. A blank text keeps the button hidden,
     * whatever click is passed.
     */
    fun setNeutralButton(text: String, click: (Dialog) -> Unit) : DotDialog {
        neuText = text
        neuClick = click
        return this
    }

    /**
     * A blank text keeps the button hidden, so the handler is never attached.
     */
    fun setNegativeButton(text: String, click: (Dialog) -> Unit) : DotDialog {
        negText = text
        negClick = click
        return this
    }

    /**
     * The button also gets the posTouch handler, which by default consumes nothing.
     */
    fun setPositiveButton(text: String, click: (Dialog) -> Unit) : DotDialog {
        posText = text
        posClick = click
        return this
    }

    /**
     * Shown only for styles Two and Three; with style One the text and click are stored but
     * unused.
     */
    fun setPositive2Button(text: String, click: (Dialog) -> Unit) : DotDialog{
        pos2Text = text
        pos2Click = click
        return this
    }

    fun setDotCancelable(cancelable: Boolean) : DotDialog {
        dotCancelable = cancelable
        return this
    }

    fun setOnDotCancelListener(cancel: (Dialog) -> Unit) : DotDialog {
        cancelListener = cancel
        // Setting a cancel listener also re-enables cancelling, overriding an earlier
        // setDotCancelable(false). Call setDotCancelable afterwards to turn it back off.
        dotCancelable = true
        return this
    }

}
