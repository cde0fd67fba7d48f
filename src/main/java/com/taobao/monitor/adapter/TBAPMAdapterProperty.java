/*
 * Holds pending key/value properties and copies them into the procedure from ProcedureManagerProxy
 * on the first flushPending call only, then clears the map. The flag then stays false, so later
 * calls do nothing.
 */
package com.taobao.monitor.adapter;

import com.taobao.monitor.procedure.ProcedureManagerProxy;

import java.util.HashMap;
import java.util.Map;

public class TBAPMAdapterProperty {
    private static final Map<String, Object> pendingParams = new HashMap<>();
    private static boolean pendingFlush = true;

    protected static synchronized void flushPending() {
        if (pendingFlush) {
            pendingFlush = false;
            for (Map.Entry<String, Object> entry: pendingParams.entrySet()) {
                ProcedureManagerProxy.INSTANCE.getProcedure().addProperty(entry.getKey(), entry.getValue());
            }
            pendingParams.clear();
        }
    }
}
