/*
 * Stand-in for the ACCS push SDK's JSON helper (com.taobao.accs), which no Maven registry serves:
 * a builder over org.json. Only the members that the app calls.
 */
package com.taobao.accs.utl;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtility {

    private JsonUtility() {
    }

    public static class JsonObjectBuilder {
        private final JSONObject object = new JSONObject();

        /** Adds the value; a null value is left out. */
        public JsonObjectBuilder put(String key, String value) {
            if (value != null) {
                try {
                    object.put(key, value);
                } catch (JSONException ignored) {
                    // only thrown for a null key
                }
            }
            return this;
        }

        public JSONObject build() {
            return object;
        }
    }
}
