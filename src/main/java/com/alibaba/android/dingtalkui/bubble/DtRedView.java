/*
 * Draws a red badge whose form follows textType: 0 is a plain dot, 1 a number shown as "99+" above
 * 99, 3 the word "NEW", and other values the text as given. Each shape is drawn twice, filled and
 * then stroked with a border of borderWidth. updateText normalizes text after every change of text
 * or type, measureBubble caches the size, and drawBubble builds its paths from that cache. getType
 * reduces the type to 0 or 1 so that DtAdsViewLayout can choose between dot and text margins.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class DtRedView extends View {
    //普通红点半径
    private float radius;
    //带气泡红点的高度
    private float textHeight;
    //带气泡红点的text距离下边距
    private float dotPadding;
    //带气泡红点的text距离左右边距
    private float horizontalPadding;
    //气泡大小,默认为两倍radius,另加边框宽度
    private float bubbleSize;

    private Context context;
    //背景画笔
    private Paint fillPaint = new Paint();
    //文字画笔
    private Paint textPaint = new TextPaint();
    //文字边界
    private Rect textBounds = new Rect();
    /**
     * Rectangles and paths are reused on every draw; the paths are reset before each rebuild.
     */
    private RectF rect1 = new RectF();
    private RectF rect2 = new RectF();
    private Path path1 = new Path();
    private Path path2 = new Path();
    /**
     * Cached by measureBubble; a text-type badge with empty text keeps the previous values,
     * initially 0.
     */
    private int width;
    private int height;
    //颜色
    private int borderColor;
    private Paint borderPaint = new Paint();
    //边框宽度
    private float borderWidth;

    //文字
    private String text;

    //0: 普通红点, 1: 数字, 3: NEW
    private int textType = 0;

    public DtRedView(Context context) {
        this(context, null);
    }

    /**
     * Type 3 overwrites text with "NEW" whatever was set. For type 1, numeric text above 99
     * becomes "99+", and non-numeric text such as "abc" is left unchanged.
     */
    private String updateText() {
        if (3 == textType) {
            text = "NEW";
        } else if (1 == textType && !TextUtils.isEmpty(text)) {
            try {
                // For example, "150" becomes "99+", while "99" and "-5" stay as they are.
                int value = Integer.parseInt(text);
                if (value > 99) {
                    text = "99+";
                }
            } catch (Exception e) {
                //ignore
            }
        }

        return text;
    }

    private void drawBubble(Canvas canvas) {
        // bubbleSize includes 2 * borderWidth so the stroke fits. For example, with radius 4 and
        // border 1 the view is 10 wide and the circle, centred at 5, reaches 4.5 with half the
        // stroke.
        if (0 == textType) {
            //drawCircle
            canvas.drawCircle(bubbleSize / 2, bubbleSize / 2, radius, fillPaint);
            canvas.drawCircle(bubbleSize / 2, bubbleSize / 2, radius, borderPaint);

        } else {
            // A text type with null or empty text draws nothing.
            if (null != text && text.length() > 0) {
                //drawPath
                rect1.set(borderWidth, borderWidth, height - borderWidth, height - borderWidth);
                path1.reset();

                //左端的半圆
                path1.addArc(rect1, 90, 180);
                //左端半圆到右端半圆的直线
                path1.lineTo(width - (height >> 1), borderWidth);
                //右端半圆
                rect1.set(width - height, borderWidth, width - borderWidth, height - borderWidth);
                path1.addArc(rect1, 270, 180);
                //右端半圆到左端半圆的直线
                path1.lineTo(height >> 1, height - borderWidth);

                canvas.drawPath(path1, fillPaint);

                // Text is drawn after the fill and before the border, so the border stroke lies on
                // top of it.
                canvas.drawText(text, width >> 1, height - dotPadding, textPaint);

                //drawPath
                path2.reset();
                // Builds the same outline again, this time for the stroke.
                rect2.set(borderWidth, borderWidth, height - borderWidth, height - borderWidth);
                //左端的半圆
                path2.addArc(rect2, 90, 180);
                //左端半圆到右端半圆的直线
                path2.lineTo(width - (height >> 1), borderWidth);
                //右端半圆
                rect1.set(width - height, borderWidth, width - borderWidth, height - borderWidth);
                path2.addArc(rect1, 270, 180);
                //右端半圆到左端半圆的直线
                path2.lineTo(height >> 1, height - borderWidth);

                canvas.drawPath(path2, borderPaint);
            }
        }
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;

        // Read before the attributes, because the bubbleSize default is built from radius and
        // borderWidth.
        radius = getResources().getDimension(R.dimen._ui_private_reddot_radius);
        textHeight = getResources().getDimension(R.dimen._ui_private_red_bubble_with_text_height);
        dotPadding = getResources().getDimension(R.dimen._ui_private_reddot_padding);
        horizontalPadding = getResources().getDimension(R.dimen._ui_private_red_bubble_padding_horizontal);
        borderWidth = getResources().getDimension(R.dimen.dp1);

        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.DtRedView);
        borderColor = typedArray.getResources().getColor(R.color._ui_private_reddot_color);
        bubbleSize = typedArray.getDimension(R.styleable.DtRedView_bubbleSize, radius * 2) + 2 * borderWidth;
        int textColor = typedArray.getColor(R.styleable.DtRedView_bubbleTextColor, Color.WHITE);
        text = typedArray.getString(R.styleable.DtRedView_bubbleText);
        textType = typedArray.getInteger(R.styleable.DtRedView_bubbleTextType, 0);
        // The default text size is chosen from the type set in XML; a later setTextType does not
        // change it.
        int defaultTextSize = (textType == 1) ?
                (int) getResources().getDimension(R.dimen._ui_private_red_bubble_numsize) :
                (int) getResources().getDimension(R.dimen._ui_private_red_bubble_textsize);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.DtRedView_bubbleTextSize, defaultTextSize);
        typedArray.recycle();

        this.fillPaint.setColor(borderColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);

        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(ContextUtils.getColor(R.color._ui_private_reddot_border_color));

        // Normalizes text supplied in XML, such as a count above 99 or the NEW type.
        updateText();
    }

    /**
     * Sizes ignore the measure specs. A number like "99+" gets its text width plus twice
     * horizontalPadding, and a single digit gets a circle of textHeight.
     */
    private void measureBubble() {
        if (0 == textType) {
            //width = height = bubbleSize
            width = height = (int) bubbleSize;

        } else {
            if (null != text && text.length() > 0) {
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                height = (int) textHeight;
                //一个字符的情况下为正圆,否则为左右半圆加中间直线
                width = text.length() == 1 ? height : (textBounds.width() + ((int) horizontalPadding) * 2);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Every non-zero type counts as text, for DtAdsViewLayout's margin choice.
     */
    public int getType() {
        return textType == 0 ? 0 : 1;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBubble(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is not called; measureBubble sets the measured size itself.
        measureBubble();
    }

    public void setText(String text) {
        this.text = text;
        updateText();

        requestLayout();
    }

    /**
     * requestLayout re-measures, since the type switches between the dot size and the text size.
     */
    public void setTextType(int textType) {
        this.textType = textType;
        updateText();

        requestLayout();
    }

    public DtRedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtRedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }
}
