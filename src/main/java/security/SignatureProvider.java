/*
 * Contract that signing back ends implement, with every operation taking an Android Context.
 * HmacSignatureProvider, for one, answers most operations with null or false.
 */
package security;

import android.content.Context;

public interface SignatureProvider {
    boolean isSupported();

    boolean verify(Context context, String algorithm, byte[] signature);

    byte[] getSecret(Context context, String signInString);

    String sign(Context context, String algorithm, String appId, String content);

    byte[] encrypt(Context context, String algorithm, String algorithm1, byte[] content);
}
