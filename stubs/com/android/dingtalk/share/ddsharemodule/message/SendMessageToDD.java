/*
 * Stand-in for the DingTalk share/sign-in SDK (com.android.dingtalk.share.ddsharemodule), which no
 * Maven registry serves. Sharing a message through the DingTalk app.
 */
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendMessageToDD {

    private SendMessageToDD() {
    }

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }
}