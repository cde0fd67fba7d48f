/*
 * Handles push SDK callbacks. An incoming message is split into its content and four extra fields
 * and handed to MessageRouter. A register command result is reported to the server through
 * UserSession.registerPushClient under the "xiaomi" channel.
 */
package com.lanvaza.lanvaza.mipush;

import android.content.Context;

import app.core.UserSession;
import com.lanvaza.utils.Logger;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.push.MessageRouter;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    private static final String TAG = MiPushReceiver.class.getSimpleName();

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Logger.debug(TAG, message);
        String content = message.getContent();
        // The extras map supplies the object ID, type, subtype and payload under fixed keys. A
        // missing key gives null to the router.
        String clientId = message.getExtra().get("_objectId");
        String type = message.getExtra().get("objectType");
        String subtype = message.getExtra().get("objectSubType");
        String data = message.getExtra().get("content");
        MessageRouter.getInstance().route(context, content, clientId, type, subtype, data);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Results of commands other than register are ignored.
        if ("register".equals(command)) {
            // Falls back to a placeholder token when registration failed or no user is signed in
            String registerId;
            // A registration ID is taken from the first command argument only when the result code
            // is zero and a user is signed in. An empty or null argument list also falls back.
            if (message.getResultCode() == 0L && AccountManager2.getInstance().isLogin()) {
                registerId = (arguments != null && arguments.size() > 0) ? arguments.get(0) : "dummy_xiaomi";
            } else {
                registerId = "dummy_xiaomi";
            }
            // Registration is reported for every register result, with either the real ID or the
            // fallback value.
            new UserSession().registerPushClient(registerId, "xiaomi")
                    .subscribe(RxSchedulers.ioToMain());
        }
    }
}
