/*
 * Draws the shapes of a Gantt chart onto an Android Canvas: bars with optional pointed ends, an
 * arrow-like bracket, lines, text and full-height bands. Most helpers first ask quickReject
 * whether the shape's bounds lie wholly outside the clip, and skip drawing if so. The bar, arrow,
 * rectangle and text helpers return whether their main shape was drawn, so callers can tell what
 * reached the screen. drawBandRect draws with no check and always from y 0.
 */
package com.lanvaza.lanvaza.task.ganttchart.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

object Painter {
    /**
     * Returns true only when the rectangle was drawn, so callers can pass the visibility result
     * on.
     */
    private fun drawRectIfVisible(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, paint: Paint): Boolean {
        return if (!canvas.quickReject(left, top, right, bottom, Canvas.EdgeType.BW)) {
            canvas.drawRect(left, top, right, bottom, paint)
            true
        } else {
            false
        }
    }

    private fun drawTriangle(canvas: Canvas, x1: Float, y1: Float,
                             x2: Float, y2: Float, x3: Float, y3: Float, paint: Paint) {
        val path = Path()
        path.moveTo(x1, y1)
        path.lineTo(x2, y2)
        path.lineTo(x3, y3)
        path.close()
        // The triangle's own path bounds are tested, so a triangle off-screen is skipped even if
        // its bar is visible.
        if (!canvas.quickReject(path, Canvas.EdgeType.BW)) {
            canvas.drawPath(path, paint)
        }
    }

    // 绘制箭头形状
    fun drawArrow(canvas: Canvas, startX: Float, endX: Float, top: Float, bottom: Float, paint: Paint): Boolean {
        val top1 = top
        val height1 = bottom - top
        // The bar takes the upper 70% of the height and the two end triangles hang in the lower
        // 30%. Example: top 10, bottom 30 gives height1 20, height2 14, top2 24, so each triangle
        // is 6 px wide and 6 px tall.
        val height2 = height1 * 0.7f
        val top2 = top1 + height2 // 上方箭头的底部

        // Left triangle has its right angle at (startX, top2) and points down to (startX, bottom);
        // the next line mirrors it inward from endX.
        drawTriangle(canvas, startX, top2, startX + height1 - height2, top2, startX, bottom, paint)
        drawTriangle(canvas, endX, top2, endX - height1 + height2, top2, endX, bottom, paint)

        // The result reflects only the upper rectangle; the triangles are drawn or skipped on
        // their own.
        return drawRectIfVisible(canvas, startX, top, endX, top2, paint)
    }

    fun drawLineIfVisible(canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint) {
        // Bounds are widened by one pixel right and down so a purely horizontal or vertical line
        // still has an area to test.
        if (!canvas.quickReject(startX, startY, endX + 1, endY + 1, Canvas.EdgeType.BW)) {
            canvas.drawLine(startX, startY, endX, endY, paint)
        }
    }


    // cap: 0 = plain bar, 1 = pointed left end, 2 = pointed right end
    fun drawBarWithCaps(canvas: Canvas, left: Float, top: Float, right: Float,
                        bottom: Float, paint: Paint, cap: Int): Boolean {
        return when (cap) {
            2 -> {
                val height = bottom - top
                // The tip sits at mid-height and the triangle is shallower than half the height.
                // Example: height 20 gives base width 10, triangleHeight about 5.88, tip at
                // (right, top + 10).
                val triangleBaseWidth = height * 0.5f
                val triangleHeight = triangleBaseWidth / 1.7f
                val triangleBaseX = right - triangleHeight
                drawTriangle(canvas, right, top + triangleBaseWidth, triangleBaseX, top, triangleBaseX, bottom, paint)
                // The rectangle runs 2 px past the triangle's base so the two shapes overlap
                // without a seam; the result reflects only the rectangle.
                drawRectIfVisible(canvas, left, top, triangleBaseX + 2, bottom, paint)
            }
            1 -> {
                val height = bottom - top
                val triangleBaseWidth = height * 0.5f
                val triangleHeight = triangleBaseWidth / 1.7f
                val triangleBaseX = left + triangleHeight
                drawTriangle(canvas, left, top + triangleBaseWidth, triangleBaseX, top, triangleBaseX, bottom, paint)
                // Mirror of cap 2: the rectangle starts 2 px before the left triangle's base.
                drawRectIfVisible(canvas, triangleBaseX - 2, top, right, bottom, paint)
            }
            0 -> drawRectIfVisible(canvas, left, top, right, bottom, paint)
            else -> false
        }
    }

    fun drawTextIfVisible(canvas: Canvas, text: String, x: Float, y: Float, paint: Paint): Boolean {
        // Width is a rough estimate that treats every character as textSize wide. The tested box
        // spans from textSize above the baseline y to textSize below it.
        val right = x + text.length * paint.textSize
        val bottom = y + paint.textSize
        val isVisible = !canvas.quickReject(x, y - paint.textSize, right, bottom, Canvas.EdgeType.BW)
        if (isVisible) canvas.drawText(text, x, y, paint)
        return isVisible
    }

    fun drawBandRect(canvas: Canvas, left: Float, right: Float, bottom: Float, paint: Paint) {
        // The band always starts at y 0 and is drawn with no visibility check.
        canvas.drawRect(left, 0f, right, bottom, paint)
    }
}
