/*
 * Base for list rows made of a title, an optional avatar and a bottom divider. The avatar is
 * either an icon-font text view or an image view, chosen by avatarType (0 none, 1 icon font, 2
 * image). Subclasses create the child views in initViews and place them in updateAvatarLayout.
 * This class fills those views from XML attributes, switches which avatar view is shown and pushes
 * enabled state down to the children. Most setters tolerate a child view that initViews left null.
 */
package com.alibaba.android.dingtalkui.list.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

/**
 * 带头像行项目基类: 标题，头像(图片，ICON)，底部分割线
 */
public abstract class AbsAvatarListItemView extends ListItemView {
    /**
     * 头像类型: 0 无头像, 1 ICONFONT, 2 图片头像
     */
    protected int avatarType = 0;
    /**
     * 图片头像
     */
    protected ImageView avatarImageView;
    /**
     * ICONFONT 头像
     */
    protected DtIconFontTextView iconfontAvatarView;
    /**
     * 标题
     */
    protected TextView titleView;
    /**
     * 底部分割线
     */
    protected View dividerView;

    /**
     * 是否启用该行项目
     */
    private boolean avatarEnabled = true;

    /**
     * Only initViews runs here. XML attributes are not read and setEnabled is not called, so a row
     * built in code keeps its defaults until setters are used.
     */
    public AbsAvatarListItemView(Context context) {
        super(context);
        initViews();
    }

    public AbsAvatarListItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order is required. The children must exist before applyStyledAttributes writes into
     * them, and the subclass hook parseAttributes runs after the shared attributes. setEnabled
     * runs last so android:enabled from XML reaches every child. Because this constructor calls
     * initViews, it runs before the subclass's own field initializers, and an initializer on a
     * field it sets would overwrite that value.
     */
    public AbsAvatarListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        applyStyledAttributes(attrs, defStyle);
        parseAttributes(attrs, defStyle);
        setEnabled(avatarEnabled);
    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 添加属性的设置
     *
     * @param attrs
     * @param defStyle
     */
    protected abstract void parseAttributes(AttributeSet attrs, int defStyle);

    /**
     * 更改头像显示位置
     */
    protected abstract void updateAvatarLayout();

    /**
     * 根据头像尺寸类型获取像素值
     *
     * @param type 1 小图, 2 中图, 3 大图
     * @return 返回像素距离
     */
    private float getAvatarSize(int type) {
        // Any other type, including the attribute default 0, gives 0, which the caller treats as
        // keeping the layout's own size.
        switch (type) {
            case 1:
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_small);
            case 2:
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_normal);
            case 3:
                return getResources().getDimension(R.dimen.ui_common_list_avatar_size_large);
        }
        return 0;
    }

    /**
     * 样式属性的设置
     *
     * @param attrs
     * @param defStyle
     */
    private void applyStyledAttributes(@Nullable AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ListItemView);
        if (attributes != null) {
            setTitle(attributes.getString(R.styleable.ListItemView_list_title));
            setTitleRightDrawable(attributes.getDrawable(R.styleable.ListItemView_list_title_right_drawable));

            setBottomDividerVisible(attributes.getBoolean(R.styleable.ListItemView_list_bottom_divider_visible, true));
            // avatarEnabled takes effect only through the constructor's final setEnabled call.
            avatarEnabled = attributes.getBoolean(R.styleable.ListItemView_android_enabled, true);
            attributes.recycle();
        }

        TypedArray avatarAttributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.AbsAvatarListItemView);
        if (avatarAttributes == null) {
            return;
        }

        // With the default 0 this does nothing, because setAvatarType returns early when the type
        // is unchanged.
        setAvatarType(avatarAttributes.getInt(R.styleable.AbsAvatarListItemView_list_avatar_type, 0));
        // The size is resolved once for both avatar kinds. For example, list_avatar_size 2 gives
        // the normal dimension, while 0 gives 0 and leaves width and height alone.
        int size = (int) getAvatarSize(avatarAttributes.getInt(
                R.styleable.AbsAvatarListItemView_list_avatar_size,
                0));

        if (avatarType == 2) {
            setImageAvatarDrawable(avatarAttributes.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_image));
            Drawable background = avatarAttributes.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background);
            avatarImageView.setBackgroundDrawable(background);
            if (size > 0) {
                // The existing params object is edited in place, making the avatar a square of
                // size pixels.
                ViewGroup.LayoutParams layoutParams = avatarImageView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
            }
        } else if (avatarType == 1) {

            iconfontAvatarView.setBackgroundDrawable(avatarAttributes.getDrawable(R.styleable.AbsAvatarListItemView_list_avatar_background));
            iconfontAvatarView.setText(avatarAttributes.getString(R.styleable.AbsAvatarListItemView_list_avatar_iconfont_text));
            float iconSize = avatarAttributes.getDimension(
                    R.styleable.AbsAvatarListItemView_list_avatar_iconfont_size, 0);

            if (iconSize > 0) {
                // getDimension has already converted the value to pixels.
                iconfontAvatarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
            }

            // 0xFFFFFFFF serves as "not set", so an explicit opaque white in XML cannot be told
            // apart from a missing attribute and leaves the color unchanged.
            int iconColor = avatarAttributes.getColor(
                    R.styleable.AbsAvatarListItemView_list_avatar_iconfont_color,
                    0xFFFFFFFF);

            if (iconColor != 0xFFFFFFFF) {
                iconfontAvatarView.setTextColor(iconColor);
            }

            if (size > 0) {
                ViewGroup.LayoutParams layoutParams = iconfontAvatarView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
            }

        }
        avatarAttributes.recycle();
    }

    /**
     * 设置头像的背景色
     *
     * @param drawable 背景色Drawable
     */
    public void setAvatarBackgroundDrawable(Drawable drawable) {
        // Type 0 has no avatar view, so the drawable is ignored.
        if (avatarType == 1) {
            iconfontAvatarView.setBackgroundDrawable(drawable);
        } else if (avatarType == 2) {
            avatarImageView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置头像类型
     *
     * @param type 0 无头像, 1 ICONFONT, 2 图片头像
     */
    public void setAvatarType(int type) {
        // Returning on an unchanged type also skips updateAvatarLayout.
        if (avatarType == type) {
            return;
        }
        if (type == 0) {
            // Hidden while the previous type is still set, so its avatar view is the one hidden.
            setAvatarVisibility(View.GONE);
        }
        this.avatarType = type;
        // Showing the new type also hides the other avatar view, through setAvatarVisibility.
        if (avatarType != 0) {
            setAvatarVisibility(View.VISIBLE);
        }
        updateAvatarLayout();
    }

    /**
     * 设置头像是否可见
     *
     * @param visible 是否可见
     */
    public void setAvatarVisibility(int visible) {
        // Type 1 hides the image view whatever visible is, and type 2 does the same for the icon
        // view. With type 0 nothing changes, which is why hiding must happen before avatarType
        // becomes 0.
        if (avatarType == 1) {
            setViewVisibility(iconfontAvatarView, visible);
            setViewVisibility(avatarImageView, View.GONE);
        } else if (avatarType == 2
                   && avatarImageView != null) {
            setViewVisibility(iconfontAvatarView, View.GONE);
            setViewVisibility(avatarImageView, visible);
        }
    }

    @Override
    public void setBottomDividerVisible(boolean visible) {
        if (dividerView != null) {
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Each child is set one by one, since a parent's enabled state does not spread to its
        // children in Android.
        super.setEnabled(enabled);
        setViewEnabled(titleView, enabled);
        setViewEnabled(avatarImageView, enabled);
        setViewEnabled(iconfontAvatarView, enabled);
    }

    /**
     * 设置ICONFONT头像
     *
     * @param resId 字符串资源id
     */
    public void setIconfontAvatar(int resId) {
        if (iconfontAvatarView != null) {
            iconfontAvatarView.setText(resId);
        }

    }

    /**
     * 设置ICONFONT头像的颜色
     *
     * @param color 颜色值
     */
    public void setIconfontAvatarColor(int color) {
        if (iconfontAvatarView != null) {
            iconfontAvatarView.setTextColor(color);
        }
    }

    /**
     * 设置图片头像
     *
     * @param drawable 图片内容
     */
    public void setImageAvatarDrawable(Drawable drawable) {
        if (avatarImageView != null) {
            avatarImageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    /**
     * 设置标题头右侧文本显示的图标
     *
     * @param drawable 右侧图标
     */
    public void setTitleRightDrawable(Drawable drawable) {
        if (titleView != null) {
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so bounds of
                // intrinsic size are set first. A null drawable clears the right-hand image.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            }
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
