/*
 * Fixed-capacity ring that overwrites its oldest slot once it is full. put writes at head and
 * returns the value it displaced, and poll removes items oldest first.
 */
package support;

public class RingBuffer<T> {

    private int head = 0;
    private int size = 0;
    private final Object[] items;
    private final int capacity;

    /**
     * size must be at least 1, since put indexes items[head] and reduces head modulo capacity.
     */
    public RingBuffer(int size) {
        this.items = new Object[size];
        this.capacity = size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public T poll() {
        if (isEmpty()) {
            return null;
        }

        // The oldest item sits size slots behind head, and adding capacity keeps the operand
        // non-negative before the modulo; with capacity 4, head 1 and size 3, tail is 2.
        int tail = (this.head - this.size + this.capacity) % capacity;
        T val = (T) items[tail];
        items[tail] = null;
        size--;
        return val;
    }

    public T put(T val) {
        // When the ring is full, this slot holds the oldest item, which is returned and
        // overwritten; otherwise the slot is null.
        T oldVal = (T) items[head];
        items[head] = val;
        head++;
        head = head % this.capacity;
        if (this.size < this.capacity) {
            this.size++;
        }

        return oldVal;
    }
}
