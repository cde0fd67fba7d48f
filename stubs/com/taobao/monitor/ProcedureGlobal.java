/*
 * Stand-in for the Taobao APM SDK's global state (com.taobao.monitor), which no Maven registry
 * serves: the application context, taken from the running application.
 */
package com.taobao.monitor;

import android.content.Context;

public final class ProcedureGlobal {

    private static final ProcedureGlobal INSTANCE = new ProcedureGlobal();

    private Context context;

    private ProcedureGlobal() {
    }

    public static ProcedureGlobal instance() {
        return INSTANCE;
    }

    public synchronized Context context() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application
            }
        }
        return context;
    }
}
