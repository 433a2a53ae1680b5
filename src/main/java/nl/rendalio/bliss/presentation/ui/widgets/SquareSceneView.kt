/*
 * Shows a square tile with a title, a subtitle and a background image, taken from the inflated
 * layout and the XML attributes. init assigns the child views, then pushes each attribute through
 * the matching property setter. onMeasure takes the square's side from the height when
 * constrainVertical is set and from the width otherwise, then measures both dimensions exactly.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ViewSquaresceneBinding
import kotlin.math.min

class SquareSceneView : FrameLayout {
    private val binding: ViewSquaresceneBinding

    private var lastTitle: CharSequence = ""
    private var lastSubTitle: CharSequence = ""
    lateinit var titleTv: MaterialTextView
    lateinit var subtitleTv: MaterialTextView

    lateinit var imageView: ImageView

    var src: Int = 0
        set(value) {
            field = value
            imageView.setImageResource(value)
            invalidate()
        }

    var title: CharSequence
        inline get() = titleTv.text
        set(value) {
            lastTitle = value
            titleTv.text = value
            invalidate()
        }

    var subTitle: CharSequence
        inline get() = subtitleTv.text
        set(value) {
            lastSubTitle = value
            subtitleTv.text = value
            invalidate()
        }

    /**
     * Changes the side that onMeasure uses, so a new layout pass is requested rather than just a
     * redraw.
     */
    var constrainVertical = false
        set(value) {
            field = value
            requestLayout()
        }

    constructor(context: Context) : super(context) {
        binding = ViewSquaresceneBinding.inflate(LayoutInflater.from(context), this, true)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        binding = ViewSquaresceneBinding.inflate(LayoutInflater.from(context), this, true)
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
        binding = ViewSquaresceneBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }

    /**
     * Child views are assigned before the attributes are read, since the title, subTitle and src
     * setters write to them.
     */
    private fun init(attrs: AttributeSet?) {
        titleTv = binding.sqTitleTv
        subtitleTv = binding.sqSubTv
        imageView = binding.sqIv

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SquareSceneView, 0, 0
        )
        try {
            title = typedArray.getText(R.styleable.SquareSceneView_title) ?: ""
            subTitle = typedArray.getText(R.styleable.SquareSceneView_subtitle) ?: ""

            // The background attribute feeds the image view, not the frame's own background.
            src = typedArray.getResourceId(R.styleable.SquareSceneView_background, 0)
            constrainVertical = typedArray.getBoolean(R.styleable.SquareSceneView_vertical, false)
        } finally {
            typedArray.recycle()
        }

        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Measure modes are ignored here and only the sizes decide. Example: with
        // constrainVertical set, a height of 120 gives a 120 by 120 square whatever the width is.
        if (constrainVertical) {
            if (height > 0) width = height else width = min(width, height)
        } else {
            // Example: a width of 300 with any height measures 300 by 300; a zero width falls back
            // to min(width, height).
            if (width > 0) {
                // a positive width is used as the square's side
            } else width = min(width, height)
        }
        val newMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        super.onMeasure(newMeasureSpec, newMeasureSpec)
    }
}
