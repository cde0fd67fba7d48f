/*
 * Receives callbacks from the MiPush SDK's receiver base class. Pushed messages are unpacked from
 * their extras into an object id, type, sub-type and content, and handed to PushMessageHandler.
 * The result of the register command sends a token to PushRepository under the channel name
 * "xiaomi".
 */
package com.lanvaza.lanvaza.lanvaza.receiver;

import android.content.Context;

import com.lanvaza.data.PushRepository;
import com.lanvaza.util.Logger;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.core.AccountManager;
import com.lanvaza.lanvaza.core.PushMessageHandler;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = MiPushReceiver.class.getSimpleName();

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Logger.debug(TAG, message);
        String messageId = message.g();
        // The object id is read from the "_objectId" key, with its leading underscore. An absent
        // key yields null, which is passed on unchanged.
        String objectId = message.getExtra().get("_objectId");
        String objectType = message.getExtra().get("objectType");
        String objectSubType = message.getExtra().get("objectSubType");
        String content = message.getExtra().get("content");
        PushMessageHandler.getInstance().handleMessage(
                context,
                messageId,
                objectId,
                objectType,
                objectSubType,
                content
        );
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage command) {
        String cmd = command.a();
        List<String> arg = command.getCommandArguments();
        // Command results other than register are ignored.
        if ("register".equals(cmd)) {
            // A token is registered on every register result. The fallback is kept when
            // registration failed or no account is logged in.
            String regToken = "dummy_xiaomi";
            if (command.getResultCode() == 0 && AccountManager.getInstance().isLoggedIn()) {
                // 注册成功
                regToken = (arg != null && arg.size() > 0) ? arg.get(0) : regToken;
            }
            new PushRepository().registerPushToken(
                    regToken,
                    "xiaomi"
            ).a(RxSchedulers.emptyObserver());
        }
    }
}
