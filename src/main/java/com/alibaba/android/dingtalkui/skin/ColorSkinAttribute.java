package com.alibaba.android.dingtalkui.skin;

import android.content.res.ColorStateList;

/**
 * A colour that a skin may replace: the skin colour's name, and the colours currently used.
 */
public class ColorSkinAttribute extends SkinAttribute {
    private final String colorName;
    private ColorStateList color;

    public ColorSkinAttribute(String skinGroup, String skinName, String colorName, ColorStateList color) {
        super(skinGroup, skinName);
        this.colorName = colorName;
        this.color = color;
    }

    public String getColorName() {
        return colorName;
    }

    public ColorStateList getColorStateList() {
        return color;
    }

    public int getColor() {
        return color != null ? color.getDefaultColor() : 0;
    }

    public void setColor(ColorStateList color) {
        this.color = color;
    }
}
