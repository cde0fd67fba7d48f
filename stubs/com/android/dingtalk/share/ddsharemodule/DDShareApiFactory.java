/*
 * Stand-in for the DingTalk share/sign-in SDK (com.android.dingtalk.share.ddsharemodule), which no
 * Maven registry serves. The DingTalk app is looked up by its package; requests can only be handed to it when it is installed, which it is not on this host, so sendReq answers false.
 */
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public final class DDShareApiFactory {

    static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    private DDShareApiFactory() {
    }

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new LocalApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class LocalApi implements IDDShareApi {
        private final Context context;
        private String appId;

        LocalApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null;
        }

        @Override
        public void unregisterApp(Context context) {
            appId = null;
        }

        @Override
        public boolean isDDAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(DINGTALK_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isDDSupportAPI() {
            return isDDAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || appId == null || !isDDAppInstalled()) {
                return false;
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(DINGTALK_PACKAGE);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
            // Answers come only from the DingTalk app, which is absent here.
            return false;
        }
    }
}