package com.alibaba.android.dingtalkui;

/**
 * The switch of the UI widgets that DingUIContactInterface reads once. The widgets are on unless
 * a subclass turns them off.
 */
public class BaseDingUIFeature {

    public boolean isEnabled() {
        return true;
    }
}
