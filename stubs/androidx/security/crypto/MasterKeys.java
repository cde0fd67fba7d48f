/*
 * Stand-in for androidx.security:security-crypto's MasterKeys (the library is served only by
 * Google's Maven repository, not by Maven Central). The real class keeps its master key in the
 * Android Keystore, which has no JVM counterpart; here the alias names the key that
 * EncryptedSharedPreferences derives in this process. Only the members the app calls.
 */
package androidx.security.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public final class MasterKeys {

    private static final String MASTER_KEY_ALIAS = "_androidx_security_master_key_";

    public static final KeyGenParameterSpec AES256_GCM_SPEC = new KeyGenParameterSpec.Builder(
            MASTER_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build();

    private MasterKeys() {
    }

    /** Returns the alias of the master key described by the spec. */
    public static String getOrCreate(KeyGenParameterSpec spec) {
        if (spec.getKeySize() != 256 || !java.util.Arrays.asList(spec.getBlockModes()).contains(KeyProperties.BLOCK_MODE_GCM)) {
            throw new IllegalArgumentException("invalid key spec: AES256 GCM expected");
        }
        return spec.getKeystoreAlias();
    }
}
