/*
 * Stand-in for the ACCS push SDK's client info (com.taobao.accs), which no Maven registry serves:
 * the application context, taken from the running application, and the app receivers by tag.
 */
package com.taobao.accs.client;

import android.content.Context;

import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

public final class GlobalClientInfo {

    private static Context context;
    private static GlobalClientInfo instance;

    private final Map<String, IAppReceiver> appReceivers = new HashMap<>();

    private GlobalClientInfo() {
    }

    public static synchronized GlobalClientInfo getInstance(Context context) {
        if (context != null && GlobalClientInfo.context == null) {
            GlobalClientInfo.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (instance == null) {
            instance = new GlobalClientInfo();
        }
        return instance;
    }

    public static synchronized Context getContext() {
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

    public synchronized void setAppReceiver(String tag, IAppReceiver receiver) {
        appReceivers.put(tag, receiver);
    }

    public synchronized IAppReceiver getAppReceiver(String tag) {
        return appReceivers.get(tag);
    }
}
