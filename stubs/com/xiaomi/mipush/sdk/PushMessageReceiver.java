/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver (a push service, not rebuilt; no registry
 * serves the SDK): a broadcast receiver that hands a pushed message or a command result, carried
 * in its intent as MESSAGE / COMMAND extras, to the app's subclass. The stand-in registrar in
 * stubs/xiaomi issues no token, so no Xiaomi server sends one here.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String MESSAGE = "mipush_message";
    public static final String COMMAND = "mipush_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(MESSAGE);
        if (message instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) message);
        }
        Object command = intent.getSerializableExtra(COMMAND);
        if (command instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) command);
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
