package com.alibaba.android.dingtalkui.skin;

/**
 * A value of a view that a skin may replace: its skin group and its name in the view.
 */
public abstract class SkinAttribute {
    private final String skinGroup;
    private final String skinName;

    protected SkinAttribute(String skinGroup, String skinName) {
        this.skinGroup = skinGroup;
        this.skinName = skinName;
    }

    public String getSkinGroup() {
        return skinGroup;
    }

    public String getSkinName() {
        return skinName;
    }
}
