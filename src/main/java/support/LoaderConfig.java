/*
 * Process-wide holder of loader limits, created on the first getInstance call through the nested
 * holder class. Its getters fall back to defaults when a stored value is out of range.
 */
package support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoaderConfig {

    private int maxSize = 40 * 1024;

    private float maxScale = 1.0f;

    // Scale per namespace; getScale caps it at maxScale
    private final Map<String, Float> scales = new ConcurrentHashMap<>();

    private boolean enabled = false;

    private int maxEntries = 50;

    /**
     * The JVM initializes this class on first access and runs that initialization once, which
     * makes the instance lazy without explicit locking.
     */
    private static class InstanceHolder {
        static final LoaderConfig INSTANCE = new LoaderConfig();
    }

    public static LoaderConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getMaxSize() {
        // Accepts 1 byte to 1 MiB; anything else, such as 0 or 2 MiB, yields the 40 KiB default.
        return maxSize > 0 && maxSize <= 1024 * 1024 ? maxSize : (40 * 1024);
    }

    public int getMaxEntries() {
        // Accepts 1 to 500; otherwise returns 50.
        return this.maxEntries > 0 && maxEntries <= 500 ? this.maxEntries : 50;
    }

    /**
     * ns must not be null, because ConcurrentHashMap rejects null keys. A namespace with no entry
     * gets 1.0, and the result never exceeds maxScale, so with maxScale 0.5 a stored 2.0 returns
     * 0.5.
     */
    public float getScale(String ns) {

        Float value = scales.get(ns);
        if (value != null) {
            return Math.min(value, maxScale);
        }

        return Math.min(1.0f, maxScale);
    }

    public boolean isEnabled() {
        return enabled;
    }

    private LoaderConfig() {

    }
}
