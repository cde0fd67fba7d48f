package api;

/**
 * Told each new pair of ints.
 */
public interface IntPairListener {
    void notifyPair(int first, int second);
}
