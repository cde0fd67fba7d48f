/*
 * Adds a right-hand action to the two-line row with content and caption. The action is a container
 * holding a text with an optional left icon, plus an optional divider. The action's XML attributes
 * are read after the parent's content and caption. Enabled state is extended to the action views,
 * and clicks on the whole item can be redirected to a target view chosen by the subclass.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;

/**
 * 带头像行项目基类: 标题，内容，头像(图片，ICON)，底部分割线
 */
public abstract class AbsDoubleActionListItemView extends AbsDoubleListItemView {

    /**
     * rightActionView is the container whose visibility and click listener stand for the whole
     * action, while rightActionText carries its text, icon and background.
     */
    protected View rightActionView;
    protected View rightActionDivider;
    protected TextView rightActionText;
    /**
     * When a subclass sets this, setOnClickListener attaches to it instead of to the row itself.
     */
    protected View clickTargetView;

    public AbsDoubleActionListItemView(Context context) {
        super(context);
    }

    public AbsDoubleActionListItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsDoubleActionListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void parseAttributes(AttributeSet attrs, int defStyle) {
        // The parent reads content and caption first, and it does so even when attrs is null,
        // because the null check comes after.
        super.parseAttributes(attrs, defStyle);
        if (attrs == null) {
            return;
        }

        final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.AbsDoubleActionListItemView);
        if (attributes == null) {
            return;
        }

        // Visibility is applied before text and icon, so with list_right_action_visible false they
        // are still set below. Only the container stays INVISIBLE.
        setRightActionVisible(attributes.getBoolean(
                R.styleable.AbsDoubleActionListItemView_list_right_action_visible, true));
        Drawable drawable = attributes.getDrawable(R.styleable.AbsDoubleActionListItemView_list_right_action_image);
        if (drawable != null) {
            // Intrinsic sizes can be negative, for example -1 for a plain color drawable.
            // setRightActionDrawable then swaps such bounds for a fixed square size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setRightActionDrawable(drawable);
        Drawable background = attributes.getDrawable(R.styleable.AbsDoubleActionListItemView_list_right_action_background);
        if (background != null) {
            rightActionText.setBackgroundDrawable(background);
        }
        // As with the avatar color, opaque white means "not set" and is never applied.
        int color = attributes.getColor(R.styleable.AbsDoubleActionListItemView_list_right_action_text_color, 0xFFFFFFFF);
        if (color != 0xFFFFFFFF) {
            rightActionText.setTextColor(color);
        }
        // getDimension already returns pixels, hence the PX unit. The divider below defaults to
        // hidden.
        float size = attributes.getDimension(
                R.styleable.AbsDoubleActionListItemView_list_right_action_text_size, 0);
        if (size > 0) {
            rightActionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        rightActionText.setText(attributes.getString(R.styleable.AbsDoubleActionListItemView_list_right_action_text));

        boolean visible = attributes.getBoolean(
                R.styleable.AbsDoubleActionListItemView_list_right_action_divider_visible, false);
        setViewVisibility(rightActionDivider, visible ? View.VISIBLE : View.GONE);
        attributes.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setViewEnabled(rightActionText, enabled);
        setViewEnabled(rightActionView, enabled);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        if (clickTargetView != null) {
            clickTargetView.setOnClickListener(listener);
        } else {
            super.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边动作背景色
     *
     * @param drawable 背景色
     */
    public void setRightActionBackgroundDrawable(Drawable drawable) {
        if (rightActionText != null) {
            rightActionText.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置右边动作点击事件监听
     *
     * @param listener 点击回调事件
     */
    public void setRightActionClickListener(View.OnClickListener listener) {
        if (rightActionView != null) {
            rightActionView.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边动作图标
     *
     * @param drawable 右边动作图标Drawable
     */
    public void setRightActionDrawable(Drawable drawable) {
        // A non-positive width or height in the current bounds, such as bounds (0,0,-1,-1), is
        // replaced by a square of the private right-action size. Positive bounds are kept as
        // given.
        if (drawable != null &&
                drawable.getBounds() != null
                && (drawable.getBounds().width() <= 0
                    || drawable.getBounds().height() <= 0)) {
            int bounds = (int) getResources().getDimension(
                    R.dimen._ui_private_list_right_action_size);
            drawable.setBounds(0, 0, bounds, bounds);
        }

        if (rightActionText != null) {
            rightActionText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置右边动作文本
     *
     * @param text 右边动作文本内容
     */
    public void setRightActionText(String text) {
        if (rightActionText != null) {
            rightActionText.setText(text);
        }
    }

    /**
     * 设置右边动作文本颜色
     *
     * @param color 颜色值
     */
    public void setRightActionTextColor(int color) {
        if (rightActionText != null) {
            rightActionText.setTextColor(color);
        }
    }

    /**
     * 设置右边动作文本大小
     *
     * @param size 文本大小
     */
    public void setRightActionTextSize(float size) {
        if (rightActionText != null) {
            // The one-argument setTextSize uses scaled pixels, unlike the pixel size taken from
            // XML.
            rightActionText.setTextSize(size);
        }
    }

    /**
     * 设置右边动作是否显示
     *
     * @param visible 是否可见
     */
    public void setRightActionVisible(boolean visible) {
        if (rightActionView != null && rightActionText != null) {
            // INVISIBLE keeps the action's space in the layout. Hiding also clears text and icon,
            // so showing the action again displays it empty until they are set anew.
            rightActionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (!visible) {
                rightActionText.setText("");
                rightActionText.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
