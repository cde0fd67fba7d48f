/*
 * Reads skinning attributes from a view's XML (group, color name, enable flag) and keeps the skin
 * attributes built from them in a map keyed by skin name. The constructor works out the enable
 * flag and registers a "skin_color" attribute. Later callers add, look up or recolor attributes by
 * that name. Every attribute is created with the current group, and in dark mode ColorManager's
 * check requires the group to exist before adding and forbids changing it afterwards.
 */
package com.alibaba.android.dingtalkui.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;

import app.color.ColorManager;

import com.alibaba.android.dingtalkui.skin.ColorSkinAttribute;
import com.alibaba.android.dingtalkui.skin.SkinAttribute;

import java.util.HashMap;

public class DtSkinAttributes {
    /**
     * Null means no value was ever decided, as when attrs was null; isSkinEnabled reads null as
     * false.
     */
    private Boolean skinEnable;
    private String skinGroup;
    /**
     * Keyed by skin name, so adding a second attribute under the same name replaces the first.
     */
    private HashMap<String, SkinAttribute> attributeMap = new HashMap<>(4);

    /**
     * Transparent fallback color handed to the "skin_color" attribute that the constructor
     * creates.
     */
    private static ColorStateList defaultColor = ColorStateList.valueOf(Color.TRANSPARENT);

    public DtSkinAttributes(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    /**
     * The flag is resolved in this order: an explicit skin_enable value wins; otherwise a group or
     * color makes it true; otherwise defaultSkinEnable is used. With null attrs the method returns
     * at once, leaving skinGroup and skinEnable null.
     */
    public DtSkinAttributes(Context context, AttributeSet attrs, Boolean defaultSkinEnable) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DtSkin);
        if (array != null && array.length() > 0) {
            skinGroup = array.getString(R.styleable.DtSkin_skin_group);
            String color = array.getString(R.styleable.DtSkin_skin_color);
            int enableAttr = R.styleable.DtSkin_skin_enable;
            if (array.hasValue(enableAttr)) {
                skinEnable = array.getBoolean(enableAttr, false);
            } else if (skinGroup != null || color != null) {
                skinEnable = true;
            } else {
                skinEnable = defaultSkinEnable;
            }

            if(!TextUtils.isEmpty(color)) {
                this.addColorAttribute("skin_color", color, defaultColor);
            }

        }
        // Normalising to "" counts the group as set, so checkSkinGroup passes and setSkinGroup
        // treats later different groups as changes.
        if (skinGroup == null) {
            skinGroup = "";
        }
        if (array != null) {
            array.recycle();
        }
    }

    /**
     * Throws only in dark mode with no group yet, i.e. when built from null attrs and setSkinGroup
     * was never called.
     */
    private void checkSkinGroup() {
        if (ColorManager.getInstance().isDark() && skinGroup == null) {
            throw new RuntimeException("skin group should set first.");
        }
    }

    public void addColorAttribute(String skinName, String colorName, ColorStateList color) {
        checkSkinGroup();
        if (TextUtils.isEmpty(colorName)) {
            return;
        }
        // The attribute keeps the group it was created with, so a later setSkinGroup does not
        // reach attributes already added.
        ColorSkinAttribute attribute = new ColorSkinAttribute(skinGroup, skinName, colorName, color);
        attributeMap.put(skinName, attribute);
    }

    public ColorSkinAttribute getColorAttribute(String skinName) {
        if(TextUtils.isEmpty(skinName)) {
            return null;
        }
        SkinAttribute attribute = attributeMap.get(skinName);
        if(attribute instanceof ColorSkinAttribute) {
            return (ColorSkinAttribute) attribute;
        }
        return null;
    }

    public boolean isSkinEnabled() {
        return skinEnable != null && skinEnable;
    }

    /**
     * Returns true only when the name maps to a color attribute; it never creates one, unlike
     * addColorAttribute.
     */
    public boolean updateColor(String skinName, ColorStateList color) {
        if (TextUtils.isEmpty(skinName)) {
            return false;
        }
        SkinAttribute attribute = attributeMap.get(skinName);
        if (attribute instanceof ColorSkinAttribute) {
            ((ColorSkinAttribute)attribute).setColor(color);
            return true;
        }
        return false;
    }



    public void setSkinEnable(boolean enable) {
        skinEnable = enable;
    }

    /**
     * Only the first assignment sticks, with null stored as "". Passing the current group again is
     * a no-op. A different group later throws in dark mode and is silently ignored otherwise.
     */
    public void setSkinGroup(String group) {
        if (skinGroup != null && TextUtils.equals(skinGroup, group)) {
            return;
        }
        if (skinGroup == null) {
            skinGroup = (group == null) ? "" : group;
        } else if (ColorManager.getInstance().isDark()) {
            throw new RuntimeException("skin group already been set");
        }
    }

}
