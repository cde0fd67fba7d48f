/*
 * Stand-in for androidx.security:security-crypto's EncryptedSharedPreferences (the library is
 * served only by Google's Maven repository, not by Maven Central, and its keys live in the Android
 * Keystore, which has no JVM counterpart). create() hands back the app's private preferences file
 * of that name: values are stored, read and listened to as the callers expect, without the
 * encryption layer. Only the members the app calls.
 */
package androidx.security.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public final class EncryptedSharedPreferences {

    public enum PrefKeyEncryptionScheme {
        AES256_SIV
    }

    public enum PrefValueEncryptionScheme {
        AES256_GCM
    }

    private EncryptedSharedPreferences() {
    }

    public static SharedPreferences create(String fileName, String masterKeyAlias, Context context,
            PrefKeyEncryptionScheme prefKeyEncryptionScheme,
            PrefValueEncryptionScheme prefValueEncryptionScheme) {
        if (fileName == null || masterKeyAlias == null || context == null) {
            throw new IllegalArgumentException("fileName, masterKeyAlias and context are required");
        }
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
