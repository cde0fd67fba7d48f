/*
 * Tracks nested arrays and maps being packed as a stack of container types and remaining child
 * counts, with slot 0 as a NONE base level. A push moves top up and records the container; callers
 * then decrement the count as each child is written and pop when the container ends.
 */
package com.selrovel.idl.msgpacklite.packer;

public final class PackerStack {
    private byte[] types;
    private static final byte NONE = 0;
    private static final byte ARRAY = 1;
    private static final byte MAP = 2;

    private int top = 0;

    /**
     * children count
     */
    private int[] counts;

    public PackerStack() {
        // Both arrays have 128 slots and slot 0 is the base, so at most 127 containers can be open
        // at once.
        types = new byte[128];
        counts = new int[128];
        types[0] = NONE;
    }

    public int getCount() {
        return counts[top];
    }

    public void pop() {
        top--;
    }

    public void pushArray(int childrenCount) {
        top++;
        types[top] = ARRAY;
        counts[top] = childrenCount;
    }

    /**
     * @param mapSize map size
     */
    public void pushMap(int mapSize) {
        top++;
        types[top] = MAP;
        // Keys and values count separately, so a map of 3 entries expects 6 children.
        counts[top] = mapSize * 2;
    }

    public void decrementCount() {
        counts[top]--;
    }

    public boolean isArray() {
        return types[top] == ARRAY;
    }

    public boolean isMap() {
        return types[top] == MAP;
    }
}
