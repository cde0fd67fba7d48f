/*
 * Single-line avatar row whose only layout task is placing the title beside the avatar.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkui.R;

/**
 * 带头像行项目基类: 标题，头像(图片，ICON)，底部分割线
 */
public abstract class AbsSingleListItemView extends AbsAvatarListItemView {

    public AbsSingleListItemView(Context context) {
        super(context);
    }

    public AbsSingleListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsSingleListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateAvatarLayout() {
        // The title is anchored RIGHT_OF the current avatar view. addRule replaces an earlier
        // anchor, and type 0 leaves the last one in place.
        if (avatarType == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iconfont_avatar);
            titleView.setLayoutParams(layoutParams);
        } else if (avatarType == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_avatar);
            titleView.setLayoutParams(layoutParams);
        }
    }
}
