/*
 * Signs content with HMAC-SHA1, using the key string given at construction. Every other
 * SignatureProvider operation returns a fixed false or null.
 */
package security;

import android.content.Context;
import android.text.TextUtils;

import crypto.HmacUtil;

class HmacSignatureProvider implements SignatureProvider {

    /**
     * Its bytes become the HMAC key; a null or empty key makes sign return null.
     */
    private String key;

    HmacSignatureProvider(String key) {
        this.key = key;
    }

    @Override
    public boolean isSupported() {
        // Reports true even when the key is empty, so callers must still handle a null result from
        // sign.
        return true;
    }

    @Override
    public boolean verify(Context context, String algorithm, byte[] signature) {
        return false;
    }

    @Override
    public byte[] getSecret(Context context, String appId) {
        return null;
    }

    @Override
    public String sign(Context context, String algorithm, String appId, String content) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The comparison ignores case, and any other name, including null, yields null. appId
        // plays no part in the signature.
        if ("HMAC_SHA1".equalsIgnoreCase(algorithm)) {
            // getBytes uses the platform default charset for both key and content.
            return HmacUtil.hmacSha1(key.getBytes(), content.getBytes());
        }
        return null;
    }

    @Override
    public byte[] encrypt(Context context, String algorithm, String keyAlias, byte[] extras) {
        return null;
    }
}
