/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.agoo), which no Maven registry serves.
 * Registration with the push servers, which can't be reached here: every call answers onFailure with NO_NETWORK_SERVICE, and no device token is ever issued.
 */
package com.taobao.agoo;

import android.content.Context;

public final class TaobaoRegister {

    public static final String NO_SERVICE = "NO_NETWORK_SERVICE";

    private static int env;
    private static String agooMsgReceiveService;

    private TaobaoRegister() {
    }

    public static void setEnv(Context context, int env) {
        TaobaoRegister.env = env;
    }

    public static int getEnv() {
        return env;
    }

    public static void setAgooMsgReceiveService(String serviceClassName) {
        agooMsgReceiveService = serviceClassName;
    }

    public static String getAgooMsgReceiveService() {
        return agooMsgReceiveService;
    }

    public static void register(Context context, String tag, String appKey, String appSecret, String ttid, IRegister callback) {
        fail(callback);
    }

    public static void bindAgoo(Context context, IRegister callback) {
        fail(callback);
    }

    public static void unbindAgoo(Context context, IRegister callback) {
        fail(callback);
    }

    /** Tells the push servers that a notification was dismissed; nothing to tell here. */
    public static void dismissMessage(Context context, String messageId, String extData) {
    }

    private static void fail(IRegister callback) {
        if (callback != null) {
            callback.onFailure(NO_SERVICE, "push servers are not available");
        }
    }
}
