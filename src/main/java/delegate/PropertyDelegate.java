package delegate;

import kotlin.reflect.k_2;

/**
 * Kotlin delegated-property convention: getValue and setValue receive the owner and the property.
 */
public interface PropertyDelegate<T, V> {

    V getValue(T thisRef, k_2<?> property);

    void setValue(T thisRef, k_2<?> property, V value);
}
