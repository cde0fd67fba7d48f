/*
 * Lazily created singleton that caches whether the UI feature is enabled. The flag is read from
 * the feature object on the first isEnabled call and then kept; getFeature creates that object on
 * demand under the instance lock.
 */
package com.alibaba.android.dingtalkui;

public class DingUIContactInterface {

    private static volatile DingUIContactInterface instance;
    private Boolean enabled;
    private BaseDingUIFeature feature;

    public static DingUIContactInterface getInstance() {
        if (instance == null) {
            synchronized (DingUIContactInterface.class) {
                if (instance == null) {
                    instance = new DingUIContactInterface();
                }
            }
        }
        return instance;
    }

    private DingUIContactInterface() {

    }

    public boolean isEnabled() {
        if (enabled == null) {
            // The boxed Boolean uses null for not yet read; once set, the value is never
            // refreshed.
            enabled = this.getFeature().isEnabled();
        }
        return enabled;
    }

    public synchronized BaseDingUIFeature getFeature() {
        if (feature == null) {
            feature = new BaseDingUIFeature();
        }
        return feature;
    }

}
