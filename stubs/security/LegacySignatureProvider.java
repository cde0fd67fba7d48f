/*
 * Stand-in for the legacy signing back end that SignatureProviderHolder hands out
 * (getLegacyProvider): the older security SDK's signing, a security service that is not rebuilt.
 * It reports itself unsupported and performs no operation, which SignatureProvider allows
 * (null or false for what a provider does not perform); HmacSignatureProvider does the signing.
 */
package security;

import android.content.Context;

class LegacySignatureProvider implements SignatureProvider {

    private final String key;

    LegacySignatureProvider(String key) {
        this.key = key;
    }

    @Override
    public boolean isSupported() {
        return false;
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
        return null;
    }

    @Override
    public byte[] encrypt(Context context, String algorithm, String keyAlias, byte[] extras) {
        return null;
    }
}
