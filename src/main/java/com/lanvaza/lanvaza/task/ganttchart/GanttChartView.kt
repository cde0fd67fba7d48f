/*
 * GanttChartView is a custom View that gives drawing and touch handling to its GanttRenderEngine.
 * It reports the engine's canvas, chart and content sizes as Android scroll extent, offset and
 * range, which drive the standard scrollbars. When renderEngine is null, every scroll metric is 0
 * and touches are consumed without effect.
 */
package com.lanvaza.lanvaza.task.ganttchart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ganttrender.GanttRenderEngine

class GanttChartView : View {

    var renderEngine: GanttRenderEngine? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Extra vertical scroll range derived from the calculator's header height; 0 when the chart cannot scroll vertically.
    private fun getVirtualHeight(): Int {
        // Example: if the scaled cellSize is 48, the size plus 2 is 50. With a canvasHeight of 500
        // that is a ratio of 0.1, so ratio = 0.1/0.9 ≈ 0.111. A scaled contentHeight of 900 then
        // gives 100 extra pixels.
        return renderEngine?.run {
            if (renderer.maxScrollY > 0f) {
                val outHeightRatio = (calculator.scaleValue(calculator.cellSize) + 2) / renderer.canvasHeight
                val ratio = outHeightRatio / (1f - outHeightRatio)
                val outHeight = ratio * calculator.scaleValue(renderer.contentHeight)
                outHeight.toInt()
            } else {
                0
            }
        } ?: 0
    }

    override fun computeHorizontalScrollExtent(): Int {
        return renderEngine?.run {
            renderer?.canvasWidth?.toInt() ?: 0
        } ?: 0
    }

    override fun computeHorizontalScrollOffset(): Int {
        return renderEngine?.scrollX?.toInt() ?: 0
    }

    override fun computeHorizontalScrollRange(): Int {
        return renderEngine?.run {
            calculator.scaleValue(renderer.chartWidth).toInt()
        } ?: 0
    }

    override fun computeVerticalScrollExtent(): Int {
        return renderEngine?.run {
            renderer?.canvasHeight?.toInt() ?: 0
        } ?: 0
    }

    override fun computeVerticalScrollOffset(): Int {
        // Adding the virtual height to both the offset and the range moves the scrollbar thumb
        // down by the same amount in both values.
        return (renderEngine?.scrollY?.toInt() ?: 0) + getVirtualHeight()
    }

    override fun computeVerticalScrollRange(): Int {
        return renderEngine?.run {
            calculator.scaleValue(renderer.contentHeight).toInt() + getVirtualHeight()
        } ?: 0
    }

    override fun onDraw(canvas: Canvas) {
        renderEngine?.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any touch briefly shows the scrollbars. The method returns true even without an engine,
        // so this view keeps receiving the whole gesture.
        this.awakenScrollBars()
        event?.run {
            renderEngine?.onTouch(this)
        }
        return true
    }
}
