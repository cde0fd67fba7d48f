/*
 * Reports whether the user agreed, as a single boolean.
 */
package com.lanvaza.lanvaza.setting.privacy;

public interface PrivacyCallback {
    void onResult(boolean agree);
}
