/*
 * Stand-in for the TLog SDK (com.taobao.tao.log), which no Maven registry serves. No remote log
 * controller is configured here, so callers fall back to their default level.
 */
package com.taobao.tao.log;

public final class TLogInitializer {

    private TLogInitializer() {
    }

    public static ITLogController getTLogControler() {
        return null;
    }
}
