/*
 * Stand-in for the DingTalk share/sign-in SDK (com.android.dingtalk.share.ddsharemodule), which no
 * Maven registry serves. The app's handle on the DingTalk app.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {

    boolean registerApp(String appId);

    void unregisterApp(Context context);

    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}