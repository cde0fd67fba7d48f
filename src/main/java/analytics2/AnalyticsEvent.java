/*
 * Holds one named event with a millisecond timestamp and an optional parameter map. The map-taking
 * constructor stamps the current wall-clock time through the timestamp constructor. Calling the
 * timestamp constructor directly leaves the parameters null.
 */
package analytics2;

import java.util.Map;

/**
 * 分析事件
 */
public class AnalyticsEvent {
    
    private final String name;
    private final long timestamp;
    private Map<String, Object> params;
    
    public AnalyticsEvent(String name, Map<String, Object> params) {
        this(name, System.currentTimeMillis());
        this.params = params;
    }
    
    public AnalyticsEvent(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
    
    /**
     * 获取事件名称
     */
    public String getName() {
        return name;
    }
    
    /**
     * 获取参数
     */
    public Map<String, Object> getParams() {
        return params;
    }
    
    /**
     * 获取时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }
    
    @Override
    public String toString() {
        // Only name and timestamp appear in the text form; the parameters are left out.
        return "Event{" +
                "name='" + name + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
