/*
 * Draws a rounded bar with corners of half its height, paints the played share over it, then adds
 * an optional button drawable on the left and a right-aligned label. Each setter stores its value
 * and asks for a redraw, except setDuration, which asks for a new layout because onMeasure derives
 * the wanted width from the clip length. onDraw works from the stored fields and the current size,
 * so the setters can be called in any order.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Voice message bubble: a play/pause button on the left, the played part of the clip filled in
 * the reached colour over the unreached colour, and a time text on the right. Longer clips get a
 * wider bubble when the width is wrap_content.
 */
public class AudioMessageView extends View {

    private static final int MIN_WIDTH_DP = 96;
    private static final int MAX_WIDTH_DP = 220;
    private static final int WIDTH_PER_SECOND_DP = 3;
    private static final int HEIGHT_DP = 36;
    private static final int PADDING_DP = 10;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int reachedColor = Color.parseColor("#D9D9D9");
    private int unreachedColor = Color.parseColor("#F2F2F2");
    /**
     * Kept in 0 to 1 by setProgressRatio; at 0 the reached layer is skipped.
     */
    private float progressRatio;
    private int durationSeconds;
    private CharSequence text = "";
    private Drawable buttonDrawable;

    public AudioMessageView(Context context) {
        this(context, null);
    }

    public AudioMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    /**
     * Converts dp to whole pixels, rounding to nearest: at density 1.5, dp(25) gives 37.5, rounded
     * to 38.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    public void setButtonDrawable(Drawable drawable) {
        buttonDrawable = drawable;
        invalidate();
    }

    /** The played share of the clip, from 0 to 1; values outside are clamped. */
    public void setProgressRatio(float ratio) {
        progressRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public float getProgressRatio() {
        return progressRatio;
    }

    /** Clip length in seconds; it sets the bubble width when the width is wrap_content. */
    public void setDuration(int seconds) {
        durationSeconds = Math.max(0, seconds);
        // A new measure is needed because the wanted width depends on the duration.
        requestLayout();
    }

    public void setText(CharSequence text) {
        // Null becomes empty so onDraw can call length() without a null check.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setReachedColor(int color) {
        reachedColor = color;
        invalidate();
    }

    public void setUnreachedColor(int color) {
        unreachedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Grows by 3 dp per second from 96 dp and is capped at 220 dp: at density 1 a 30 s clip
        // asks for 96 + 90 = 186 px, while 42 s would give 222 and gets 220. resolveSize then lets
        // an exact width from the parent win and shrinks the width to an at-most bound.
        int desiredWidth = Math.min(dp(MAX_WIDTH_DP), dp(MIN_WIDTH_DP) + durationSeconds * dp(WIDTH_PER_SECOND_DP));
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(dp(HEIGHT_DP), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        final float radius = height / 2f;

        rect.set(0, 0, width, height);
        barPaint.setColor(unreachedColor);
        canvas.drawRoundRect(rect, radius, radius, barPaint);

        if (progressRatio > 0f) {
            canvas.save();
            // Clipping the same rounded rect instead of drawing a shorter one keeps the left end
            // round and the cut edge straight; width 200 at ratio 0.25 paints x from 0 to 50.
            canvas.clipRect(0, 0, width * progressRatio, height);
            barPaint.setColor(reachedColor);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
            canvas.restore();
        }

        final int padding = dp(PADDING_DP);
        if (buttonDrawable != null) {
            // A square inset by half the padding above and below: at density 1 with height 36,
            // size is 36 - 2*5 = 26 and top is 5, giving bounds from 10,5 to 36,31.
            int size = height - 2 * (padding / 2);
            int top = (height - size) / 2;
            buttonDrawable.setBounds(padding, top, padding + size, top + size);
            buttonDrawable.draw(canvas);
        }

        if (text.length() > 0) {
            String label = text.toString();
            float textWidth = textPaint.measureText(label);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centres the glyph box vertically: with ascent -13 and descent 4, a height of 36
            // gives 18 + 4.5 = 22.5.
            float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, width - padding - textWidth, baseline, textPaint);
        }
    }
}
