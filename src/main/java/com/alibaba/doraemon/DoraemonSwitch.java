/*
 * Caches one enabled flag, computed from the provider on the first isEnabled call and reused
 * afterwards.
 */
package com.alibaba.doraemon;

/**
 * DoraemonSwitch
 */
public class DoraemonSwitch {

    private static volatile IDoraemonSwitchProvider provider;

    private static volatile Boolean enabled;

    /**
     * Double-checked locking on volatile fields asks the provider at most once; a provider that is
     * null at that moment fixes the answer to false from then on.
     */
    public static boolean isEnabled() {
        if (enabled == null) {
            synchronized (DoraemonSwitch.class) {
                if (enabled == null) {
                    enabled = provider != null && provider.isEnabled();
                }
            }
        }

        return enabled;
    }
}
