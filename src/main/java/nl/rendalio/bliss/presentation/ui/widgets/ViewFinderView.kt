/*
 * Draws a barcode scanner overlay on top of the library ViewfinderView: a darkened mask around the
 * framing rectangle, rounded inner corners for the frame, a marker at each corner, and then either
 * the result bitmap or the candidate result points. refreshSizes runs at the start of each draw,
 * and drawing stops early until both the framing rect and the preview size are known. While no
 * result bitmap is set, each draw schedules the next one, so each point is shown once large and
 * then once small.
 */
package nl.rendalio.bliss.presentation.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.journeyapps.barcodescanner.ViewfinderView
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.extensions.getDp

class ViewFinderView : ViewfinderView {

    /**
     * A ring whose outer edge is the frame and whose inner edge is inset by 1, with 16 dp inner
     * radii. Drawn in the mask colour, it darkens the frame's corners into rounded ones.
     */
    var holeShape: Shape
    var cornerShape: VectorDrawableCompat

    constructor(
        context: Context?,
        attributes: AttributeSet?
    ) : super(context, attributes) {
        val holeRoundness = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        val cornerRoundness = floatArrayOf(
            16f.getDp(),
            16f.getDp(),
            16f.getDp(),
            16f.getDp(),
            16f.getDp(),
            16f.getDp(),
            16f.getDp(),
            16f.getDp()
        )
        holeShape = RoundRectShape(holeRoundness, RectF(1f, 1f, 1f, 1f), cornerRoundness)
        // The !! makes construction throw if the corner drawable cannot be loaded.
        cornerShape =
            VectorDrawableCompat.create(this.context.resources, R.drawable.ic_corner, null)!!
    }

    override fun onDraw(canvas: Canvas) {
        refreshSizes()
        if (framingRect == null || previewSize == null) {
            return
        }

        val frame = framingRect
        val previewFrame = previewSize

        val width = canvas.width
        val height = canvas.height

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.color = if (resultBitmap != null) resultColor else maskColor
        // The four bands cover the areas above, left of, right of and below the frame, which
        // leaves the frame itself uncovered.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
        canvas.drawRect(0f, frame.top.toFloat(), frame.left.toFloat(), frame.bottom.toFloat(), paint)
        canvas.drawRect(
            frame.right.toFloat(),
            frame.top.toFloat(),
            width.toFloat(),
            frame.bottom.toFloat(),
            paint
        )
        canvas.drawRect(0f, frame.bottom.toFloat(), width.toFloat(), height.toFloat(), paint)

        //Draw frame
        holeShape.resize(frame.width().toFloat(), frame.height().toFloat())
        canvas.save()
        canvas.translate(frame.left.toFloat(), frame.top.toFloat())
        holeShape.draw(canvas, paint)
        canvas.restore()
        //draw corners
        val cornerWidth = 2.getDp()
        val cornerRect = Rect(0, 0, cornerShape.intrinsicWidth, cornerShape.intrinsicHeight)
        // The marker is placed at the frame's top-left corner, pushed 2 dp outwards on both axes.
        cornerRect.offsetTo(frame.left - cornerWidth, frame.top - cornerWidth)
        cornerShape.bounds = cornerRect
        canvas.save()
        // The rotations add up because the canvas is restored only after the loop. The marker
        // lands at 0, 90, 270 and 180 degrees about the frame centre, which covers all four
        // corners when the frame is square.
        for (i in 0..3) {
            canvas.rotate(90f * i, frame.centerX().toFloat(), frame.centerY().toFloat())
            cornerShape.draw(canvas)
        }
        canvas.restore()

        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.alpha = CURRENT_POINT_OPACITY
            canvas.drawBitmap(resultBitmap, null, frame, paint)
        } else {
            // Points are in preview coordinates; for example a 400px frame over a 200px wide preview
            // gives a scale of 2.
            val scaleX = frame.width() / previewFrame.width.toFloat()
            val scaleY = frame.height() / previewFrame.height.toFloat()

            val frameLeft = frame.left
            val frameTop = frame.top

            // Points from the previous draw are drawn at half the radius of the current ones and
            // then discarded.
            if (lastPossibleResultPoints.isNotEmpty()) {
                paint.alpha = CURRENT_POINT_OPACITY / 2
                paint.color = resultPointColor
                for (point in lastPossibleResultPoints) {
                    // For example, with a scale of 2, a point at x 50 is drawn 100 px right of the
                    // frame's left edge.
                    canvas.drawCircle(
                        frameLeft + (point.x * scaleX).toInt().toFloat(),
                        frameTop + (point.y * scaleY).toInt().toFloat(),
                        POINT_SIZE / 2f,
                        paint
                    )
                }
                lastPossibleResultPoints.clear()
            }
            if (possibleResultPoints.isNotEmpty()) {
                paint.alpha = CURRENT_POINT_OPACITY
                paint.color = resultPointColor
                for (point in possibleResultPoints) {
                    canvas.drawCircle(
                        frameLeft + (point.x * scaleX).toInt().toFloat(),
                        frameTop + (point.y * scaleY).toInt().toFloat(),
                        POINT_SIZE.toFloat(),
                        paint
                    )
                }
                // Swapping the lists makes this draw's points the next draw's smaller ones and
                // leaves an empty list to collect new points.
                val temp = possibleResultPoints
                possibleResultPoints = lastPossibleResultPoints
                lastPossibleResultPoints = temp
                possibleResultPoints.clear()
            }

            // Request another update at the animation interval, only repainting the area around the frame.
            postInvalidateDelayed(
                ANIMATION_DELAY, frame.left - POINT_SIZE, frame.top - POINT_SIZE,
                frame.right + POINT_SIZE, frame.bottom + POINT_SIZE
            )
        }
    }
}
