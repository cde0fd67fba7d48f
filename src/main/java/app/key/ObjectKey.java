/*
 * Serves as a cache key that wraps a non-null object. Equality and hash delegate to that object.
 * The digest is fed the bytes of the object's toString in Key.CHARSET.
 */
package app.key;

import androidx.annotation.NonNull;

import cache.Key;
import util.ArrayUtils;

import java.security.MessageDigest;

public final class ObjectKey implements Key {

    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = ArrayUtils.checkNotNull(object);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without dereferencing.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

}
