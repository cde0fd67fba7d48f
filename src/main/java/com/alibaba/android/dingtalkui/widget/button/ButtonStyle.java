/*
 * Turns a ButtonTheme of colors and a SizeSpec of dimensions into ready drawables, a text color
 * list and pixel sizes. refresh rebuilds all of these, so after setTheme or setSize it must be
 * called before the getters reflect the change. The stroke getters are the exception: they read
 * the theme on each call. AbstractButton reads these values in setStyle and onDraw.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;

class ButtonStyle {
    /**
     * 文本内容的大小
     */
    protected int textSize;

    /**
     * 内间距
     */
    protected int padding;

    /**
     * 圆角半径
     */
    protected int cornerRadius;

    /**
     * 高度
     */
    protected int height;

    /**
     * 宽度
     */
    protected int width;

    /**
     * 文字颜色
     */
    protected ColorStateList textColorList;

    /**
     * 背景
     */
    protected Drawable backgroundDrawable;

    /**
     * 前景点击效果
     */
    protected Drawable foregroundDrawable;

    /**
     * 主题
     */
    private ButtonTheme theme;
    /**
     * 尺寸
     */
    private SizeSpec size;


    /**
     * Calling refresh in the constructor means a new style is complete and usable at once.
     */
    public ButtonStyle(ButtonTheme theme, SizeSpec size) {
        this.theme = theme;
        this.size = size;
        this.refresh();
    }

    public Drawable getBackground() {
        return backgroundDrawable;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public Drawable getForeground() {
        return foregroundDrawable;
    }

    public int getHeight() {
        return height;
    }

    public int getPadding() {
        return padding;
    }

    /**
     * Stroke values are read from the theme on every call, so they follow a theme change even
     * without refresh.
     */
    public int getEnabledStrokeColor() {
        return theme.getEnabledStrokeColor();
    }

    public int getDisabledStrokeColor() {
        return theme.getDisabledStrokeColor();
    }

    public int getPressedStrokeColor() {
        return theme.getPressedStrokeColor();
    }

    public int getStrokeWidth() {
        return theme.getStrokeWidth();
    }

    public ColorStateList getTextColorList() {
        return textColorList;
    }

    /**
     * 获取文本尺寸
     * @return
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * 获取颜色主题
     *
     * @return
     */
    public ButtonTheme getTheme() {
        return theme;
    }

    /**
     * 宽度
     *
     * @return
     */
    public int getWidth() {
        return width;
    }

    /**
     * 背景内容
     */
    protected void buildBackground() {
        //保持固定状态枚举顺序
        //[ePressed,!eEnabled,eDefault]
        final int[][] states = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{-android.R.attr.state_enabled},
            new int[]{},};

        //圆角
        cornerRadius = size.getCornerRadius();

        //不可点击
        GradientDrawable beforeDrawable = new GradientDrawable();
        // Each fill gets the size spec's radius so it matches the rounded clip and the border
        // drawn by the button.
        beforeDrawable.setCornerRadius(cornerRadius);
        beforeDrawable.setColor(theme.getDisabledFillColor());

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(cornerRadius);
        pressedDrawable.setColor(theme.getPressedFillColor());

        //普通状态
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(cornerRadius);
        defaultDrawable.setColor(theme.getDefaultFillColor());

        //添加波纹效果
        final int[][] rippleStates = new int[][]{new int[]{},};
        // The ripple uses the theme's pressed fill color in every state, because the single empty
        // state set matches all states.
        final int[] rippleColors = new int[]{theme.getPressedFillColor()};
        ColorStateList rippleColor = new ColorStateList(rippleStates, rippleColors);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first entry that matches. The disabled entry must therefore
        // come before the empty default, which matches every state.
        stateListDrawable.addState(states[1], beforeDrawable);
        stateListDrawable.addState(states[2], defaultDrawable);
        Drawable mask = null;
        backgroundDrawable = new RippleDrawable(rippleColor, stateListDrawable, mask);
    }

    /**
     * 尺寸
     */
    protected void updateDimensions() {
        padding = size.getPadding();
        textSize = size.getTextSize();
        height = size.getHeight();
        // Only two widths are produced: MATCH_PARENT when the spec asks for it, otherwise
        // WRAP_CONTENT, which the progress button later replaces with a measured width.
        if (size.isMatchParent()) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 添加波纹效果
     */
    protected void buildRipple() {
        final int radius = size.getCornerRadius();
        final int[][] rippleStates = new int[][]{
            new int[]{},
        };
        final int[] rippleColors = new int[]{theme.getRippleColor()};
        ColorStateList rippleColor = new ColorStateList(rippleStates, rippleColors);
        GradientDrawable maskDrawable = new GradientDrawable();
        // Only the mask's alpha matters, so the opaque white rounded rect limits the ripple to the
        // button's rounded shape.
        maskDrawable.setCornerRadius(radius);
        maskDrawable.setColor(Color.WHITE);

        // There is no content layer, so this drawable draws only the ripple and is used as the
        // foreground over the background.
        foregroundDrawable = new RippleDrawable(rippleColor, null, maskDrawable);
    }

    /**
     * 文本内容颜色
     */
    protected void buildTextColors() {
        //保持固定状态枚举顺序
        //[ePressed,!eEnabled,eDefault]
        final int[][] states = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{-android.R.attr.state_enabled},
            new int[]{},
        };

        // The colors line up by index with the states above. ColorStateList takes the first match,
        // so pressed wins over disabled: a disabled, unpressed button gets the disabled text
        // color, and an idle enabled one gets the default.
        final int[] colors = new int[]{
            theme.getPressedTextColor(),
            theme.getDisabledTextColor(),
            theme.getTextColor(),
        };

        textColorList = new ColorStateList(states, colors);
    }

    /**
     * 设置任意属性后调用该方法重绘
     */
    public void refresh() {
        // buildBackground sets cornerRadius, and the other builders read the size spec directly,
        // so their order does not change the result.
        buildBackground();
        buildTextColors();
        buildRipple();
        updateDimensions();
    }

    /**
     * Stores the spec only; refresh must run to rebuild values from it.
     */
    public void setSize(SizeSpec size) {
        this.size = size;
    }

    public void setTheme(ButtonTheme theme) {
        this.theme = theme;
    }
}
