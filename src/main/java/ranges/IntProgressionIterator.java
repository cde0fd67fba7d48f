/*
 * Yields ints from first toward end, moving by step, including end itself. The constructor decides
 * whether the sequence is empty. nextValue always holds the value to return next. The sequence
 * stops only when nextValue equals end, so end must be first plus a whole multiple of step. For
 * example, first 1, end 7, step 3 yields 1, 4, 7.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int end;
    private final int step;
    private boolean hasNextValue;
    private int nextValue;

    public IntProgressionIterator( int first,  int end,  int step) {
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

        // For an empty sequence nextValue is set to end. The first nextInt then takes the end
        // branch with hasNextValue false and throws.
        this.nextValue = this.hasNextValue ? first : end;
    }

    public boolean hasNext() {
        return this.hasNextValue;
    }

    public int nextInt() {
        int value = this.nextValue;
        // Hitting end returns that final value and clears hasNextValue; the value is not advanced
        // past end.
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
