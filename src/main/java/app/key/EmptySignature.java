package app.key;

import androidx.annotation.NonNull;

import cache.Key;

import java.security.MessageDigest;

/**
 * A {@link Key} implementation that adds nothing to the digest. Use the shared instance
 * returned by {@link #getInstance()}.
 */
public final class EmptySignature implements Key {

    /**
     * A single shared instance, and the private constructor keeps others from being made.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() { }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Writes nothing, so this key leaves the digest unchanged.
     */
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) { }

    @Override
    public String toString() {
        return "EmptySignature";
    }

}
