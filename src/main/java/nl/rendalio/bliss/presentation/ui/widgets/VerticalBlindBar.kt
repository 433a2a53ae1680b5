/*
 * Draws a vertical blind as a fabric area with draggable bar handles and turns touches into new
 * positions. Progress values run from 0 to max and map linearly onto the view height minus the
 * space the handles take. onDraw recomputes the handle rectangles, the both-bars circle centre and
 * the tilt handle bounds on each frame, and onTouchEvent hit-tests against those stored values, so
 * touch handling depends on an earlier draw. Dragging changes topBarProgress, bottomBarProgress or
 * tiltAngle, reports bar changes through OnChangeListener.onValueChange, and ends with
 * onStopTrackingTouch. Setting blind picks the fabric colours and the top handle icon;
 * double-servo blinds add a second bar and a both-bars handle.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindType
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.MotorTypeGeneration
import nl.rendalio.bliss.models.generation
import nl.rendalio.bliss.models.hasTilt
import nl.rendalio.bliss.models.maxTiltAngle
import nl.rendalio.bliss.models.isBottomUp
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.extensions.getDp
import nl.rendalio.bliss.presentation.util.Utils

/**
 * Touch is handled entirely in onTouchEvent without calling performClick, so the lint warning is
 * suppressed on the class.
 */
@SuppressLint("ClickableViewAccessibility")
class VerticalBlindBar : View {
    /**
     * Sizes shared by every instance, computed once through getDp when the class loads; the three
     * getters let outside layout code line up with this view's handle, side padding and tilt
     * track.
     */
    companion object {
        fun getHandleSize(): Int {
            return handleSize
        }

        fun getPadding(): Int {
            return padding
        }

        fun getTiltAngleBottomPadding(): Int {
            return tiltAngleBottomPadding
        }

        private val handleSize = 40.getDp()
        /**
         * Used as the top and bottom inset of a handle icon, so the icon fills the middle third of
         * the handle's height.
         */
        private val handleDrawableSize = handleSize / 3
        private val handleTextSize = 16.getDp()
        private val handleDrawableCenterOffset = 20.getDp()
        private val handleDrawableAndTextPadding = 10.getDp()
        private val shadowSize = 48.getDp()
        private val fabricOpenStripeHeight = 36.getDp()
        private val fabricOpenStripeSpacing = 18.getDp()
        private val padding = 20.getDp()
        private val tiltAngleBottomPadding = 40.getDp()

        /**
         * Plain numbers rather than getDp values: getFabricStripeHeight interpolates between them
         * first and applies getDp to the result.
         */
        private const val fabricTiltStripeMaxHeight = 50
        private const val fabricTiltStripeMinHeight = 4


        /**
         * Half-extent of the icon inside the both-bars circle, so the icon is padding wide while
         * the circle's radius is padding.
         */
        private val bothBarHandleDrawableSize = padding / 2
    }

    /**
     * When true, drawFabric draws separate stripes instead of a solid block, and getStripeCorners
     * returns square corners.
     */
    var isFabricOpen: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Upper end of every bar progress value; 0 puts a handle at the top of its track and max at
     * the bottom.
     */
    val max = 1000f

    /**
     * Set in onDraw and read by getTouchedBar, so a touch is matched against the handle position
     * from the last frame.
     */
    private val topBarHandle = Rect(0, 0, 0, 0)

    private val bottomBarHandle = Rect(0, 0, 0, 0)

    /**
     * Each assignment reruns setupFabricColor and replaces the top handle icon; with
     * NEW_BLIND_SETUP, bottom-up and double-servo blinds get the bottom-up icon. The bottom handle
     * icon set in init is never changed here.
     */
    var blind: Blind = Blind()
        set(value) {
            field = value

            setupFabricColor()

            topBarHandleDrawable = AppCompatResources.getDrawable(
                context,
                if (BuildConfig.NEW_BLIND_SETUP) {
                    if (value.type.isBottomUp || value.isDoubleServo()) {
                        R.drawable.ic_blind_bottom_up_handler
                    } else {
                        R.drawable.ic_blind_top_down_handler
                    }
                } else {
                    R.drawable.ic_sliderhandle
                },
            )

            invalidate()
        }

    /**
     * Main fabric area; for double-fabric blinds it covers only the part above the top handle's
     * lower edge.
     */
    private val fabric = Rect(0, 0, 0, 0)
    private val fabricPaint = Paint()
    private val positionTextPaint = Paint()
    private val positionTextRect = Rect()

    /**
     * Second fabric between the two handles, drawn only for double-fabric blinds with
     * fabric2Paint.
     */
    private val fabric2 = Rect(0, 0, 0, 0)
    private val fabric2Paint = Paint()
    private val position2TextPaint = Paint()
    private val position2TextRect = Rect()

    /**
     * Gradient band that onDraw translates to sit just below the lowest bar.
     */
    private val shadow = Rect(0, 0, 0, 0)
    private val shadowPaint = Paint()

    private val stripeRect = RectF(0f, 0f, 0f, 0f)

    private val tiltAngleLinePaint = Paint()

    private val tiltAngleBarPaint = Paint()

    private val tiltAngleTextPaint = Paint()

    /**
     * The four tilt handle edges are written by drawTiltAngleHandle and read by
     * isPointInsideTiltAngleHandle.
     */
    private var tiltAngleHandleStartX = 0f

    private var tiltAngleHandleEndX = 0f

    private var tiltAngleHandleStartY = 0f

    private var tiltAngleHandleEndY = 0f

    private val tiltAngleHandle = RectF(0f, 0f, 0f, 0f)

    /**
     * Centre of the both-bars circle, written by drawBothBarHandle and used for hit testing and as
     * the drag origin.
     */
    private var bothBarHandleCenterX = 0f

    private var bothBarHandleCenterY = 0f

    /**
     * The three prev fields hold the circle centre and both progress values captured on
     * ACTION_DOWN; a both-bars drag moves both bars from these values by the finger's offset.
     */
    private var prevBothBarHandleCenterY = 0f

    private var prevTopBarProgress = 0f

    private var prevBottomBarProgress = 0f

    private val bothBarHandlePaint = Paint()

    /**
     * Changed only through setTiltAngle, which also redraws.
     */
    var tiltAngle: Int = 0
        private set

    /**
     * Changed through setTopBarProgress or by dragging; unlike bottomBarProgress, it has no public
     * setter.
     */
    var topBarProgress: Float = 0f
        private set

    /**
     * The public setter redraws at once without animation and does not notify the change listener.
     */
    var bottomBarProgress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var topBarHandleDrawable: Drawable? = null

    private var bottomBarHandleDrawable: Drawable? = null

    private var bothBarHandleDrawable: Drawable? = null

    /**
     * Set on ACTION_DOWN by whichever target was hit, checked on every ACTION_MOVE, and cleared
     * all together on up or cancel.
     */
    private var isDraggingTopBar: Boolean = false
    private var isDraggingBottomBar: Boolean = false
    private var isDraggingBothBar: Boolean = false
    private var isDraggingTiltAngle: Boolean = false
    private var longClickListener: OnLongClickListener? = null


    /**
     * Built in init and fed every touch event; only its long-press callback is used.
     */
    private val gestureDetector: GestureDetector

    private var rangeSliderChangeListener: OnChangeListener? = null

    /**
     * Reused for each stripe shape and reset before each one.
     */
    private val path = Path()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    )

    /**
     * Runs while blind still holds the default Blind(), so the first top icon comes from the
     * default type until the blind setter replaces it.
     */
    init {
        topBarHandleDrawable = AppCompatResources.getDrawable(
            context,
            if (BuildConfig.NEW_BLIND_SETUP) {
                if (blind.type.isBottomUp) {
                    R.drawable.ic_blind_bottom_up_handler
                } else {
                    R.drawable.ic_blind_top_down_handler
                }
            } else {
                R.drawable.ic_sliderhandle
            },
        )

        bottomBarHandleDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_blind_top_down_handler)

        bothBarHandleDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_blind_move_both_bars)

        val typedValue = TypedValue()

        // Each theme colour is resolved to a resource id with reference resolution and read with
        // getColor, so each attribute must point at a colour resource.
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)

        bothBarHandlePaint.color = resources.getColor(typedValue.resourceId)

        // Fades from black at alpha 25 at the top to fully transparent at shadowSize; CLAMP keeps
        // anything below that transparent.
        shadowPaint.shader =
            LinearGradient(
                0f,
                0f,
                0f,
                shadowSize.toFloat(),
                Color.argb(25, 0, 0, 0),
                0,
                Shader.TileMode.CLAMP,
            )

        shadowPaint.isDither = true

        context.theme.resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true)

        tiltAngleBarPaint.color = resources.getColor(typedValue.resourceId)

        context.theme.resolveAttribute(R.attr.colorOutlineVariant, typedValue, true)

        tiltAngleLinePaint.color = resources.getColor(typedValue.resourceId)

        context.theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true)

        tiltAngleTextPaint.color = resources.getColor(typedValue.resourceId)

        // Each long press calls the registered OnLongClickListener; the detector does not consume
        // events, and the drag handling below still runs.
        gestureDetector =
            GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(e: MotionEvent) {
                        longClickListener?.onLongClick()
                    }
                },
            )
    }

    /**
     * With animate, a 400 ms linear ValueAnimator steps tiltAngle from its current value and
     * redraws each frame; otherwise the angle is set at once. Neither path notifies the change
     * listener.
     */
    fun setTiltAngle(
        value: Int,
        animate: Boolean = false,
    ) {
        if (animate) {
            ValueAnimator.ofInt(tiltAngle, value).apply {
                duration = 400
                interpolator = LinearInterpolator()
                addUpdateListener {
                    tiltAngle = it.animatedValue as Int
                    invalidate()
                }
                start()
            }
        } else {
            tiltAngle = value
            invalidate()
        }
    }

    /**
     * Same pattern as setTiltAngle for the top bar: an optional 400 ms linear animation from the
     * current value, with no listener callback.
     */
    fun setTopBarProgress(
        value: Float,
        animate: Boolean = false,
    ) {
        if (animate) {
            ValueAnimator.ofFloat(topBarProgress, value).apply {
                duration = 400
                interpolator = LinearInterpolator()
                addUpdateListener {
                    topBarProgress = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            topBarProgress = value
            invalidate()
        }
    }

    /**
     * Returns 0 for bottom-up blinds and 32 through getDp for the rest.
     */
    fun getHandleOffset() = (if (blind.type.isBottomUp) 0 else 32).getDp()

    /**
     * Returns the eight x/y radius pairs that Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. Up to 90 degrees the top-left and bottom-right corners are
     * rounded, and above 90 the other two, so the slats appear to lean the other way past 90. Open
     * fabric gets square corners.
     */
    private fun getStripeCorners(): FloatArray {
        val radius = 40f
        return when {
            isFabricOpen -> {
                floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                )
            }

            tiltAngle <= 90 -> {
                floatArrayOf(
                    radius,
                    radius,
                    0f,
                    0f,
                    radius,
                    radius,
                    0f,
                    0f,
                )
            }

            else -> {
                floatArrayOf(
                    0f,
                    0f,
                    radius,
                    radius,
                    0f,
                    0f,
                    radius,
                    radius,
                )
            }
        }
    }

    /**
     * Recomputes all geometry from the current progress values on every frame before drawing. The
     * handles share one horizontal span centred in the width minus the right text padding.
     */
    override fun onDraw(canvas: Canvas) {
        val height = bottom - top

        // A double-servo blind reserves two handle heights, so both handles still fit when both
        // bars are at max.
        val handlesHeight = if (blind.isDoubleServo()) handleSize * 2 else handleSize

        val actualHeight = height - handlesHeight

        val textPadding = padding

        val halfWidth = ((width - textPadding) / 2).toFloat()

        val halfHandleSize = 0.5f * handleSize

        val handleLeft = (halfWidth - halfHandleSize).roundToInt()
        val handleRight = (halfWidth + halfHandleSize).roundToInt()

        // Example: height 680 and handleSize 80 on a double servo give actualHeight 520;
        // topBarProgress 250 puts the top handle at 130 to 210.
        val topBarHandleTop = (actualHeight * topBarProgress / max).roundToInt()
        val topBarHandleBottom = (actualHeight * topBarProgress / max + handleSize).roundToInt()

        // The bottom handle is shifted down by one handle height, so at equal progress it sits
        // just under the top handle. Example: bottomBarProgress 500 with actualHeight 520 gives
        // 340 to 420.
        val bottomBarHandleTop = (actualHeight * bottomBarProgress / max + handleSize).roundToInt()

        val bottomBarHandleBottom = (actualHeight * bottomBarProgress / max + handleSize * 2).roundToInt()

        // Double fabric runs from the top of the view to the top handle, with fabric2 down to the
        // bottom handle. A single-fabric double servo spans from the top handle to the bottom
        // handle. A single servo runs from the top down to its handle, or from the handle down for
        // bottom-up blinds.
        if (blind.isDoubleServo()) {
            if (blind.isDoubleFabric()) {
                fabric.set(0, 0, width - textPadding, topBarHandleBottom)

                fabric2.set(0, topBarHandleBottom, width - textPadding, bottomBarHandleBottom)
            } else {
                fabric.set(0, topBarHandleTop, width - textPadding, bottomBarHandleBottom)
            }
        } else {
            fabric.set(
                0,
                if (blind.type.isBottomUp) topBarHandleTop else 0,
                width - textPadding,
                if (blind.type.isBottomUp) bottom else topBarHandleBottom,
            )
        }

        topBarHandle.set(
            handleLeft,
            topBarHandleTop,
            handleRight,
            topBarHandleBottom,
        )
        bottomBarHandle.set(
            handleLeft,
            bottomBarHandleTop,
            handleRight,
            bottomBarHandleBottom,
        )
        shadow.set(0, 0, width - textPadding, shadowSize)

        // save and restore limit the translation to the shadow, which is skipped for single-servo
        // bottom-up blinds.
        canvas.save()
        canvas.translate(0f, if (blind.isDoubleServo()) bottomBarHandleBottom.toFloat() else topBarHandleBottom.toFloat())

        if (blind.isDoubleServo() || !blind.type.isBottomUp) {
            canvas.drawRect(shadow, shadowPaint)
        }

        canvas.restore()
        // Order matters: fabric first, then the tilt handle and the handles on top, with the
        // both-bars circle and bottom handle last.
        drawFabric(canvas, topBarHandleBottom)
        if (blind.hasTilt && BuildConfig.VENETIAN_TILT_CONTROLS) {
            drawTiltAngleHandle(canvas)
        }
        drawTopBarHandle(
            handleLeft,
            topBarHandleTop,
            handleRight,
            topBarHandleBottom,
            canvas,
        )
        if (blind.isDoubleServo()) {
            drawBothBarHandle(canvas, topBarHandleBottom, bottomBarHandleTop)
            drawBottomBarHandle(
                handleLeft,
                bottomBarHandleTop,
                handleRight,
                bottomBarHandleBottom,
                canvas,
            )
        }
    }

    /**
     * In stripe mode, which is also used whenever tilt controls are shown, a solid band one handle
     * tall sits just above topBarHandleBottom. Stripes are then stacked upwards, separated by the
     * spacing, until the next stripe's lower edge would reach 0. Otherwise the plain fabric
     * rectangles are drawn.
     */
    private fun drawFabric(
        canvas: Canvas,
        topBarHandleBottom: Int,
    ) {
        if (isFabricOpen || (blind.hasTilt && BuildConfig.VENETIAN_TILT_CONTROLS)) {
            val top = (topBarHandleBottom - handleSize).toFloat()
            canvas.drawRect(
                0f,
                top,
                width.toFloat() - padding,
                topBarHandleBottom.toFloat(),
                fabricPaint,
            )
            // bot is the lower edge of the next stripe and top2 its upper edge; both move up by
            // one stripe plus one gap on each pass.
            var bot = top - getFabricStripeSpacing()

            var top2 = top - (getFabricStripeSpacing() + getFabricStripeHeight())

            while (bot > 0f) {
                // ShangriLa slats get a curved left end: a cubic from the lower-left corner bends
                // through the stripe's middle height to pathSize at the top edge, and straight
                // edges close the shape.
                if (blind.type == BlindType.ShangriLa) {
                    path.reset()

                    path.moveTo(0f, bot)

                    val tip = top2 + (bot - top2) / 2

                    val pathSize = 30.getDp().toFloat()

                    path.cubicTo(0f, tip, pathSize, tip, pathSize, top2)

                    path.lineTo(width.toFloat() - padding, top2)

                    path.lineTo(width.toFloat() - padding, bot)

                    path.lineTo(0f, bot)

                    canvas.drawPath(path, fabricPaint)
                } else {
                    // Other blinds draw each stripe as a rectangle with the tilt-dependent corner
                    // radii.
                    stripeRect.set(0f, top2, width.toFloat() - padding, bot)

                    path.reset()
                    path.addRoundRect(stripeRect, getStripeCorners(), Path.Direction.CW)
                    canvas.drawPath(path, fabricPaint)
                }
                bot = top2 - getFabricStripeSpacing()
                top2 -= getFabricStripeSpacing() + getFabricStripeHeight()
            }
        } else {
            if (blind.isDoubleFabric()) {
                canvas.drawRect(fabric2, fabric2Paint)
            }
            canvas.drawRect(fabric, fabricPaint)
        }
    }

    /**
     * Draws a vertical guide line at three quarters of the width and a pill-shaped handle, 40 dp
     * either side of it, labelled with the angle. The handle sits at the top when tiltAngle equals
     * the type's maxTiltAngle and at the bottom of the track when it is 0. The bounds are stored
     * for hit testing.
     */
    private fun drawTiltAngleHandle(canvas: Canvas) {
        tiltAngleLinePaint.strokeWidth = 2.getDp().toFloat()

        canvas.drawLine(
            width - width / 4f,
            0f,
            width - width / 4f,
            bottom.toFloat() - tiltAngleBottomPadding,
            tiltAngleLinePaint,
        )

        tiltAngleHandleStartX = width - width / 4f - 40.getDp()

        tiltAngleHandleEndX = width - width / 4f + 40.getDp()

        // Track height excludes the bottom padding and one handle height, so the handle at angle 0
        // ends where the track ends.
        val height = height - tiltAngleBottomPadding - handleSize

        // Example: a track height of 400 with maxTiltAngle 180 and tiltAngle 90 puts the handle
        // 200 from the top; the top edge also gets a 4 dp inset.
        tiltAngleHandleStartY =
            4.getDp() +
            (height * (blind.type.maxTiltAngle - tiltAngle) / blind.type.maxTiltAngle).toFloat()

        tiltAngleHandleEndY =
            (handleSize + (height * (blind.type.maxTiltAngle - tiltAngle) / blind.type.maxTiltAngle)).toFloat()

        tiltAngleHandle.set(
            tiltAngleHandleStartX,
            tiltAngleHandleStartY,
            tiltAngleHandleEndX,
            tiltAngleHandleEndY,
        )

        canvas.drawRoundRect(tiltAngleHandle, 90f, 90f, tiltAngleBarPaint)

        tiltAngleTextPaint.textSize = handleTextSize.toFloat()

        tiltAngleTextPaint.textAlign = Paint.Align.CENTER

        val xPos = (tiltAngleHandleStartX + tiltAngleHandleEndX) / 2
        // Subtracting the average of descent and ascent centres the text vertically on the
        // handle's midpoint.
        val yPos = ((tiltAngleHandleStartY + tiltAngleHandleEndY) / 2) - ((tiltAngleTextPaint.descent() + tiltAngleTextPaint.ascent()) / 2)

        canvas.drawText(
            "${tiltAngle}\u00B0",
            xPos,
            yPos,
            tiltAngleTextPaint,
        )
    }

    /**
     * Draws the bottom handle icon and its percentage label. handleLeft and handleRight only set
     * the icon's width; the icon is centred handleDrawableCenterOffset right of the track centre.
     */
    private fun drawBottomBarHandle(
        handleLeft: Int,
        bottomBarHandleTop: Int,
        handleRight: Int,
        bottomBarHandleBottom: Int,
        canvas: Canvas,
    ) {
        // The text comes from Utils.progressToPercent on the 0 to 1 fraction, with a second
        // argument of 0 for HD0100 motors and 1 otherwise.
        val progressPercentage = if (blind.motorType == MotorType.HD0100) 0 else 1

        val progress = Utils.progressToPercent((bottomBarProgress / max), progressPercentage)

        position2TextPaint.textSize = handleTextSize.toFloat()
        position2TextPaint.getTextBounds(progress, 0, progress.length, position2TextRect)
        val textWidth = position2TextRect.width()
        val textHeight = position2TextRect.height()

        val center = ((width - padding) / 2 + handleDrawableCenterOffset)

        val halfHandleLeftRight = (handleRight - handleLeft) / 2

        val handleLeftCenter = center - halfHandleLeftRight

        val handleRightCenter = center + halfHandleLeftRight

        bottomBarHandleDrawable?.let {
            it.setBounds(
                handleLeftCenter,
                bottomBarHandleTop + handleDrawableSize,
                handleRightCenter,
                bottomBarHandleBottom - handleDrawableSize,
            )
            it.draw(canvas)
        }

        // The label ends handleDrawableAndTextPadding left of the icon, and its baseline sits half
        // the text height below the handle's vertical centre.
        canvas.drawText(
            progress,
            (center - (textWidth + halfHandleLeftRight + handleDrawableAndTextPadding)).toFloat(),
            bottomBarHandleTop + ((bottomBarHandleBottom - bottomBarHandleTop + textHeight) / 2f),
            position2TextPaint,
        )
    }

    /**
     * Same layout as drawBottomBarHandle, using the top bar's progress, bounds, icon and
     * positionTextPaint, whose colour setupFabricColor chooses for the upper fabric.
     */
    private fun drawTopBarHandle(
        handleLeft: Int,
        topBarHandleTop: Int,
        handleRight: Int,
        topBarHandleBottom: Int,
        canvas: Canvas,
    ) {
        val progressPercentage = if (blind.motorType == MotorType.HD0100) 0 else 1

        val progress = Utils.progressToPercent((topBarProgress / max), progressPercentage)

        positionTextPaint.textSize = handleTextSize.toFloat()

        positionTextPaint.getTextBounds(progress, 0, progress.length, positionTextRect)

        val textWidth = positionTextRect.width()
        val textHeight = positionTextRect.height()

        val center = ((width - padding) / 2 + handleDrawableCenterOffset)

        val halfHandleLeftRight = (handleRight - handleLeft) / 2

        val handleLeftCenter = center - halfHandleLeftRight

        val handleRightCenter = center + halfHandleLeftRight

        topBarHandleDrawable?.let {
            it.setBounds(
                handleLeftCenter,
                topBarHandleTop + handleDrawableSize,
                handleRightCenter,
                topBarHandleBottom - handleDrawableSize,
            )
            it.draw(canvas)
        }

        canvas.drawText(
            progress,
            (center - (textWidth + halfHandleLeftRight + handleDrawableAndTextPadding)).toFloat(),
            topBarHandleTop + ((topBarHandleBottom - topBarHandleTop + textHeight) / 2f),
            positionTextPaint,
        )
    }

    /**
     * The circle's radius is padding, and its centre is on the fabric's right edge, halfway down
     * the gap between the two handles; the gap is halved with integer division. The centre is kept
     * for isPointInsideBothBarHandle and as the drag origin.
     */
    private fun drawBothBarHandle(
        canvas: Canvas,
        topBarHandleBottom: Int,
        bottomBarHandleTop: Int,
    ) {
        bothBarHandleCenterX = width.toFloat() - padding
        bothBarHandleCenterY = (topBarHandleBottom.toFloat() + ((bottomBarHandleTop - topBarHandleBottom) / 2))

        canvas.drawCircle(bothBarHandleCenterX, bothBarHandleCenterY, padding.toFloat(), bothBarHandlePaint)

        bothBarHandleDrawable?.let {
            it.setBounds(
                (bothBarHandleCenterX - bothBarHandleDrawableSize).toInt(),
                (bothBarHandleCenterY - bothBarHandleDrawableSize).toInt(),
                (bothBarHandleCenterX + bothBarHandleDrawableSize).toInt(),
                (bothBarHandleCenterY + bothBarHandleDrawableSize).toInt(),
            )
            it.draw(canvas)
        }
    }

    /**
     * With tilt, the stripe height goes linearly from 50 at 0 degrees to 4 at 90 and back to 50 at
     * 180, then goes through getDp. Example: 45 degrees gives 50 - 45 * 46 / 90 = 27. Without tilt
     * the height is the fixed open stripe height.
     */
    private fun getFabricStripeHeight(): Int =
        if (blind.hasTilt) {
            if (tiltAngle <= 90) {
                (
                        fabricTiltStripeMaxHeight -
                            ((tiltAngle * (fabricTiltStripeMaxHeight - fabricTiltStripeMinHeight)) / 90f)
                    ).toInt().getDp()
            } else {
                (
                        fabricTiltStripeMinHeight +
                            (((tiltAngle - 90) * (fabricTiltStripeMaxHeight - fabricTiltStripeMinHeight)) / 90f)
                    ).toInt().getDp()
            }
        } else {
            fabricOpenStripeHeight
        }

    /**
     * With tilt, the gap is the getDp of 50 plus that of 4, minus the stripe height, so stripe
     * plus gap stays about constant and the slat pitch does not change with angle. Example: at 45
     * degrees both are about 27.
     */
    private fun getFabricStripeSpacing(): Int =
        if (blind.hasTilt) (fabricTiltStripeMaxHeight.getDp() + fabricTiltStripeMinHeight.getDp() - getFabricStripeHeight()) else fabricOpenStripeSpacing

    /**
     * A disabled view returns false and sees no gestures. ACTION_DOWN picks one target in priority
     * order: the both-bars circle, then the tilt handle, then a bar by y alone. A down that hits
     * nothing still returns true, so the view keeps receiving the gesture; actions not listed go
     * to the default View handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        gestureDetector.onTouchEvent(event)

        when (event.action) {
            // UP applies the final position once more before onStopTrackingTouch, so the
            // listener's last onValueChange matches where the finger was lifted. CANCEL keeps the
            // last moved position, as its coordinates need not be this view's. All drag flags
            // are then cleared together.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val lifted = event.action == MotionEvent.ACTION_UP
                if (isDraggingTopBar) {
                    if (lifted) handleTopBarProgress(event)
                    rangeSliderChangeListener?.onStopTrackingTouch(this, BarType.TOP)
                }

                if (isDraggingTiltAngle) {
                    if (lifted) handleTiltAngleProgress(event)
                    rangeSliderChangeListener?.onStopTrackingTouch(this, BarType.TILT)
                }

                if (isDraggingBottomBar) {
                    if (lifted) handleBottomBarProgress(event)
                    rangeSliderChangeListener?.onStopTrackingTouch(this, BarType.BOTTOM)
                }

                if (isDraggingBothBar) {
                    if (lifted) handleBothBarsProgress(event)
                    rangeSliderChangeListener?.onStopTrackingTouch(this, BarType.BOTH)
                }

                isDraggingTopBar = false
                isDraggingBottomBar = false
                isDraggingBothBar = false
                isDraggingTiltAngle = false
            }

            MotionEvent.ACTION_DOWN -> {
                // The start values are captured so that each move is applied as an offset from
                // where the drag began, not from the last move.
                if (isPointInsideBothBarHandle(event.x, event.y)) {
                    prevBothBarHandleCenterY = bothBarHandleCenterY
                    prevBottomBarProgress = bottomBarProgress
                    prevTopBarProgress = topBarProgress
                    isDraggingBothBar = true
                    return true
                } else if (isPointInsideTiltAngleHandle(event.x, event.y)) {
                    isDraggingTiltAngle = true
                    // Grabbing the tilt handle on a ShangriLa blind jumps the top bar to max at
                    // once and reports it.
                    if (blind.type == BlindType.ShangriLa) {
                        topBarProgress = max
                        rangeSliderChangeListener?.onValueChange(this, BarType.TOP, topBarProgress)
                    }
                    return true
                } else {
                    when (getTouchedBar(event.y)) {
                        BarType.TOP -> {
                            // Grabbing the top bar on a ShangriLa blind animates the tilt back to
                            // 0; the listener is not told about this tilt change.
                            if (blind.type == BlindType.ShangriLa) {
                                setTiltAngle(0, true)
                            }
                            isDraggingTopBar = true
                        }
                        BarType.BOTTOM -> {
                            isDraggingBottomBar = true
                        }
                        else -> {
                        }
                    }
                }
            }

            // Each flag is checked on its own, though only one can be set by a single ACTION_DOWN.
            MotionEvent.ACTION_MOVE -> {
                if (isDraggingTopBar) {
                    handleTopBarProgress(event)
                }

                if (isDraggingBottomBar) {
                    handleBottomBarProgress(event)
                }

                if (isDraggingBothBar) {
                    handleBothBarsProgress(event)
                }

                if (isDraggingTiltAngle) {
                    handleTiltAngleProgress(event)
                }
            }
            else -> return super.onTouchEvent(event)
        }

        return true
    }

    /**
     * Maps the finger's y over the full view height, so the top gives the type's maxTiltAngle and
     * the bottom 0, clamped to that range and truncated to an Int. Example: height 800, y 200 and
     * max 180 give 135. No onValueChange is sent for tilt.
     */
    private fun handleTiltAngleProgress(event: MotionEvent) {
        val normalizedY = event.y / height
        val result =
            (
                blind.type.maxTiltAngle -
                    (blind.type.maxTiltAngle * normalizedY)
                ).coerceIn(
                    0f,
                    blind.type.maxTiltAngle.toFloat(),
                )
        setTiltAngle(result.toInt())
    }

    /**
     * Sets the top bar to the absolute finger position; calculateTopBarProgress keeps it within
     * range and above the bottom bar.
     */
    private fun handleTopBarProgress(event: MotionEvent) {
        topBarProgress = calculateTopBarProgress(getProgress(event.y))
        rangeSliderChangeListener?.onValueChange(this, BarType.TOP, topBarProgress)
    }

    /**
     * Same for the bottom bar, which calculateBottomBarProgress keeps from rising above the top
     * bar.
     */
    private fun handleBottomBarProgress(event: MotionEvent) {
        bottomBarProgress = calculateBottomBarProgress(getProgress(event.y))
        rangeSliderChangeListener?.onValueChange(this, BarType.BOTTOM, bottomBarProgress)
    }

    /**
     * The finger's offset from the circle centre captured on ACTION_DOWN becomes one progress
     * change that is added to both stored start values, so the gap between the bars stays fixed
     * while neither is at an end.
     */
    private fun handleBothBarsProgress(event: MotionEvent) {
        val changedProgress = getChangedProgress(event.y - prevBothBarHandleCenterY)

        val newProgressTop = prevTopBarProgress + changedProgress
        val newProgressBot = prevBottomBarProgress + changedProgress

        // A bar keeps its value once the other one reaches the end of the range
        topBarProgress = if (newProgressBot >= max) topBarProgress else newProgressTop.coerceAtLeast(0f)
        // Set from the pre-move values, so one bar stays put while the other is at an end.
        // Example: with max 1000, prevTop 200, prevBottom 900 and a drag of +150, the bottom would
        // reach 1050, so the top keeps its current value. The bottom is clamped to 1000 here.
        bottomBarProgress = if (newProgressTop <= 0f) bottomBarProgress else newProgressBot.coerceAtMost(max)

        // Both bars are reported on every move, top first, even when one of them kept its value.
        rangeSliderChangeListener?.onValueChange(this, BarType.TOP, topBarProgress)
        rangeSliderChangeListener?.onValueChange(this, BarType.BOTTOM, bottomBarProgress)
    }

    /**
     * On a double servo the top bar cannot pass below the bottom bar; the result is then clamped
     * to 0 to max.
     */
    private fun calculateTopBarProgress(newProgress: Float): Float {
        var progress = newProgress
        if (blind.isDoubleServo()) {
            if (progress > bottomBarProgress) {
                progress = bottomBarProgress
            }
        }
        return progress.coerceIn(0f, max)
    }

    /**
     * Never returns less than topBarProgress, so the bottom bar cannot be dragged above the top
     * bar; the result is then clamped to 0 to max.
     */
    private fun calculateBottomBarProgress(newProgress: Float): Float {
        val progress = if (newProgress < topBarProgress) topBarProgress else newProgress
        return progress.coerceIn(0f, max)
    }

    /**
     * Converts a y position to progress over the full view height. Example: height 800 and y 200
     * give 250.
     */
    private fun getProgress(y: Float): Float {
        return (y / height * max).coerceIn(0f, max)
    }

    /**
     * Signed version of getProgress for drag offsets, clamped to minus max to max.
     */
    private fun getChangedProgress(y: Float): Float = (y / height * max).coerceIn(-max, max)

    /**
     * Only y is compared, against the handle rectangles from the last onDraw with both edges
     * inclusive. The top handle is checked first, and the bottom handle only on double-servo
     * blinds; a miss gives null.
     */
    private fun getTouchedBar(y: Float): BarType? =
        when {
            y >= topBarHandle.top && y <= topBarHandle.bottom -> BarType.TOP
            blind.isDoubleServo() && y >= bottomBarHandle.top && y <= bottomBarHandle.bottom -> BarType.BOTTOM
            else -> null
        }

    /**
     * Euclidean distance from the last drawn circle centre, compared with the same radius the
     * circle is drawn with.
     */
    private fun isPointInsideBothBarHandle(
        x: Float,
        y: Float,
    ): Boolean {
        val distance =
            sqrt(
                (x - bothBarHandleCenterX).toDouble().pow(2.0) + (y - bothBarHandleCenterY).toDouble().pow(2.0),
            ).toFloat()

        return distance <= padding
    }

    /**
     * An inclusive rectangle test against the tilt handle bounds stored by the last
     * drawTiltAngleHandle.
     */
    private fun isPointInsideTiltAngleHandle(
        x: Float,
        y: Float,
    ): Boolean =
        x <= tiltAngleHandleEndX && tiltAngleHandleStartX <= x && y <= tiltAngleHandleEndY && tiltAngleHandleStartY <= y

    /**
     * Colours the fabric and the matching percentage text from the motor generation and the
     * blind's appId, with a null appId treated as 0. Only second-generation motors use appId;
     * every other motor and any unlisted id get the translucent fabric with black text. Text is
     * white over the dark fabric and black otherwise.
     */
    private fun setupFabricColor() {
        val translucentFabric = ContextCompat.getColor(context, R.color.translucentFabric)
        val fullTranslucentFabric = ContextCompat.getColor(context, R.color.transparentFabric)
        val darkFabric = ContextCompat.getColor(context, R.color.darkFabric)
        // For double fabric, ids 1 to 3 give both fabrics the same look and 4 to 9 set the upper
        // and lower fabric separately, each with its own text colour.
        if (blind.motorType.generation == MotorTypeGeneration.SECOND) {
            val appId = blind.appId?.toInt() ?: 0
            if (blind.isDoubleServo()) {
                if (blind.isDoubleFabric()) {
                    when (appId) {
                        1 -> {
                            // Fabric 3
                            fabricPaint.color = fullTranslucentFabric
                            fabric2Paint.color = fullTranslucentFabric
                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                        2 -> {
                            // Fabric 2
                            fabricPaint.color = translucentFabric
                            fabric2Paint.color = translucentFabric
                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                        3 -> {
                            // Fabric 1
                            fabricPaint.color = darkFabric
                            fabric2Paint.color = darkFabric
                            positionTextPaint.color = Color.WHITE
                            position2TextPaint.color = Color.WHITE
                        }
                        4 -> {
                            // Fabric 3 + 2
                            fabricPaint.color = fullTranslucentFabric
                            fabric2Paint.color = translucentFabric
                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                        5 -> {
                            // Fabric 3 + 1
                            fabricPaint.color = fullTranslucentFabric
                            fabric2Paint.color = darkFabric
                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.WHITE
                        }
                        6 -> {
                            // Fabric 2 + 3
                            fabricPaint.color = translucentFabric
                            fabric2Paint.color = fullTranslucentFabric
                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                        7 -> {
                            // Fabric 2 + 1
                            fabricPaint.color = translucentFabric
                            fabric2Paint.color = darkFabric
                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.WHITE
                        }
                        8 -> {
                            // Fabric 1 + 3
                            fabricPaint.color = darkFabric
                            fabric2Paint.color = fullTranslucentFabric
                            positionTextPaint.color = Color.WHITE
                            position2TextPaint.color = Color.BLACK
                        }
                        9 -> {
                            // Fabric 1 + 2
                            fabricPaint.color = darkFabric
                            fabric2Paint.color = translucentFabric
                            positionTextPaint.color = Color.WHITE
                            position2TextPaint.color = Color.BLACK
                        }
                        else -> {
                            // Fabric 2
                            fabricPaint.color = translucentFabric
                            fabric2Paint.color = translucentFabric
                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                    }
                } else {
                    when (appId) {
                        1 -> {
                            // Fabric 3
                            fabricPaint.color = fullTranslucentFabric

                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                        2 -> {
                            // Fabric 2
                            fabricPaint.color = translucentFabric

                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                        3 -> {
                            // Fabric 1
                            fabricPaint.color = darkFabric

                            positionTextPaint.color = Color.WHITE
                            position2TextPaint.color = Color.WHITE
                        }
                        else -> {
                            // Fabric 2
                            fabricPaint.color = translucentFabric

                            positionTextPaint.color = Color.BLACK
                            position2TextPaint.color = Color.BLACK
                        }
                    }
                }
            } else {
                when (appId) {
                    1 -> {
                        // Fabric 3
                        fabricPaint.color = fullTranslucentFabric

                        positionTextPaint.color = Color.BLACK
                    }
                    2 -> {
                        // Fabric 2
                        fabricPaint.color = translucentFabric

                        positionTextPaint.color = Color.BLACK
                    }
                    3 -> {
                        // Fabric 1
                        fabricPaint.color = darkFabric

                        positionTextPaint.color = Color.WHITE
                    }
                    else -> {
                        // Fabric 2
                        fabricPaint.color = translucentFabric

                        positionTextPaint.color = Color.BLACK
                    }
                }
            }
        } else {
            // Fabric 2
            fabricPaint.color = translucentFabric

            positionTextPaint.color = Color.BLACK
        }
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setOnChangeListener(rangeSliderChangeListener: OnChangeListener) {
        this.rangeSliderChangeListener = rangeSliderChangeListener
    }

    /**
     * Holds one listener, which the gesture detector calls on a long press while the view is
     * enabled.
     */
    fun setOnLongClickListener(longClickListener: OnLongClickListener) {
        this.longClickListener = longClickListener
    }

    /**
     * onValueChange fires on every drag step for TOP and BOTTOM, and once for TOP when a ShangriLa
     * tilt drag starts. onStopTrackingTouch fires on up or cancel once for each type that was
     * being dragged, TILT and BOTH included.
     */
    interface OnChangeListener {
        fun onValueChange(
            verticalBlindBar: VerticalBlindBar,
            barType: BarType,
            value: Float,
        )

        fun onStopTrackingTouch(
            verticalBlindBar: VerticalBlindBar,
            barType: BarType,
        )
    }

    /**
     * Called from the gesture detector's long press in place of the platform long-click handling.
     */
    interface OnLongClickListener {
        fun onLongClick()
    }
}
