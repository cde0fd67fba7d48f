/*
 * Lays out children left to right and starts a new row when the next child, with its horizontal
 * margins, would exceed the width minus padding. onMeasure measures each visible child, keeps the
 * widest row and sums row heights, stopping early once mMaxLine rows are filled. onLayout runs the
 * same row split again, stores the rows in mAllViews and their heights in mLineHeight, and then
 * places each child. Children are cast to MarginLayoutParams, which the generateLayoutParams
 * overrides supply.
 */
package com.lanvaza.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import kotlin.math.max

class FlowLayout @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Rows of child views, rebuilt from scratch on each onLayout.
     */
    protected var mAllViews: MutableList<MutableList<View>> = ArrayList()
    /**
     * Height of each row, margins included, with the same index as the matching row in mAllViews.
     */
    protected var mLineHeight: MutableList<Int> = ArrayList()
    private var mCurrentLine: MutableList<View> = ArrayList()
    /**
     * Zero or below means no row limit; a positive value caps the rows counted by onMeasure.
     */
    private var mMaxLine = -1
    /**
     * Inflated children get MarginLayoutParams, so their XML margins are read and the casts below
     * hold.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        mAllViews.clear()
        mLineHeight.clear()

        val width = width
        mCurrentLine.clear()
        /**
         * 纪录当前的行的宽度
         */
        var lineWidth = 0

        val cCount = childCount
        var lineHeight = 0
        (0 until cCount).forEach { i ->
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
            } else {
                val lp = child.layoutParams as MarginLayoutParams
                val childWidth = child.measuredWidth
                // With width 300 and padding 10 on each side, 280 is available; a row already 250
                // wide plus a 40-wide child gives 290, which is more than 280, so that child
                // starts a new row.
                val childHeight = child.measuredHeight
                /**
                 * 如果已经需要换行
                 */
                if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - paddingLeft - paddingRight) {
                    /**
                     * 记录lineHeight
                     */
                    mLineHeight.add(lineHeight)
                    /**
                     * 记录当前行的views
                     */
                    mAllViews.add(mCurrentLine)
                    /**
                     * 记录下一行的第一个view
                     */
                    lineWidth = 0
                    // The new row's height starts from this child; a child too wide for an empty
                    // first row leaves a zero-height empty row before it.
                    lineHeight = childHeight + lp.topMargin + lp.bottomMargin
                    mCurrentLine = ArrayList()
                }
                // Advances by the child's width plus both side margins; the placing loop below
                // advances by the same amount.
                lineWidth += childWidth + lp.leftMargin + lp.rightMargin
                lineHeight = lineHeight.coerceAtLeast(childHeight + lp.topMargin + lp.bottomMargin)
                mCurrentLine.add(child)
            }
        }
        // The last row is always added, even when no child is visible, which leaves one empty row
        // of height 0.
        mLineHeight.add(lineHeight)
        mAllViews.add(mCurrentLine)

        /**
         * 设置子View的位置
         */
        var left = paddingLeft
        var top = paddingTop
        /**
         * 行数
         */
        val lineNums = mAllViews.size
        (0 until lineNums).forEach { i ->
            /**
             * 当前行的views和高度
             */
            mCurrentLine = mAllViews[i]
            lineHeight = mLineHeight[i]

            (0 until mCurrentLine.size).forEach { j ->
                val child = mCurrentLine[j]
                if (child.visibility == View.GONE) {

                } else {
                    val lp = child.layoutParams as MarginLayoutParams

                    // The child sits inside its margins, so a left margin of 8 at left 10 puts its
                    // left edge at 18.
                    val lc = left + lp.leftMargin
                    val tc = top + lp.topMargin
                    val rc = lc + child.measuredWidth
                    val bc = tc + child.measuredHeight
                    child.layout(lc, tc, rc, bc)
                    // Moves past the child and both of its horizontal margins, matching the width
                    // counted in the first pass.
                    left += child.measuredWidth + lp.rightMargin +
                            lp.leftMargin
                }
            }
            left = paddingLeft
            // The next row starts below the tallest child of this row, margins included.
            top += lineHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        /**
         * 获得它的父容器为它设置的测量模式和大小
         */
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)

        /**
         * 如果是wrap_content设置为我们计算的值
         * 否则：直接设置为父容器计算的值
         */
        var width = 0
        var height = 0
        /**
         * 记录每一行的宽度，width不断取最大宽度
         */
        var lineWidth = 0
        /**
         * 每一行的高度，累加至height
         */
        var lineHeight = 0
        var lineCount = 1

        val cCount = childCount
        for (i in 0 until cCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                // A GONE last child still closes the open row, so its width and height are
                // counted.
                if (i == cCount - 1) {
                    width = max(lineWidth, width)
                    height += lineHeight
                }
                continue
            }
            // 测量子View的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // 得到LayoutParams
            val lp = child.layoutParams as MarginLayoutParams

            var childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            var childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            /**
             * 如果加入当前child,则超出最大宽度，则的到目前最大宽度给width
             * 累加height，然后开启新行
             */
            if (lineWidth + childWidth > sizeWidth - paddingLeft - paddingRight) {
                // Closing a row folds its width into the widest row and adds its height before the
                // limit is checked.
                width = width.coerceAtLeast(lineWidth)
                height += lineHeight
                // With mMaxLine 2, the break comes when a third row would start, so only two rows
                // add to height and the remaining children are not measured.
                if(mMaxLine > 0 && lineCount >= mMaxLine) break
                lineCount++
                lineWidth = childWidth
                // The child that did not fit opens the new row by itself.
                lineHeight = childHeight
            } else
            /**
             * 否则累加至parentView当前行的宽度
             */ {
                lineWidth += childWidth
                lineHeight = lineHeight.coerceAtLeast(childHeight)
            }
            // The last child closes the open row, since no later wrap would add it.
            if (i == cCount - 1) {
                width = width.coerceAtLeast(lineWidth)
                height += lineHeight
            }
        }

        // EXACTLY uses the parent's size as given; any other mode, AT_MOST included, reports
        // content size plus padding.
        setMeasuredDimension(
                if (modeWidth == MeasureSpec.EXACTLY) sizeWidth else width + paddingLeft + paddingRight,
                if (modeHeight == MeasureSpec.EXACTLY) sizeHeight else height + paddingTop + paddingBottom
        )
    }

    /**
     * Only read during the next measure pass; this call does not request a new layout.
     */
    fun setMaxLine(maxLine : Int) {
        mMaxLine = maxLine
    }
}
