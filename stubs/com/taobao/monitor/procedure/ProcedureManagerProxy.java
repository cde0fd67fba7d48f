/*
 * Stand-in for the Taobao APM SDK's procedure manager (com.taobao.monitor), which no Maven
 * registry serves: one current procedure that keeps the properties added to it.
 */
package com.taobao.monitor.procedure;

import java.util.HashMap;
import java.util.Map;

public enum ProcedureManagerProxy {
    INSTANCE;

    private final Procedure procedure = new Procedure();

    public Procedure getProcedure() {
        return procedure;
    }

    public static final class Procedure {
        private final Map<String, Object> properties = new HashMap<>();

        public synchronized Procedure addProperty(String key, Object value) {
            properties.put(key, value);
            return this;
        }

        public synchronized Map<String, Object> getProperties() {
            return new HashMap<>(properties);
        }
    }
}
