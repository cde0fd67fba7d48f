/*
 * Draws one text string, set in the typeface from the iconfont.ttf asset, as a Drawable whose
 * color follows a ColorStateList. The typeface is loaded once into a static field shared by every
 * instance, and each instance creates its Paint lazily on first use. On each draw the color for
 * the current state is applied, the bounds are shrunk by padding, and the text size is set to the
 * shorter side, so the glyph fills a square area centered in the bounds.
 */
package icon;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class IconDrawable extends Drawable {
    private String text;
    private Paint textPaint;
    private ColorStateList colorStateList;
    private int currentColor;
    /**
     * A value of -1 reports no intrinsic size until a setter is called, so the Drawable takes
     * whatever bounds its container gives it.
     */
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;
    private Rect bounds = new Rect();
    private int padding;
    private static Typeface iconTypeface;

    public IconDrawable(String text, ColorStateList colorStateList) {
        this.text = text;
        this.colorStateList = colorStateList;
    }

    public IconDrawable(String text, int color) {
        this.text = text;
        colorStateList = ColorStateList.valueOf(color);
    }

    private Paint getTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint();
            Typeface tf = loadTypeface();
            textPaint.setTypeface(tf);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        return textPaint;
    }

    public static Typeface loadTypeface() {
        // If loading fails, the field stays null and the next call tries again. Until then the
        // Paint keeps its default typeface.
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(ContextUtils.getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iconTypeface;
    }

    public void setColorStateList(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public void setIntrinsicWidth(int intrinsicWidth) {
        this.intrinsicWidth = intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    public void setIntrinsicHeight(int intrinsicHeight) {
        this.intrinsicHeight = intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        final Paint paint = getTextPaint();

        // The color is pushed to the Paint only when it differs from the last value written. The
        // value 0 is also the fallback for any state the list does not cover.
        if(colorStateList != null) {
            final int newColor = colorStateList.getColorForState(getState(), 0);
            if (newColor != currentColor) {
                currentColor = newColor;
                paint.setColor(currentColor);
            }
        }

        // The Rect is copied into a reused field, so subtracting the padding leaves the Drawable's
        // own bounds untouched.
        bounds.set(getBounds());

        bounds.left += padding;
        bounds.top += padding;
        bounds.right -= padding;
        bounds.bottom -= padding;

        // Padding of half a side or more leaves no room to draw, and the method returns early.
        if(bounds.width() <= 0 || bounds.height() <= 0){
            return;
        }

        // For example, bounds of 48x32 after padding give a text size of 32.
        int textSize = Math.min(bounds.width(), bounds.height());
        paint.setTextSize(textSize);

        final Paint.FontMetrics font = paint.getFontMetrics();
        float fontHeight = font.bottom - font.top;

        // Vertically center the glyph inside the bounds
        float bottomOffset = (bounds.height() - fontHeight) / 2f;
        // drawText takes a baseline as y. Subtracting font.bottom places the lower edge of the
        // line box bottomOffset above bounds.bottom, which centers it vertically. The x value is
        // the horizontal center because the Paint aligns text to CENTER.
        canvas.drawText(text, bounds.left + bounds.width() / 2, bounds.bottom - bottomOffset - font.bottom, textPaint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        getTextPaint().setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    /**
     * Reports whether the color would change without storing the new value. draw is what applies
     * it.
     */
    @Override
    protected boolean onStateChange(int[] state) {
        final int newColor = colorStateList.getColorForState(state, 0);
        return currentColor != newColor;
    }

}
