package api;

/**
 * Told each new int value.
 */
public interface IntListener {
    void notifyValue(int value);
}
