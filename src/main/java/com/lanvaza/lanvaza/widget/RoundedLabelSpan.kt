/*
 * Replaces a run of text with the same text drawn on a rounded, coloured background. The colours
 * come from resources and the sizes from setters. getSize reserves the label's width plus a gap
 * after it. draw then paints the background and the text into that space with the host's paint,
 * and afterwards restores the paint's colour.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.util.DensityUtil

class RoundedLabelSpan(
        private val context: Context,
        @ColorRes private val backgroundColorRes: Int,
        @ColorRes private val textColorRes: Int
) : ReplacementSpan() {
    /**
     * Sizes are stored as given and passed through DensityUtil.dpToPx on every measure and draw. A
     * change takes effect the next time the text is measured or drawn.
     */
    private var trailingSpace: Float = 0f
    private var horizontalPadding: Float = 0f
    private var cornerRadius: Float = 0f
    private var bottomPadding: Float = 0f
    private var topPadding: Float = 0f

    fun setTrailingSpace(trailingSpace: Float) {
        this.trailingSpace = trailingSpace
    }

    fun setHorizontalPadding(horizontalPadding: Float) {
        this.horizontalPadding = horizontalPadding
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
    }

    fun setBottomPadding(bottomPadding: Float) {
        this.bottomPadding = bottomPadding
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int,
                      bottom: Int, paint: Paint) {
        val currentColor = paint.color
        paint.color = ContextCompat.getColor(context, backgroundColorRes)
        // The background covers the text plus padding on both sides but not trailingSpace, which
        // stays empty after the label.
        val bgRect = RectF(x, (top + DensityUtil.dpToPx(context, topPadding)).toFloat(), paint.measureText(text, start, end) + x + DensityUtil.dpToPx(context, horizontalPadding * 2), bottom.toFloat())
        canvas.drawRoundRect(bgRect, DensityUtil.dpToPx(context, cornerRadius).toFloat(), DensityUtil.dpToPx(context, cornerRadius).toFloat(), paint)
        paint.color = ContextCompat.getColor(context, textColorRes)
        canvas.drawText(text, start, end, x + DensityUtil.dpToPx(context, horizontalPadding), (y - DensityUtil.dpToPx(context, bottomPadding)).toFloat(), paint)
        // The paint is shared with the rest of the line, so without this the text after the label
        // would take the label's text colour.
        paint.color = currentColor
    }

    /**
     * fm is left untouched, so the label does not change the line height. If dpToPx gives 8 for
     * both paddings and 4 for the trailing space, a 40px word measures 52.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).toInt() + DensityUtil.dpToPx(context, horizontalPadding * 2) + DensityUtil.dpToPx(context, trailingSpace)
    }
}
