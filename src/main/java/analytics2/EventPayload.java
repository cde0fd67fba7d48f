/*
 * Collects an event's name with three string-keyed maps that chained add calls fill, each call
 * merging its argument into the matching map. Attributes and extras start null and become HashMaps
 * on the first non-null add. Context starts as whatever map the constructor receives.
 */
package analytics2;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件负载
 * 用于携带事件的详细信息
 */
public class EventPayload {
    
    private final String name;
    private Map<String, Object> attributes;
    private Map<String, Object> context;
    private Map<String, Object> extras;
    
    public EventPayload(String name, Map<String, Object> context) {
        this.name = name;
        // The caller's map is stored as is, so a later addContext merges into that same map, and
        // merging into an unmodifiable map throws UnsupportedOperationException.
        this.context = context;
    }
    
    /**
     * 获取属性
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }
    
    /**
     * 添加属性
     */
    public EventPayload addAttributes(Map<String, Object> attrs) {
        // A null argument leaves the payload unchanged; on putAll a key that is already present
        // takes the new value.
        if (attrs == null) {
            return this;
        }
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.putAll(attrs);
        return this;
    }
    
    /**
     * 添加上下文
     */
    public EventPayload addContext(Map<String, Object> ctx) {
        if (ctx == null) {
            return this;
        }
        if (context == null) {
            context = new HashMap<>();
        }
        context.putAll(ctx);
        return this;
    }
    
    /**
     * 添加额外数据
     */
    public EventPayload addExtras(Map<String, Object> ex) {
        if (ex == null) {
            return this;
        }
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.putAll(ex);
        return this;
    }
    
    /**
     * 获取事件名称
     */
    public String getName() {
        return name;
    }
    
    /**
     * 获取上下文
     */
    public Map<String, Object> getContext() {
        return context;
    }
    
    /**
     * 获取额外数据
     */
    public Map<String, Object> getExtras() {
        return extras;
    }
    
    @Override
    public String toString() {
        return name;
    }
}
