/*
 * Lazily creates a single process-wide ProviderFactory. That factory builds a new provider on
 * every call and passes the string argument straight into the provider's constructor.
 */
package security;

public class SignatureProviderHolder {

    private volatile static ProviderFactory instance;

    public static ProviderFactory getInstance() {
        if (instance == null) {
            instance = new ProviderFactory() {
                @Override
                public SignatureProvider getProvider(String algorithm) {
                    // The string passed as algorithm becomes the new provider's HMAC key.
                    return new HmacSignatureProvider(algorithm);
                }

                @Override
                public SignatureProvider getLegacyProvider(String algorithm) {
                    return new LegacySignatureProvider(algorithm);
                }
            };
        }
        return instance;
    }
}
