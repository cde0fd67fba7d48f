/*
 * Long counterpart of IntProgressionIterator. It steps from first toward end by step and includes
 * end. The sequence ends only when the current value equals end, so end must be reachable from
 * first in exact steps. For example, first 10, end 4, step -3 yields 10, 7, 4.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
    private final long end;
    private final long step;
    private boolean hasNextValue;
    private long nextValue;

    public LongProgressionIterator( long first,  long end,  long step) {
        this.end = end;
        this.step = step;
        if (step > 0) {
            boolean inRange;
            if (first <= end) {
                inRange = true;
            } else {
                inRange = false;
            }

            this.hasNextValue = inRange;
        } else {
            boolean inRange;
            if (first >= end) {
                inRange = true;
            } else {
                inRange = false;
            }

            this.hasNextValue = inRange;
        }

        // When empty, nextValue is set to end so that nextLong falls into the end branch and
        // throws NoSuchElementException.
        this.nextValue = this.hasNextValue ? first : end;
    }

    public boolean hasNext() {
        return this.hasNextValue;
    }

    public long nextLong() {
        long value = this.nextValue;
        // The last element is returned here and hasNextValue is cleared; any later call throws.
        if (value == this.end) {
            if (!this.hasNextValue) {
                throw new NoSuchElementException();
            }

            this.hasNextValue = false;
        } else {
            this.nextValue += this.step;
        }

        return value;
    }
}
