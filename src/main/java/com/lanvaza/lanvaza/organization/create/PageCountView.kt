/*
 * Draws a horizontal row of numbered step icons joined by lines, marking progress through pageSize
 * steps. setPageInfo stores the current step and the step count, then requests a redraw. onDraw
 * centres the row and, for each step, picks a finished bitmap, a blue current circle or a grey
 * pending circle, then draws the line to the next step. One Paint object is shared, so each helper
 * sets its colour right before it draws.
 */
package com.lanvaza.lanvaza.organization.create

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lanvaza.lanvaza.R

class PageCountView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Decoded once at construction; its width also sets the radius of the drawn circles, so
     * circles and bitmap take the same space.
     */
    private var finishedBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_page_finished)

    private val iconRaduis: Float = finishedBitmap.width.toFloat() / 2

    private var paint: Paint = Paint()

    /**
     * Spacing values are raw pixels, not scaled by screen density.
     */
    private var dividerWidth: Float = 300f

    private var spaceIconToLine: Float = 20f

    init {
        paint.textSize = 40f
    }

    private var pageSize = 0

    private var currentPage = 0

    /**
     * Leaving out pageSize keeps the earlier count, so callers can move between steps by passing
     * only currentPage.
     */
    fun setPageInfo(currentPage: Int, pageSize: Int = this.pageSize) {
        this.pageSize = pageSize
        this.currentPage = currentPage
        invalidate()
    }

    /**
     * Centring: with width 1000, pageSize 3 and iconRaduis 20, the row spans 2*(300+40)+40 = 720,
     * so the canvas shifts right by 140.
     */
    override fun onDraw(canvas: Canvas?) {
        // 整体水平居中
        canvas?.translate((width - (pageSize - 1) * (dividerWidth + 2 * iconRaduis) - 2 * iconRaduis) / 2, 0f)
        (1..pageSize).forEach { index ->
            when {
                // If currentPage is greater than pageSize, every step falls here and is drawn
                // finished.
                index < currentPage -> {
                    drawFinishIcon(index, canvas)
                    // Stops a line from being drawn after the last step.
                    if (index < pageSize) {
                        drawDividerFinishedLine(index, canvas)
                    }
                }
                index == currentPage -> {
                    drawCurrentIcon(index, canvas)
                    if (index < pageSize && currentPage <= pageSize) {
                        drawDividerUnfinishedLine(index, canvas)
                    }
                }
                else -> {
                    drawUnFinishIcon(index, canvas)
                    if (index < pageSize && currentPage <= pageSize) {
                        drawDividerUnfinishedLine(index, canvas)
                    }
                }
            }
        }
        super.onDraw(canvas)
    }

    /**
     * 第index步已完成
     * 展示完成图案
     * @param index 完成的任务编号
     * @param canvas 画布
     */
    private fun drawFinishIcon(index: Int, canvas: Canvas?) {
        // Step index starts at x = (index-1)*(dividerWidth+2*iconRaduis); with iconRaduis 20, step
        // 2 starts at 340.
        canvas?.drawBitmap(finishedBitmap, (index - 1) * (dividerWidth + 2 * iconRaduis), 0f, paint)
    }

    /**
     * 画已经完成的线
     */
    private fun drawDividerFinishedLine(index: Int, canvas: Canvas?) {
        // The line is dividerWidth minus 2*spaceIconToLine long, so below 40 it would have no
        // length or a negative one.
        if (dividerWidth < 40) return
        paint.color = resources.getColor(R.color.tb_color_blue)
        // With iconRaduis 20 and index 1, the line runs from 60 to 320, leaving 20 px gaps before
        // step 1's edge at 40 and step 2's start at 340.
        canvas?.drawLine((dividerWidth * (index - 1) + 2 * iconRaduis * index + spaceIconToLine),
                (height / 2f),
                (dividerWidth * index + 2 * iconRaduis * index) - spaceIconToLine,
                (height / 2f),
                paint)
    }

    /**
     * 画未完成的线
     */
    private fun drawDividerUnfinishedLine(index: Int, canvas: Canvas?) {
        if (dividerWidth < 40) return
        paint.color = resources.getColor(R.color.tb_color_grey_64)
        canvas?.drawLine((dividerWidth * (index - 1) + 2 * iconRaduis * index + spaceIconToLine),
                (height / 2f),
                (dividerWidth * index + 2 * iconRaduis * index) - spaceIconToLine,
                (height / 2f),
                paint)
    }

    /**
     * 还没有完成，
     * 步骤为
     * 1.绘制底色
     * 2.绘制编号
     */
    private fun drawUnFinishIcon(index: Int, canvas: Canvas?) {
        // onDraw passes only 1..pageSize, so this guard matters only for other callers.
        if (index < 0 || index > pageSize) return

        paint.color = resources.getColor(R.color.tb_color_grey_f5)
        canvas?.drawCircle((iconRaduis + (index - 1) * (dividerWidth + 2 * iconRaduis)), iconRaduis, iconRaduis, paint)

        paint.color = resources.getColor(R.color.tb_color_grey_80)
        // The text is offset from the circle centre by 0.3 of the text size to the left and 0.4
        // down, which at size 40 is 12 px and 16 px.
        canvas?.drawText(index.toString(), (iconRaduis + (index - 1) * (dividerWidth + finishedBitmap.width)) - (paint.textSize * 1.5f / 5), (iconRaduis + paint.textSize * 2 / 5), paint)
    }

    /**
     * 当前进行的步骤
     * 步骤为
     * 1.绘制底色
     * 2.绘制进行中的文字
     */
    private fun drawCurrentIcon(index: Int, canvas: Canvas?) {
        if (index < 0 || index > pageSize) return

        paint.color = resources.getColor(R.color.tb_color_blue)
        canvas?.drawCircle(iconRaduis + (index - 1) * (dividerWidth + finishedBitmap.width), iconRaduis, iconRaduis, paint)

        paint.color = resources.getColor(R.color.calendar_future_bg_color)
        canvas?.drawText(index.toString(), (iconRaduis + (index - 1) * (dividerWidth + finishedBitmap.width)) - (paint.textSize * 1.5f / 5), (iconRaduis + paint.textSize * 2 / 5), paint)
    }
}
