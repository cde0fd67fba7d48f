/*
 * Stand-in for the Taobao APM SDK's procedure header (com.taobao.monitor), which no Maven
 * registry serves: the values stamped on every procedure.
 */
package com.taobao.monitor.procedure;

public final class Header {

    /** The app's speed flag, "normal" unless the start options give another. */
    public static String speedFlag = "normal";

    private Header() {
    }
}
