package api;

/**
 * Told each new string, int and long together.
 */
public interface TripleValueListener {
    void notifyTriple(String s, int i, long l);
}
