/*
 * Wraps a MaterialButton in a square frame, with a label and an icon from the inflated layout laid
 * over it. init reads the XML attributes, builds the inner button themed by the btn style, and
 * applies text and src through their setters. Click listeners go to the inner button, and one set
 * before the button exists is held and attached once it is built. onMeasure gives both dimensions
 * the same exact size.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ViewSquarebuttonBinding
import nl.rendalio.bliss.presentation.extensions.getDp
import kotlin.math.min

class SquareButton : FrameLayout {
    lateinit var button: MaterialButton
    /**
     * Inflated with this view as the parent and attached, so the layout's children live inside
     * this frame.
     */
    private val binding: ViewSquarebuttonBinding

    // Listener set by the base constructor before the inner button exists.
    private lateinit var pendingClickListener: OnClickListener

    private var lastText: CharSequence = ""
    lateinit var textView: TextView

    lateinit var imageView: ImageView

    var src: Int = 0
        set(value) {
            field = value
            imageView.setImageResource(value)
            invalidate()
        }

    var text: CharSequence
        inline get() = textView.text
        set(value) {
            lastText = value
            textView.text = value
            invalidate()
        }

    /**
     * Read from the btn attribute before the inner button is built; setting it later only
     * invalidates and does not re-theme the button that already exists.
     */
    var style: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context) {
        binding = ViewSquarebuttonBinding.inflate(LayoutInflater.from(context), this, true)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        binding = ViewSquarebuttonBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = ViewSquarebuttonBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    /**
     * The text and image views must be assigned first, because the text and src setters below
     * write to them.
     */
    private fun init(attrs: AttributeSet?) {
        textView = binding.sqT
        imageView = binding.sqI

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SquareButton, 0, 0
        )
        try {
            style = typedArray.getResourceId(R.styleable.SquareButton_btn, 0)
            button = MaterialButton(ContextThemeWrapper(context, style), attrs)
        } catch (t: Throwable) {
            // If the themed construction throws, the button is built with the plain context, so a
            // button always exists before the finally block uses it.
            button = MaterialButton(context, attrs)
        } finally {
            binding.sqBContainer.addView(
                button,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            )
            button.cornerRadius = 4.getDp()
            button.requestLayout()
            if (::pendingClickListener.isInitialized) button.setOnClickListener(pendingClickListener)

            textView.setTextAppearance(R.style.TextButton)
            // The label takes the inner button's themed text colours, so it follows the button
            // style.
            textView.setTextColor(button.textColors)
        }

        try {
            text = typedArray.getText(R.styleable.SquareButton_text) ?: ""

            src = typedArray.getResourceId(R.styleable.SquareButton_src, 0)
        } finally {
            typedArray.recycle()
        }

        requestLayout()
    }

    /**
     * A null listener given before the button exists is dropped. Afterwards every listener, null
     * included, goes to the inner button, so the frame's own listener is never set.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        if (!::button.isInitialized) {
            if (l != null) pendingClickListener = l
            return
        }
        button.setOnClickListener(l)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Example: AT_MOST specs of 300 wide and 200 tall reach the last branch and measure 200 by
        // 200. An exact width of 300 wins whatever the height spec is.
        if (widthMode == MeasureSpec.EXACTLY && width > 0) {
            // an exact width is used as the square's side
        } else if (heightMode == MeasureSpec.EXACTLY && height > 0) {
            width = height
        } else {
            width = min(width, height)
        }
        val newMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        super.onMeasure(newMeasureSpec, newMeasureSpec)
    }
}
