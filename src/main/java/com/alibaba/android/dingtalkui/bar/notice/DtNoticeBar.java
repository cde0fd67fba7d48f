/*
 * Shows a notice bar: a layout inflated into this view, with an icon, a line of text and a close
 * button, and foreground drawables over the bar and the close button. Every constructor calls
 * initViews after super, so the views exist before setStyle or setText can run. setStyle turns the
 * resource ids of a NoticeBarStyle into a background color, icon glyph and colors, and decides
 * whether the close button is shown. Click listeners are attached only when they are non-null.
 */
package com.alibaba.android.dingtalkui.bar.notice;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractFrameLayout;

public class DtNoticeBar extends AbstractFrameLayout {
    private DtIconFontTextView icon;
    private TextView contentView;
    private FrameLayout closeButton;

    public DtNoticeBar(Context context) {
        super(context);
        initViews();
    }

    private void findViews() {
        icon = findViewById(R.id.if_icon);
        contentView = findViewById(R.id.tv_content);
        closeButton = findViewById(R.id.fl_close);
    }

    /**
     * Inflation must come first because findViews looks the children up in the inflated layout,
     * and the foreground call below needs closeButton to be found already.
     */
    private void initViews() {
        inflateLayout();
        findViews();

        setForeground(getResources().getDrawable(R.drawable._ui_private_notice_bar_fg));
        closeButton.setForeground(getResources().getDrawable(R.drawable._ui_private_close_btn_fg));
    }

    /**
     * Subclasses can change the layout through getLayoutId, but the layout must still hold
     * if_icon, tv_content and fl_close, or closeButton is null when initViews sets its foreground.
     */
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout._ui_private_notice_bar_layout;
    }

    /**
     * A null listener is ignored, so passing null leaves any earlier listener in place instead of
     * clearing it.
     */
    public void setBarOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            setOnClickListener(listener);
        }
    }

    public void setCloseButtonOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Resources are resolved on every call, so the colors follow the current theme and
     * configuration; style must be non-null.
     */
    public void setStyle(NoticeBarStyle style) {
        Resources resources = getResources();
        setBackgroundColor(resources.getColor(style.backgroundColor()));
        icon.setText(resources.getString(style.text()));
        icon.setTextColor(resources.getColor(style.iconTextColor()));
        contentView.setTextColor(resources.getColor(style.contentTextColor()));

        // When hidden, the button is also disabled and set to GONE, so it takes no space and gets
        // no clicks.
        if (style.isCloseButtonVisible()) {
            closeButton.setEnabled(true);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setEnabled(false);
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setText(String s) {
        contentView.setText(s);
    }

    public DtNoticeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DtNoticeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
