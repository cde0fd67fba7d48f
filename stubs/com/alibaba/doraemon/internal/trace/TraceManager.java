/*
 * Stand-in for the DingTalk doraemon SDK's trace manager, which no registry serves: it keeps the
 * current trace id per thread, so an id handed on with a broadcast is resumed where it arrives.
 * Only the members that the app calls are here.
 */
package com.alibaba.doraemon.internal.trace;

public final class TraceManager {

    private static final ThreadLocal<String> CURRENT = new ThreadLocal<>();

    private TraceManager() {
    }

    /** The trace id of the current thread, or null. */
    public static String getTraceId() {
        return CURRENT.get();
    }

    /** A trace that continues the given one; it becomes current when committed. */
    public static Trace startTrace(String ancestorTraceId, String name) {
        return new Trace(ancestorTraceId, name);
    }

    public static void resumeTrace(String traceId) {
        CURRENT.set(traceId);
    }

    public static final class Trace {
        private final String traceId;
        private final String name;

        Trace(String traceId, String name) {
            this.traceId = traceId;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void commit() {
            CURRENT.set(traceId);
        }
    }
}
