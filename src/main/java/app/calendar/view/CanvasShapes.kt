/*
 * Draws lines, text, rectangles and bars with a pointed end onto a Canvas, and most helpers skip
 * drawing when quickReject finds the bounds wholly outside the clip. The Boolean results report
 * whether the rectangular part was drawn. drawShapeByType builds a plain, left-pointed or
 * right-pointed bar from a triangle plus an overlapping rectangle.
 */
package app.calendar.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

object CanvasShapes {

    fun drawLineIfVisible(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        // Bounds are widened by one on the right and bottom so a zero-width or zero-height line
        // still has a non-empty box to test.
        if (!canvas.quickReject(left, top, right + 1, bottom + 1, Canvas.EdgeType.BW)) {
            canvas.drawLine(left, top, right, bottom, paint)
        }
    }

    fun drawTextIfVisible(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint): Boolean {
        // Text bounds are estimated, not measured: for example, 5 characters at textSize 20 give a
        // box 100 wide, from y-20 to y+20.
        if (!canvas.quickReject(x, y - paint.textSize, x + text.length * paint.textSize, y + paint.textSize, Canvas.EdgeType.BW)) {
            canvas.drawText(text, x, y, paint)
            return true
        }
        return false
    }

    fun drawBar(canvas: Canvas, left: Float, top: Float, right: Float, paint: Paint) {
        canvas.drawRect(left, 0f, top, right, paint)
    }

    fun drawArrowHead(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, paint: Paint): Boolean {
        val cross = right + (bottom - right) * 0.7f
        drawTriangle(canvas, left, cross, left + bottom - cross, cross, left, bottom, paint)
        drawTriangle(canvas, top, cross, top - bottom + cross, cross, top, bottom, paint)
        return drawRectIfVisible(canvas, left, right, top, cross, paint)
    }

    private fun drawTriangle(
        canvas: Canvas,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        paint: Paint
    ) {
        val path = Path()
        path.moveTo(x1, y1)
        path.lineTo(x2, y2)
        path.lineTo(x3, y3)
        path.close()
        if (!canvas.quickReject(path, Canvas.EdgeType.BW)) {
            canvas.drawPath(path, paint)
        }
    }

    private fun drawRectIfVisible(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, paint: Paint): Boolean {
        if (!canvas.quickReject(left, top, right, bottom, Canvas.EdgeType.BW)) {
            canvas.drawRect(left, top, right, bottom, paint)
            return true
        }
        return false
    }

    /**
     * Types other than 0, 1 and 2 draw nothing and return false; the result reflects only the
     * rectangle, never the triangle.
     */
    fun drawShapeByType(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, paint: Paint, shapeType: Int): Boolean {
        var ret = false
        when (shapeType) {
            0 -> {
                ret = drawRectIfVisible(canvas, left, top, right, bottom, paint)
            }
            1 -> {
                // Half the height puts the tip at mid-height; height 34 gives cross 17 and a tip
                // about 10 wide.
                val cross = (bottom - top) * 0.5f
                val endPointX = left + cross / 1.7f
                drawTriangle(canvas, left, top + cross, endPointX, top, endPointX, bottom, paint)
                // The rectangle starts 2 px inside the triangle's base so the two pieces overlap
                // and no gap shows.
                ret = drawRectIfVisible(canvas, endPointX - 2, top, right, bottom, paint)
            }
            2 -> {
                val cross = (bottom - top) * 0.5f
                // Mirror of type 1, with the tip on the right edge and the rectangle running 2 px
                // past the base.
                val endPointX = right - cross / 1.7f
                drawTriangle(canvas, right, top + cross, endPointX, top, endPointX, bottom, paint)
                ret = drawRectIfVisible(canvas, left, top, endPointX + 2, bottom, paint)
            }
        }
        return ret
    }
}
