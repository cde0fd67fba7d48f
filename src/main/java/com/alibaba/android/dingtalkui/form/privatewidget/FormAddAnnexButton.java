/*
 * An image button that shows a theme-colored icon and swaps to a pressed-color copy of the same
 * icon while a touch is down. Each constructor builds both drawables once through
 * applyBorderlessBackground. onTouchEvent only switches between them before handing the event to
 * the parent, so click handling stays as the parent defines it.
 */
package com.alibaba.android.dingtalkui.form.privatewidget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageButton;

import icon.IconDrawable;

import com.alibaba.android.dingtalkui.utils.ColorUtils;

/**
 * 上传附件-选择文件控件
 *
 */
public class FormAddAnnexButton extends AbstractImageButton {
    /**
     * A color resource id, not a color value; it is resolved each time applyBorderlessBackground
     * runs.
     */
    private static final int themeColor = R.color.ui_common_theme_bg_color;

    private IconDrawable normalDrawable;
    private IconDrawable pressedDrawable;

    public FormAddAnnexButton(Context context) {
        super(context);
        applyBorderlessBackground();
    }

    private void applyBorderlessBackground() {
        Resources res = getResources();
        normalDrawable = new IconDrawable(res.getString(R.string.Link), res.getColor(themeColor));
        // The pressed icon uses the same glyph string, with the theme color passed through
        // ColorUtils.getPressedColor.
        pressedDrawable = new IconDrawable(res.getString(R.string.Link), ColorUtils.getPressedColor(res.getColor(themeColor)));
        setImageDrawable(normalDrawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setImageDrawable(pressedDrawable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageDrawable(normalDrawable);
                break;
            default:
        }
        // The parent's result is returned unchanged, so swapping the drawable neither consumes nor
        // blocks any event.
        return super.onTouchEvent(event);
    }

    public FormAddAnnexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBorderlessBackground();
    }

    public FormAddAnnexButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBorderlessBackground();
    }
}
