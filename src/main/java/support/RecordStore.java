/*
 * Groups string values into accumulators keyed by a scope and name pair, creating each one on
 * first request and letting callers remove or clear them. Each accumulator maps a key to every
 * value added under it, joined by the character with code 1, and keeps a running character total
 * and call count. Both maps are plain HashMaps without synchronization, and getEntries hands out
 * the live map.
 */
package support;

import java.util.HashMap;
import java.util.Map;

public class RecordStore {

    private Map<String, StringAccumulator> entries = new HashMap<>();

    public void clear() {
        entries.clear();
    }

    public StringAccumulator getOrCreate(String scope, String name) {
        // The key is the scope length, scope and name, the same form that remove builds.
        final String key = keyOf(scope, name);
        StringAccumulator acc = entries.get(key);
        if (acc == null) {
            acc = new StringAccumulator(scope, name);
            entries.put(key, acc);
        }
        return acc;
    }

    public Map<String, StringAccumulator> getEntries() {
        return entries;
    }

    /**
     * Returns the removed accumulator, or null when none was stored for the pair.
     */
    public StringAccumulator remove(String scope, String name) {
        final String key = keyOf(scope, name);
        return entries.remove(key);
    }

    /**
     * The length prefix keeps pairs apart that would otherwise join to the same text: ("ab","c")
     * gives "2:abc", while ("a","bc") gives "1:abc". A null scope or name is written as the text
     * null.
     */
    private static String keyOf(String scope, String name) {
        final String s = String.valueOf(scope);
        return s.length() + ":" + s + name;
    }

    public static class StringAccumulator {
        private final Map<String, StringBuilder> valuesByKey = new HashMap<>();
        private int totalLength = 0;
        private int count = 0;
        private final String scope;
        private final String name;

        public StringAccumulator(String scope, String name) {
            this.scope = scope;
            this.name = name;
        }

        /**
         * Both arguments must be non-null. A repeated key appends char 1 and then the value, so
         * adding "x" and then "y" under one key stores x, char 1, y. totalLength counts only value
         * characters, 2 here with the separators excluded, and count counts calls, also 2.
         */
        public void add(String key, String val) {
            if (key == null || val == null) {
                throw new IllegalArgumentException();
            }

            StringBuilder valBuilder = valuesByKey.get(key);
            if (valBuilder == null) {
                valBuilder = new StringBuilder(val);
                valuesByKey.put(key, valBuilder);
            } else {
                valBuilder.append((char) 1);
                valBuilder.append(val);
            }

            totalLength += val.length();
            count++;
        }

        /**
         * Builds a new map of String snapshots, so later add calls do not change a map that was
         * already returned.
         */
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, StringBuilder> entry : valuesByKey.entrySet()) {
                map.put(entry.getKey(), entry.getValue().toString());
            }
            return map;
        }

        public int getTotalLength() {
            return totalLength;
        }

        public String getScope() {
            return scope;
        }

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }
    }
}
