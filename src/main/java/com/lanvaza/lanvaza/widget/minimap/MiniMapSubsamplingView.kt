/*
 * Shows an image with the area currently in view marked on it, as a mini map. onPointsChanged
 * receives the corners of that area in image coordinates, clamps them to the image, stores them
 * and posts a redraw. onDraw draws the image first. Unless the whole image is in view, it then
 * dims everything outside the corners, strokes the viewport in white and adds a faint border.
 */
package com.lanvaza.lanvaza.widget.minimap

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lanvaza.todo.R
import geometry.PointPairListener

class MiniMapSubsamplingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SubsamplingScaleImageView(context, attrs), PointPairListener {

    companion object {
        /**
         * This is the border's inset from each edge. Half of the 2px stroke falls on each side of
         * the line, so the stroke stays inside the view.
         */
        private const val BORDER_WIDTH = 2f
    }

    private val viewportPaint: Paint
    private val borderPaint: Paint
    private val viewportRect: RectF = RectF() // RectF: 浮点矩, 只使用 float 坐标矩形;
    private val outlinePath: Path
    private val outlinePaint: Paint
    private val visibleRect: Rect = Rect() // Rect: 矩形，使用 int 坐标

    private var visibleStart: PointF? = null // 可见的区域的起始点
    private var visibleEnd: PointF? = null // 可见区域结束点

    init {
        viewportPaint = Paint()
        viewportPaint.color = ContextCompat.getColor(context, android.R.color.white)
        viewportPaint.isAntiAlias = true
        viewportPaint.style = Paint.Style.STROKE
        viewportPaint.strokeWidth = 2f

        borderPaint = Paint()
        borderPaint.color = ContextCompat.getColor(context, R.color.white_alpha_50)
        borderPaint.isAntiAlias = true
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 2f

        outlinePath = Path()
        outlinePaint = Paint()
        outlinePaint.color = ContextCompat.getColor(context, R.color.color_mini_map_subsampling_view_128)
    }

    /**
     * A single path runs round the whole view and, on the way, round the viewport in the other
     * direction, so filling it colours only the area outside. With a 200 by 100 view and corners
     * (50,20) and (120,60), all of the view except the box from x 50 to 120 and y 20 to 60 is
     * dimmed.
     */
    private fun drawOutline(start: PointF, end: PointF, canvas: Canvas) {
        outlinePath.reset()
        outlinePath.moveTo(0f, 0f)
        outlinePath.lineTo(width.toFloat(), 0f)
        outlinePath.lineTo(width.toFloat(), start.y)
        outlinePath.lineTo(start.x, start.y)
        outlinePath.lineTo(start.x, end.y)
        outlinePath.lineTo(end.x, end.y)
        outlinePath.lineTo(end.x, start.y)
        outlinePath.lineTo(width.toFloat(), start.y)
        outlinePath.lineTo(width.toFloat(), height.toFloat())
        outlinePath.lineTo(0f, height.toFloat())
        outlinePath.lineTo(0f, 0f)
        canvas.drawPath(outlinePath, outlinePaint)
    }

    /**
     * The PointF objects are clamped in place, so the caller's own points change too.
     */
    private fun setVisibleArea(start: PointF?, end: PointF?) {
        if (start != null) {
            if (start.y < 0) {
                start.y = 0f
            }
            if (start.x < 0) {
                start.x = 0f
            }
            start.x = Math.abs(start.x)
            start.y = Math.abs(start.y)
        }

        end?.let {
            if (it.x > sWidth) {
                it.x = sWidth.toFloat()
            }
            if (it.y > sHeight) {
                it.y = sHeight.toFloat()
            }
            it.x = Math.abs(it.x)
            it.y = Math.abs(it.y)
        }

        visibleStart = start
        visibleEnd = end
        // postInvalidate may be called from any thread, and the redraw follows on a later frame.
        postInvalidate()
    }

    /**
     * Only the visible rectangle's size is used, so a clipped view gets a border the size of its
     * visible part.
     */
    private fun drawBorder(canvas: Canvas) {
        getGlobalVisibleRect(visibleRect)
        canvas.drawRect(BORDER_WIDTH, BORDER_WIDTH, (visibleRect.right - visibleRect.left) - BORDER_WIDTH,
                (visibleRect.bottom - visibleRect.top) - BORDER_WIDTH, borderPaint);
    }

    private fun drawViewport(start: PointF, end: PointF, canvas: Canvas) {
        viewportRect.left = start.x
        viewportRect.top = start.y
        viewportRect.right = end.x
        viewportRect.bottom = end.y

        canvas.drawRect(viewportRect, viewportPaint)
    }

    override fun onPointsChanged(start: PointF?, end: PointF?) {
        this.setVisibleArea(start, end)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val start = visibleStart
        val end = visibleEnd
        // Nothing is marked until both corners exist. The exact float test below still works,
        // because clamping sets out-of-range corners to exactly 0 or to the source size.
        if (start == null || end == null) {
            return
        }
        // nothing to highlight when the whole image is visible
        if (start.x == 0f && start.y == 0f && end.x == sWidth.toFloat() && end.y == sHeight.toFloat()) {
            return
        }
        // If either mapped corner is null, only the image is drawn. The fill comes first so the
        // strokes lie on top of it.
        val viewStart = sourceToViewCoord(start)
        val viewEnd = sourceToViewCoord(end)
        if (viewStart != null && viewEnd != null) {
            drawOutline(viewStart, viewEnd, canvas)
            drawViewport(viewStart, viewEnd, canvas)
            drawBorder(canvas)
        }
    }


}
