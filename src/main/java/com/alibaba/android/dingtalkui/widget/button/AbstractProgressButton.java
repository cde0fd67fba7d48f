/*
 * Button base that adds a loading view and a content container, both looked up in the layout that
 * AbstractButton has already inflated. Its setStyle re-applies the parent styling, then strips the
 * text view's own background and padding. For wrap-content styles, it sizes the button to the
 * measured text width plus padding on each side.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.widget.loading.DtLoadingView;

/**
 * loading button 可以看作特殊的 button
 */
public abstract class AbstractProgressButton extends AbstractButton {

    protected View contentContainer;
    protected DtLoadingView loadingView;


    public AbstractProgressButton(Context context) {
        super(context);
        applyAttributes(null);
    }

    public AbstractProgressButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AbstractProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * Private, so it does not override the parent's version. It runs after the parent constructor
     * has inflated the layout, so both lookups find their views.
     */
    private void applyAttributes(@Nullable AttributeSet attrs) {
        loadingView = getLoadingViewInParent();
        contentContainer = getContentContainerInParent();
    }

    protected abstract DtLoadingView getLoadingViewInParent();

    protected abstract View getContentContainerInParent();

    @Override
    public void setStyle(final ButtonStyle buttonStyle) {
        super.setStyle(buttonStyle);

        setBackground(buttonStyle.getBackground());

        // 去掉文本控件的背景
        textView.setBackground(null);

        // 设置 padding: 文本内容和控件的水平边界留下的空白空间
        final int padding = buttonStyle.getPadding();
        // Padding moves from the text view into the button's width, which is computed below.
        textView.setPadding(0, 0, 0, 0);

        // 如果设置了自动宽度。找到看起来合适的宽度
        if (ViewGroup.LayoutParams.WRAP_CONTENT == buttonStyle.getWidth()) {
            final Paint paint = textView.getPaint();
            final float textWidth;
            if (null != textView.getText()) {
                // Width is measured from the text present when setStyle runs, e.g. text measuring
                // 48 px with padding 12 gives a button width of 72.
                textWidth = paint.measureText(textView.getText().toString());
            } else {
                textWidth = 0;
            }

            // Posted after the parent's runnable on the same queue, so it runs later and its
            // computed width replaces WRAP_CONTENT.
            post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams viewParams = getLayoutParams();
                    viewParams.height = buttonStyle.getHeight();
                    viewParams.width = (int)(textWidth + padding * 2);
                    setLayoutParams(viewParams);
                }
            });
        }
    }
}
