/*
 * Extends the avatar row with a content text, a caption text, and a content area placed to the
 * right of whichever avatar is shown. It fills both texts from XML, hides the content text when it
 * is empty, and passes enabled state to the three added views.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;

/**
 * 带头像行项目基类: 标题，内容，头像(图片，ICON)，底部分割线
 */
public abstract class AbsDoubleListItemView extends AbsAvatarListItemView {
    /**
     * 右边内容文本
     */
    protected TextView contentText;
    /**
     * 右边辅助信息文本
     */
    protected TextView captionText;

    /**
     * 右边内容区域
     */
    protected View contentView;

    public AbsDoubleListItemView(Context context) {
        super(context);
    }

    public AbsDoubleListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDoubleListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }

        // AbsDoubleActionListItemView calls this first, so these two texts are set before its own
        // attributes are read.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.AbsDoubleListItemView);
        setContextText(attributes.getString(R.styleable.AbsDoubleListItemView_list_content_text));
        setCaptionText(attributes.getString(R.styleable.AbsDoubleListItemView_list_caption_text));
        attributes.recycle();
    }

    @Override
    protected void updateAvatarLayout() {
        // RIGHT_OF is anchored to the avatar view of the current type. addRule replaces any
        // earlier RIGHT_OF anchor, type 0 leaves the last rule in place, and setLayoutParams then
        // requests a new layout.
        if (avatarType == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iconfont_avatar);
            contentView.setLayoutParams(layoutParams);
        } else if (avatarType == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_avatar);
            contentView.setLayoutParams(layoutParams);
        }
    }

    public void setCaptionText(String text) {
        if (captionText != null) {
            captionText.setText(text);
        }
    }

    public void setContextText(String text) {
        if (contentText != null) {
            contentText.setText(text);
            // Null or empty text collapses the content text with GONE. The caption setter has no
            // such rule and keeps its visibility.
            contentText.setVisibility(TextUtils.isEmpty(text)
                    ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setViewEnabled(contentText, enabled);
        setViewEnabled(captionText, enabled);
        setViewEnabled(contentView, enabled);
    }
}
