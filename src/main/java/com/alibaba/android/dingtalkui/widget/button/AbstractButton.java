/*
 * Frame-layout button base: the constructor inflates a subclass layout into itself, fetches its
 * text view and applies the enabled state. setStyle then pushes a ButtonStyle's background, ripple
 * foreground, text color, text size, padding, size and border into the view. onDraw clips the
 * canvas to a rounded rectangle of the style's corner radius and draws a border whose color
 * follows the enabled state. setSize and setTheme edit the current style in place and re-apply it,
 * so setStyle must run before them, before getTheme and before the first draw.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

/**
 * 提供 DtButton 和 DtProgressButton 的基础支持
 */
public abstract class AbstractButton extends FrameLayout {
    /**
     * Found by getTextViewInParent right after inflation, and null until then.
     */
    protected TextView textView;
    /**
     * Copied from the style in setStyle and used for both the clip path and the border corners.
     */
    private int cornerRadius = 0;
    private ButtonStyle style;
    /**
     * Stroke-only paint whose color and width are set in setStyle and setEnabled.
     */
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The path and rects are reused on every draw, so onDraw allocates nothing.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();
    private RectF strokeRect = new RectF();

    public AbstractButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbstractButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    // 加载布局并读取 enabled 属性
    private void applyAttributes(@Nullable AttributeSet attrs) {
        // button 提供文本控件
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        // 提供内容的控件
        textView = getTextViewInParent();

        // 设置 Button 的点击属性
        setClickable(true);
        // Runs only after inflation and lookup, because the setEnabled override calls
        // textView.setEnabled and would fail on a null field.
        setEnabled(true);

        // Defaults to enabled when no XML attributes are given.
        boolean enabled = true;
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractButton);
            enabled = a.getBoolean(R.styleable.AbstractTextView_android_enabled, true);
            a.recycle();
        }
        setEnabled(enabled);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract TextView getTextViewInParent();

    public ButtonStyle getStyle() {
        return style;
    }

    /**
     * 获取当前按钮的主题色。获取主题后做一些个性化加工，然后在设置 setTheme
     *
     * @return ButtonTheme
     */
    public ButtonTheme getTheme() {
        // Throws if no style has been set yet, since getStyle returns null until setStyle runs.
        return getStyle().getTheme();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked case: w=200, h=60 and radius 8 give 16 by 16 corner boxes, e.g. (0,0,16,16) at
        // top left and (184,44,200,60) at bottom right.
        float w = getWidth();
        float h = getHeight();

        Path path = clipPath;
        RectF r = clipRect;
        float radius = cornerRadius;
        float doubleRadius = radius * 2;

        path.reset();

        float leftLine = 0;
        float topLine = 0;
        float rightLine = w;
        float bottomLine = h;
        float leftPlusRadius = 0 + radius;
        float leftPlusDoubleRadius = 0 + doubleRadius;
        float topPlusDoubleRadius = 0 + doubleRadius;
        float rightMinusRadius = w - radius;
        float bottomMinusRadius = h - radius;
        float rightMinusDoubleRadius = w - doubleRadius;
        float bottomMinusDoubleRadius = h - doubleRadius;

        // Start at left middle
        path.moveTo(leftLine, leftPlusRadius);
        // Arc to top middle
        r.set(leftLine, topLine, leftPlusDoubleRadius, topPlusDoubleRadius);
        // Each arcTo sweeps 90 degrees clockwise from the given start angle, measured from the
        // positive x axis: 180 starts at the left edge and ends at the top.
        path.arcTo(r, 180, 90);

        // Line to top right
        path.lineTo(rightMinusRadius, topLine);
        // Arc to right middle
        r.set(rightMinusDoubleRadius, topLine, rightLine, topPlusDoubleRadius);
        path.arcTo(r, 270, 90);

        // Line to right bottom
        path.lineTo(rightLine, bottomMinusRadius);
        // Arc to bottom middle
        r.set(rightMinusDoubleRadius, bottomMinusDoubleRadius, rightLine, bottomLine);
        path.arcTo(r, 0, 90);

        // Line to left bottom
        path.lineTo(leftPlusRadius, bottomLine);
        // Arc to left middle
        r.set(leftLine, bottomMinusDoubleRadius, leftPlusDoubleRadius, bottomLine);
        path.arcTo(r, 90, 90);

        // And close the gap
        path.close();

        try {
            canvas.clipPath(path);
        } catch (UnsupportedOperationException ignore) {
            //不支持时不裁剪
        }

        // The border rect is inset by half the stroke width so the centered stroke stays inside
        // the view: width 2 on 200x60 gives (1,1,199,59). style is read directly here, so drawing
        // requires setStyle to have run.
        strokeRect.set(style.getStrokeWidth() / 2F, style.getStrokeWidth() / 2F, w - style.getStrokeWidth() / 2F, h - style.getStrokeWidth() / 2F);
        canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, strokePaint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        // Before setStyle there is no border color to choose, so only the flag and the text view
        // change.
        if (style != null) {
            if (enabled) {
                strokePaint.setColor(style.getEnabledStrokeColor());
            } else if (isPressed()) {
                strokePaint.setColor(style.getPressedStrokeColor());
            } else {
                strokePaint.setColor(style.getDisabledStrokeColor());
            }
            invalidate();
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    /**
     * 更换大小
     *
     * @param sizeSpec
     */
    public void setSize(SizeSpec sizeSpec) {
        // Edits the current style object in place, rebuilds its drawables with refresh, and then
        // re-applies it. Throws if setStyle has not run.
        ButtonStyle newStyle = getStyle();
        newStyle.setSize(sizeSpec);
        newStyle.refresh();
        setStyle(newStyle);
    }

    /**
     * 设置样式
     *
     * @param buttonStyle
     */
    public void setStyle(final ButtonStyle buttonStyle) {
        style = buttonStyle;

        // 设置背景
        setBackground(buttonStyle.getBackground());

        // 设置文本颜色
        textView.setTextColor(buttonStyle.getTextColorList());

        // 设置字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonStyle.getTextSize());

        // 设置点击波纹
        setForeground(buttonStyle.getForeground());

        // Deferred with post so it runs once the view is attached and its parent has supplied
        // layout params. Height comes from the size spec; width is MATCH_PARENT or WRAP_CONTENT.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = buttonStyle.getHeight();
                params.width = buttonStyle.getWidth();
                setLayoutParams(params);
            }
        });

        // Padding is applied horizontally only; vertical placement is left to the layout.
        final int padding = buttonStyle.getPadding();
        textView.setPadding(padding, 0, padding, 0);

        // The border color follows the current enabled state, so an enabled view always gets the
        // enabled stroke color here.
        cornerRadius = buttonStyle.getCornerRadius();
        if (isEnabled()) {
            strokePaint.setColor(buttonStyle.getEnabledStrokeColor());
        } else if (isPressed()) {
            strokePaint.setColor(buttonStyle.getPressedStrokeColor());
        } else if (!isEnabled()) {
            strokePaint.setColor(buttonStyle.getDisabledStrokeColor());
        }

        // STROKE draws only the outline, leaving the background drawable visible inside it.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(buttonStyle.getStrokeWidth());
        invalidate();
    }

    public void setText(String text) {
        // Null and empty text both end up as an empty string.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
        // requestLayout lets the parent re-measure the button for the new text.
        textView.requestLayout();
    }

    public void setTheme(ButtonTheme buttonTheme) {
        // Same in-place pattern as setSize: the theme is swapped, the drawables are rebuilt and
        // everything is re-applied.
        ButtonStyle newStyle = getStyle();
        newStyle.setTheme(buttonTheme);
        newStyle.refresh();
        setStyle(newStyle);
    }
}
