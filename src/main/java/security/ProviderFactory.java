/*
 * Supplies a SignatureProvider for an algorithm string, in a current or a legacy variant.
 */
package security;

public interface ProviderFactory {
    SignatureProvider getProvider(String algorithm);

    SignatureProvider getLegacyProvider(String algorithm);
}
