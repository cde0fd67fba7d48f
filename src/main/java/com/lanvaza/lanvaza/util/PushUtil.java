/*
 * Toggles two notification paths in opposite directions: starting binds the push agent and stops
 * the dispatcher pipeline, while stopping restarts that pipeline first and then unbinds the agent.
 */
package com.lanvaza.lanvaza.util;

import android.content.Context;

import com.lanvaza.push.AgooPushAgent;
import app.notification3.NotificationDispatcher;

public class PushUtil {

    public static void startPushServices(Context context) {
        AgooPushAgent.getInstance().bind(context);
        NotificationDispatcher.getInstance().stopPipeline();
    }

    public static void stopPushServices(Context context) {
        NotificationDispatcher.getInstance().startPipeline(context);
        AgooPushAgent.getInstance().unbind(context);
    }

}
