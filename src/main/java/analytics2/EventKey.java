/*
 * Wraps a string key and a version number as a value for hash-based collections, where identity
 * depends on the key alone.
 */
package analytics2;

/**
 * 事件键
 */
public class EventKey {
    
    private final String key;
    private final long version;
    
    public EventKey(String key, long version) {
        this.key = key;
        this.version = version;
    }
    
    /**
     * 获取键
     */
    public String getKey() {
        return key;
    }
    
    /**
     * 获取版本号
     */
    public long getVersion() {
        return version;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        EventKey eventKey = (EventKey) o;
        // The version is ignored, so keys "a"/1 and "a"/2 are equal. A null key equals only the
        // same instance, even though its hash code is 0.
        return key != null && key.equals(eventKey.key);
    }
    
    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
    
    @Override
    public String toString() {
        return key;
    }
}
