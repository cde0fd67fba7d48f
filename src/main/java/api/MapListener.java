package api;

import java.util.Map;

/**
 * Told each new map of named values.
 */
public interface MapListener {
    void notifyMap(Map<String, Object> values);
}
