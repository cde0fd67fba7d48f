/*
 * Mutable holder pairing a key and display label with a value, a hint and the value's expected
 * Class.
 */
package activity;

public class KeyValueEntry {
    public String key;
    public String label;
    public Object value;
    public String hint;
    public Class<?> type;
}
