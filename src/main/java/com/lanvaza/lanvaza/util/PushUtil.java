package com.lanvaza.lanvaza.util;

import android.content.Context;

import com.lanvaza.push.AgooPushAgent;
import com.lanvaza.lanvaza.agent.NotificationAgent;

/**
 * Agoo push and NotificationAgent are used one at a time: each method starts one and stops the
 * other.
 */
public class PushUtil {

    public static void startPushServices(Context context) {
        AgooPushAgent.getInstance().start(context);
        NotificationAgent.getInstance().stop();
    }

    public static void stopPushServices(Context context) {
        NotificationAgent.getInstance().start(context);
        AgooPushAgent.getInstance().stop(context);
    }

}
