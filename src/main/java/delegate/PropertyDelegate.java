/*
 * Contract for a delegate that reads and writes one property on a given owner.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate<T, V> {

    V getValue(T thisRef, KProperty<?> property);

    void setValue(T thisRef, KProperty<?> property, V value);
}
