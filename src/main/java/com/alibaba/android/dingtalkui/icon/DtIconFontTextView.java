/*
 * Renders text in an icon font, derives pressed and disabled text colors from one base color, and
 * can take its color from the app-wide skin that ColorManager holds. Every constructor first
 * records the current text colors under the "skin_color" key, then rebuilds a three-state color
 * list from the current color. On attach the view switches to the icon typeface, joins
 * ColorManager's listeners and applies the skin color. On detach it leaves the listeners, so it is
 * registered only while attached.
 */
package com.alibaba.android.dingtalkui.icon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;

import com.alibaba.android.dingtalkui.utils.ColorUtils;
import icon.IconDrawable;
import com.alibaba.android.dingtalkui.skin.ColorSkinAttribute;
import app.color.ColorManager;
import app.color.SkinListener;

public class DtIconFontTextView extends TextView implements SkinListener {

    protected DtSkinAttributes skinAttributes;

    public DtIconFontTextView(Context context) {
        super(context);
        initSkinAttributes(null);
        initColors(context, null);
    }

    public DtIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSkinAttributes(attrs);
        initColors(context, attrs);
    }

    public DtIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSkinAttributes(attrs);
        initColors(context, attrs);
    }

    /**
     * ColorStateList uses the first row that matches, so the order matters: a pressed, enabled
     * view matches row 0 and gets pressedColor before the broader enabled row can catch it. Any
     * view that is not enabled falls through to row 2.
     */
    private void applyStateColors(int color, int pressedColor, int disabledColor) {
        int[] colors = new int[3];
        colors[0] = pressedColor;
        colors[1] = color;
        colors[2] = disabledColor;
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_enabled};
        // This is the ColorStateList overload, which this class does not override, so it does not
        // loop back into setTextColor(int).
        setTextColor(new ColorStateList(states, colors));
    }

    private void initSkinAttributes(AttributeSet attrs) {

        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        skinAttributes.updateColor("skin_color", getTextColors());
    }

    private void initColors(Context context, AttributeSet attrs) {
        setColorlist(getCurrentTextColor());
    }

    private void setColorlist(int color) {
        applyStateColors(color, ColorUtils.getPressedColor(color), ColorUtils.getDisabledColor(color));
    }

    /**
     * Skinning needs all three conditions: ColorManager loaded, skin attributes created, and skin
     * enabled through setSupportSkin.
     */
    public boolean isSkinActive() {
        return (ColorManager.getInstance().isLoaded())
                && (skinAttributes != null) && (skinAttributes.isSkinEnabled());
    }

    public void applySkinColor() {
        if (isSkinActive()) {
            ColorSkinAttribute skinAttribute = skinAttributes.getColorAttribute("skin_color");
            if (skinAttribute != null) {
                setTextColor(skinAttribute.getColor());
            }
        }
    }

    @Override
    public Typeface getTypeface() {
        return IconDrawable.loadTypeface();
    }

    @Override
    public boolean isImportantForAccessibility() {
        // Without a content description the glyph is never reported as important for
        // accessibility, whatever the superclass would say.
        return !TextUtils.isEmpty(getContentDescription()) && super.isImportantForAccessibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTypeface(getTypeface());
        setIncludeFontPadding(false);
        ColorManager.getInstance().addListener(this);
        applySkinColor();
    }

    @Override
    protected void onDetachedFromWindow() {
        ColorManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    public void setSkinAttrGroup(String skinGroup) {
        skinAttributes.setSkinGroup(skinGroup);
    }

    public void setSupportSkin(boolean enable) {
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(enable);
        }
    }

    /**
     * After the plain color is set, the state list is rebuilt so the pressed and disabled shades
     * follow the new base color. That ColorStateList then replaces the single color just set.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        setColorlist(color);
    }

    public void setTextColorSkinId(String skinId, ColorStateList colorList) {
        skinAttributes.addColorAttribute("skin_color", skinId, colorList);
    }

}
