/*
 * Abstract source of the enabled flag that DoraemonSwitch reads once and caches.
 */
package com.alibaba.doraemon;

/**
 * IDoraemonSwitchProvider
 */
public abstract class IDoraemonSwitchProvider {
    public abstract boolean isEnabled();
}
