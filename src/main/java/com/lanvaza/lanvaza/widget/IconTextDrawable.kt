/*
 * Draws a drawable resource with a short grey, bold caption over it, and reports the icon's size
 * as its own intrinsic size. The constructor sets up the paint and the icon's bounds once. Each
 * draw measures the text again and places it against the drawable's current bounds. Alpha and
 * colour filters are applied to the text paint only.
 */
package com.lanvaza.lanvaza.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.lanvaza.todo.R

class IconTextDrawable(context: Context, private var text: CharSequence) : Drawable() {

    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG)
    private val icon: Drawable
    private val textBounds = Rect()

    init {
        textPaint.color = ContextCompat.getColor(context, R.color.tb_color_grey_64)
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, context.resources.displayMetrics)
        // The !! makes construction throw if the resource cannot be loaded. Bounds at 0,0 draw the
        // icon top-left at its intrinsic size, not stretched to this drawable's bounds.
        icon = AppCompatResources.getDrawable(context, R.drawable.ic_icon_text_drawable_49d)!!
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        icon.draw(canvas)
        textPaint.getTextBounds(text.toString(), 0, text.length, textBounds)
        val textHeight = textBounds.bottom - textBounds.top
        // When bounds.left is 0 this centres the text: bounds 48 wide and text ending at 20 give
        // (48 - 20) / 2 = 14.
        val textX = ((bounds.right - textBounds.right) / 2).toFloat()
        // This puts the baseline a little below the middle: bottom 48 and text height 10 give (48
        // + 12) / 2 = 30.
        val textY = (bounds.bottom + textHeight * 1.2f) / 2
        canvas.drawText(text.toString(), textX, textY, textPaint)
    }

    override fun getIntrinsicHeight(): Int {
        return icon.intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return icon.intrinsicWidth
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }
}
