/*
 * Passes the web page's subject and content to ShareHelper.shareText to start a text share from
 * the activity.
 */
package com.lanvaza.lanvaza.jsbridge.handler;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;
import app.common.ShareHelper;

public class ShareHandler extends BridgeHandler {
    public ShareHandler(BaseActivity activity, BridgeWebViewFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public void handle(String s, String data, CallBackFunction callback) {
        ShareRequest shareRequest = (new Gson()).fromJson(data, ShareRequest.class);
        // subject is handed over as the share title, and an empty string fills the third argument.
        String title = shareRequest.subject;
        String content = shareRequest.content;
        // No answer is ever sent on the callback, so the page gets no result for this call.
        ShareHelper.shareText(activity, title, content, "", false);
    }

    public static class ShareRequest {
        @com.google.gson.annotations.SerializedName("subject")
        public String subject;
        @com.google.gson.annotations.SerializedName("content")
        public String content;
    }
}
