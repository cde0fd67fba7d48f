/*
 * Draws a red dot, or, when text is set, a red pill with centered text. measureBubble fixes the
 * size from the text alone, ignoring the parent's specs, and caches width and height; drawBubble
 * builds its shape from those cached values, so a text change needs a new measure, which setText
 * requests. Text color, text and dot size come from XML attributes; the fill color always comes
 * from a fixed color resource.
 */
package com.alibaba.android.dingtalkui.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

/**
 * 红点气泡
 */
public class DtRedBubble extends View {
    //普通红点半径
    private final float radius = getResources().getDimension(R.dimen._ui_private_reddot_radius);
    //带气泡红点的高度
    private final float textHeight = getResources().getDimension(R.dimen._ui_private_reddot_with_text_height);
    //带气泡红点的text距离下边距
    private final float padding = getResources().getDimension(R.dimen._ui_private_reddot_padding);
    //气泡大小,默认为两倍radius
    private float bubbleSize;

    private Context context;
    //背景画笔
    private Paint backgroundPaint = new Paint();
    //文字画笔
    private Paint textPaint = new TextPaint();
    //文字边界
    private Rect textBounds = new Rect();
    /**
     * Reused bounds for each arc, so drawing allocates no rectangle.
     */
    private RectF rect = new RectF();
    /**
     * Set by measureBubble and read by drawBubble.
     */
    private int width, height;
    //文字
    private String text;

    public DtRedBubble(Context context) {
        this(context, null);
    }

    private void drawBubble(Canvas canvas) {
        // The dot is centred at (radius, radius), so it fills the view when bubbleSize keeps its
        // default of 2 * radius.
        if (null == text || text.length() <= 0) {
            //drawCircle
            canvas.drawCircle(radius, radius, radius, backgroundPaint);
        } else {
            //drawPath
            Path path = new Path();

            //左端的半圆
            rect.set(0, 0, height, height);
            // Starting at 90 degrees and sweeping 180 traces the left half-circle from bottom to
            // top. For example, with height 16 and width 30, the line then runs to (22, 0), the
            // right arc in x 14..30 goes from top to bottom, and the closing line returns to (8,
            // 16).
            path.addArc(rect, 90, 180);
            //左端半圆到右端半圆的直线
            path.lineTo(width - (height >> 1), 0);
            //右端半圆
            rect.set(width - height, 0, width, height);
            path.addArc(rect, 270, 180);
            //右端半圆到左端半圆的直线
            path.lineTo(height >> 1, height);

            canvas.drawPath(path, backgroundPaint);

            // Center alignment makes x the middle of the pill; the baseline sits padding above the
            // bottom edge.
            canvas.drawText(text, width >> 1, height - padding, textPaint);
        }
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.DtRedBubble);
        // The fill color is not read from an attribute; only text color, size and text are.
        int backgroundColor = typedArray.getResources().getColor(R.color._ui_private_reddot_color);
        // bubble_size only affects the no-text dot.
        bubbleSize = typedArray.getDimension(R.styleable.DtRedBubble_bubble_size, radius * 2);
        int textColor = typedArray.getColor(R.styleable.DtRedBubble_bubble_text_color, Color.WHITE);
        text = typedArray.getString(R.styleable.DtRedBubble_bubble_text);
        typedArray.recycle();

        this.backgroundPaint.setColor(backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setAntiAlias(true);
        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(this.getResources().getDimension(R.dimen._ui_private_reddot_textsize));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Both sizes depend only on text and dimensions, never on the measure specs.
     */
    private void measureBubble() {
        if (null == text || text.length() <= 0) {
            //width = height = bubbleSize
            width = height = (int) bubbleSize;
        } else {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The height is fixed at textHeight whatever the font size. A single character gives a
            // circle; for example, "12" 14 px wide with padding 4 gives a width of 22.
            height = (int) textHeight;
            //一个字符的情况下为正圆,否则为左右半圆加中间直线
            width = text.length() == 1 ? height : (textBounds.width() + ((int) padding) * 2);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBubble(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is not called; setMeasuredDimension inside measureBubble fulfils the measure
        // contract.
        measureBubble();
    }

    /**
     * requestLayout re-measures with the new text, so the cached width and height fit it before
     * the next draw.
     */
    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    public DtRedBubble(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtRedBubble(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
}
