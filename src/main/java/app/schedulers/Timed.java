/*
 * Pairs a value with a time and its TimeUnit in an immutable object. equals compares all three
 * fields, and hashCode and toString are built from the same fields.
 */
package app.schedulers;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // The unit is required, so equals and hashCode can use it without a null check; a null
        // unit fails at construction.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return time;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Timed) {
            Timed<?> other = (Timed<?>) o;
            // ObjectHelper.equals treats two null values as equal, so Timed(null, 5, SECONDS)
            // equals another Timed(null, 5, SECONDS).
            return ObjectHelper.equals(value, other.value)
                    && time == other.time
                    && ObjectHelper.equals(unit, other.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        T v = value;
        // A null value contributes 0 before time and unit are mixed in.
        int hash = v != null ? v.hashCode() : 0;
        long time2 = time;
        hash = hash * 31 + (int)(time2 ^ (time2 >>> 31));
        hash = hash * 31 + unit.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
