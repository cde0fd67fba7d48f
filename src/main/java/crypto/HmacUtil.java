package crypto;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC helpers for request signing (security.HmacSignatureProvider).
 */
public final class HmacUtil {

    private static final String HMAC_SHA1 = "HmacSHA1";

    private HmacUtil() {
    }

    /**
     * Signs data with key using HMAC-SHA1 and returns the digest Base64-encoded on one line.
     */
    public static String hmacSha1(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(new SecretKeySpec(key, HMAC_SHA1));
            return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException("HMAC-SHA1 signing failed", e);
        }
    }
}
