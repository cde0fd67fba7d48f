/*
 * Holds a key, a tag, an integer code and a byte payload, all set once in the constructor and read
 * through getters. The payload array is stored and returned as passed, so callers share it.
 */
package support;

public class CacheEntry {

    private final String key;
    private final String tag;
    private final int code;
    private final byte[] payload;

    public CacheEntry(String key, String tag, int code, byte[] payload) {
        this.key = key;
        this.tag = tag;
        this.code = code;
        this.payload = payload;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTag() {
        return tag;
    }
}
