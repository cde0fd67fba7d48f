// Stand-in for the UT analytics SDK (com.ut.mini, an analytics service served by no Maven registry): builds one event hit as a map.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTEventHitBuilder {

    private final Map<String, String> hit = new HashMap<>();

    public UTEventHitBuilder(String pageName) {
        hit.put("page", pageName);
    }

    /** Later properties replace earlier ones of the same name. */
    public UTEventHitBuilder setProperties(Map<String, String> properties) {
        if (properties != null) {
            hit.putAll(properties);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
