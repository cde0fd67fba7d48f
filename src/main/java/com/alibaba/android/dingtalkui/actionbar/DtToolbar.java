/*
 * A Toolbar that gives its icons a skin or theme foreground color and can re-center its title and
 * subtitle after the normal layout pass. The constructor reads the default color and the centering
 * switch from the theme. createIcon builds 24dp glyph icons in the current color, and
 * setForegroundSkinColor recolors the navigation icon. When centering is on, onLayout first lets
 * Toolbar place its children, then reaches the private title and subtitle views through the cached
 * reflective getters and measures and places them again inside the room left between the side
 * children.
 */
package com.alibaba.android.dingtalkui.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.dingtalkui.R;

import icon.IconDrawable;

import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.lang.reflect.Field;

/**
 * 自定义Toolbar
 *
 */
public class DtToolbar extends Toolbar {

    /**
     * 默认顶栏前景色
     */
    private ColorStateList defaultForegroundColor;

    /**
     * 皮肤前景色
     */
    private ColorStateList foregroundColor;

    /**
     * Read once from the theme in the constructor and false when unset; onLayout only re-centers
     * the title and subtitle when it is true.
     */
    private boolean titleCenter;

    /**
     * Toolbar's private title view, cached by getTitleTextView after the first read that returns
     * non-null.
     */
    private TextView titleView;

    private TextView subtitleView;

    private ImageButton navButtonView;

    /**
     * 标题是否完整展示
     */
    private boolean titleFullDisplay;

    public DtToolbar(Context context) {
        this(context, null);
    }

    public DtToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    /**
     * The attributes are read from the context's theme, not from attrs, so a per-view XML
     * attribute has no effect. Indexes 0 and 1 follow the order of the array below.
     */
    public DtToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (context != null) {
            TypedArray t = context.getTheme().obtainStyledAttributes(
                    new int[] {
                            R.attr.ui_common_base_ui_attr_toolbarForegroundColor,
                            R.attr.ui_common_base_ui_attr_toolbarTitleCenter });
            if (t != null) {
                defaultForegroundColor = t.getColorStateList(0);
                titleCenter = t.getBoolean(1, false);
                t.recycle();
            }
        }
    }

    /**
     * The icon takes the skin color if one is set, else the theme default, as it is when this is
     * called; setting a color later does not change icons made earlier.
     */
    public Drawable createIcon(String iconText) {
        return createIconWithColor(iconText, getForgroundColor());
    }

    public Drawable createIconWithColor(String iconText, ColorStateList color) {
        IconDrawable drawable = new IconDrawable(iconText, color);

        // Both sides use the same 24dp dimension, so every icon built here reports a 24 by 24 dp
        // intrinsic size.
        int drawableW = ContextUtils.getDimensionPixelSize(R.dimen.dp24);
        int drawableH = ContextUtils.getDimensionPixelSize(R.dimen.dp24);
        drawable.setIntrinsicWidth(drawableW);
        drawable.setIntrinsicHeight(drawableH);
        return drawable;
    }

    /**
     * A skin color passed to setForegroundSkinColor wins over the theme color; passing null goes
     * back to the theme color, which may itself be null if the theme lacks the attribute.
     */
    public ColorStateList getForgroundColor() {
        return foregroundColor == null ? defaultForegroundColor : foregroundColor;
    }

    public ImageButton getNavButtonView() {
        if (navButtonView == null) {
            try {
                // Reads Toolbar's private field by name. If the field is missing or the read
                // throws, the trace is printed and null is returned, and the read is tried again
                // on the next call because the cache is still null.
                Field f = Toolbar.class.getDeclaredField("mNavButtonView");
                f.setAccessible(true);
                navButtonView = (ImageButton) f.get(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return navButtonView;
    }

    public TextView getSubtitleTextView() {
        if (subtitleView == null) {
            try {
                // Toolbar may not have created this view yet, so the result can be null and
                // callers must check it.
                Field f = Toolbar.class.getDeclaredField("mSubtitleTextView");
                f.setAccessible(true);
                subtitleView = (TextView) f.get(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return subtitleView;
    }

    public TextView getTitleTextView() {
        if (titleView == null) {
            try {
                Field f = Toolbar.class.getDeclaredField("mTitleTextView");
                f.setAccessible(true);
                titleView = (TextView) f.get(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return titleView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (titleCenter) {
            int widthSize = this.getMeasuredWidth();
            int centerX = widthSize / 2;

            Context ctx = this.getContext();
            Resources res = ctx.getResources();
            int left = res.getDimensionPixelOffset(R.dimen.ui_common_page_padding_left);
            int fallBackRightMargin = res.getDimensionPixelOffset(R.dimen.ui_common_page_padding_right);

            TextView title = this.getTitleTextView();
            TextView subtitle = this.getSubtitleTextView();
            // Without a visible title or subtitle there is nothing to re-center, and the Toolbar
            // layout is kept.
            boolean needBusiness =
                    (title != null && title.getVisibility() != View.GONE) || (subtitle != null && subtitle.getVisibility() != View.GONE);
            if (needBusiness) {
                int childCount = this.getChildCount();
                int right = widthSize - fallBackRightMargin;
                for (int i = 0; i < childCount; i++) {
                    View child = this.getChildAt(i);
                    // Only a child that lies wholly on one side of centerX narrows the bounds, and
                    // only inward; a child that spans the center is ignored.
                    if (child != null && child != title && child != subtitle) { // 默认actionbar子控件
                        // 左右两侧子控件收窄标题可用区域
                        if (child.getRight() < centerX && child.getRight() > left) {
                            left = child.getRight();
                        }
                        if (child.getLeft() > centerX && child.getLeft() < right) {
                            right = child.getLeft();
                        }
                    }
                }

                // Centered mode allows twice the smaller half so the text fits centered on the
                // full width: with bounds 144 and 936 this gives 2 * min(396, 396) = 792. Full
                // display instead allows the whole space between the bounds, capped at the title's
                // current width.
                int titleMaxWidth;
                if (titleFullDisplay && title != null) {
                    titleMaxWidth = Math.min(title.getMeasuredWidth(), right - left);
                } else {
                    titleMaxWidth = 2 * Math.min(right - centerX, centerX - left);
                }
                int subtitleMaxWidth = 2 * Math.min(right - centerX, centerX - left);

                if (title != null && title.getVisibility() != View.GONE) {
                    // AT_MOST lets a shorter title keep its own width, and the EXACTLY height
                    // keeps the height from the first pass.
                    title.measure(MeasureSpec.makeMeasureSpec(titleMaxWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(title.getMeasuredHeight(), MeasureSpec.EXACTLY));

                    int titleLeft;
                    int titleRight = right;
                    if (titleFullDisplay) {
                        // In full display the title is placed flush against the right bound: with
                        // right 936 and a 600px title it spans 336 to 936. Its top and bottom are
                        // kept from the first layout.
                        titleLeft = right - title.getMeasuredWidth();
                    } else {
                        // Centered on the whole toolbar width, not on the space between the
                        // bounds: a 600px title in a 1080px toolbar gets left (1080 - 600) / 2 =
                        // 240 and right 840.
                        titleLeft = (widthSize - title.getMeasuredWidth()) / 2;
                        titleRight = title.getMeasuredWidth() + titleLeft;
                    }

                    title.layout(titleLeft, title.getTop(), titleRight, title.getBottom());
                }

                if (subtitle != null && subtitle.getVisibility() != View.GONE) {
                    subtitle.measure(MeasureSpec.makeMeasureSpec(subtitleMaxWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(subtitle.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    // The subtitle is always centered on the full width, whatever titleFullDisplay
                    // says.
                    int maxLeft = (widthSize - subtitle.getMeasuredWidth()) / 2;
                    int maxRight = subtitle.getMeasuredWidth() + maxLeft;
                    subtitle.layout(maxLeft, subtitle.getTop(), maxRight, subtitle.getBottom());
                }
            }
        }
    }

    /**
     * Only the navigation icon is recolored here, and only when it is an IconDrawable; icons made
     * earlier with createIcon elsewhere keep their old color.
     */
    public void setForegroundSkinColor(ColorStateList color) {

        foregroundColor = color;
        Drawable drawable = getNavigationIcon();
        if (drawable != null && drawable instanceof IconDrawable) {
            IconDrawable iconDrawable = (IconDrawable)drawable;
            iconDrawable.setColorStateList(getForgroundColor());
            drawable.invalidateSelf();
        }
    }

    /**
     * Only stores the flag; it takes effect at the next onLayout, and only when title centering is
     * on.
     */
    public void setTitleFullDisplay(boolean titleFullDisplay) {
        this.titleFullDisplay = titleFullDisplay;
    }
}
