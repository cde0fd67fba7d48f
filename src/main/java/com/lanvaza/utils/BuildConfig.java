package com.lanvaza.utils;

/**
 * The build constants that the Android build generates for this package. FLAVOR names the
 * product flavor of this build: not "product", so secure preferences are kept with
 * SecurePreferences rather than the Android Keystore, which the JVM host doesn't have.
 */
public final class BuildConfig {
    public static final String FLAVOR = "develop";

    private BuildConfig() {
    }
}
