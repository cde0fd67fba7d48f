/*
 * Per-object attribute store: a map from AttributeKey to an Attribute holder, where each holder is
 * an AtomicReference carrying the value. The map is created lazily and installed once by
 * compare-and-set; every read or write of it synchronizes on the map itself. Holders keep a
 * reference to that same map so they can unregister themselves. Keys are matched by identity, not
 * equals.
 */
package com.selrovel.protocol.attribute;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class DefaultAttributeMap {
    private static final AtomicReferenceFieldUpdater<DefaultAttributeMap, Map> MAP_UPDATER;
    static {
        AtomicReferenceFieldUpdater<DefaultAttributeMap, Map> referenceFieldUpdater = AtomicReferenceFieldUpdater
                .newUpdater(DefaultAttributeMap.class, Map.class, "c");

        MAP_UPDATER = referenceFieldUpdater;
    }
    // name is looked up reflectively by MAP_UPDATER
    private volatile Map<AttributeKey<?>, Attribute<?>> c;

    public DefaultAttributeMap() {
    }

    /**
     * Whichever thread wins the compare-and-set installs the map; a losing thread discards its own
     * and uses the winner's. A holder is created on first lookup, so even a read adds an entry.
     */
    public <T> Attribute<T> getAttribute(AttributeKey<T> key) {
        Map<AttributeKey<?>, Attribute<?>> map = this.c;
        if (map == null) {
            map = new IdentityHashMap(4);
            if (!MAP_UPDATER.compareAndSet(this, null, map)) {
                map = this.c;
            }
        }

        synchronized (map) {
            Attribute<T> attribute = (Attribute<T>) map.get(key);
            if (attribute == null) {
                attribute = new DefaultAttribute<T>(map, key);
                map.put(key, attribute);
            }
            return attribute;
        }
    }

    /**
     * A missing key or a null value yields false; the lookup itself registers an empty holder.
     */
    public boolean getBoolean(AttributeKey<Boolean> key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(AttributeKey<Boolean> key, boolean defaultVal) {
        Attribute<Boolean> attribute = getAttribute(key);
        Boolean value = attribute.get();
        return value != null ? value : defaultVal;
    }

    /**
     * Does not create the map or an entry; a holder whose value is null still counts as present.
     */
    public boolean hasAttribute(AttributeKey key) {
        Map<AttributeKey<?>, Attribute<?>> map = c;
        if (map != null) {
            synchronized (map) {
                if (map.containsKey(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks presence first so reading an absent int adds no entry; absent or null both give 0.
     */
    public int getInt(AttributeKey<Integer> key) {
        if (hasAttribute(key)) {
            Integer value = getAttribute(key).get();
            return value != null ? value : 0;
        }
        return 0;
    }

    class DefaultAttribute<T> extends AtomicReference<T> implements Attribute<T> {
        private final AttributeKey<T> key;
        private final Map<AttributeKey<?>, Attribute<?>> map;

        DefaultAttribute(Map<AttributeKey<?>, Attribute<?>> map, AttributeKey<T> key) {
            this.key = key;
            this.map = map;
        }

        /**
         * Removes only while the map still points at this holder, so a newer holder for the same
         * key is left in place.
         */
        private void remove0() {
            synchronized (map) {
                if (map.get(key) == this) {
                    map.remove(key);
                }
            }
        }

        public boolean exists() {
            return get() != null;
        }

        /**
         * Clears the value atomically before unregistering, so the returned value is the last one
         * set.
         */
        public T getAndRemove() {
            T t = getAndSet(null);
            remove0();
            return t;
        }

        public AttributeKey<T> key() {
            return key;
        }

        public void remove() {
            set(null);
            remove0();
        }
    }
}
