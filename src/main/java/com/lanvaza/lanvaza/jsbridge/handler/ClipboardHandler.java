/*
 * Serves clipboard requests from the web page over the JS bridge. The JSON data is parsed into a
 * ClipboardRequest, and its type chooses between reading the clipboard and writing to it. Every
 * branch answers the callback exactly once with a BridgeResponse.
 */
package com.lanvaza.lanvaza.jsbridge.handler;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;
import com.lanvaza.lanvaza.util.ClipboardMan;

import java.util.HashMap;
import java.util.Map;

public class ClipboardHandler extends BridgeHandler {
    public ClipboardHandler(BaseActivity activity, BridgeWebViewFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public void handle(String method, String data, CallBackFunction callback) {
        ClipboardRequest request = (new Gson()).fromJson(data, ClipboardRequest.class);
        // A null request or null type is mapped to the empty string, so the switch falls to
        // default and answers false instead of switching on null, which would throw.
        switch (request == null || request.type == null ? "" : request.type) {
            case "get":
                String pasteData = ClipboardMan.getClipboardText(activity);
                Map<String, Object> hashMap = new HashMap<>();
                // The clipboard text is returned under the key content, for example "abc" as
                // content "abc".
                hashMap.put("content", pasteData);
                callback.onCallBack(new BridgeResponse(true, hashMap).toString());
                break;
            case "set":
                // The page's content field is written as is, and success is reported without
                // checking the write.
                ClipboardMan.copyText(activity, request.content);
                callback.onCallBack(new BridgeResponse(true, null).toString());
                break;
            default:
                callback.onCallBack(new BridgeResponse(false, null).toString());
        }
    }

    public static class ClipboardRequest {
        @com.google.gson.annotations.SerializedName("type")
        public String type;
        @com.google.gson.annotations.SerializedName("content")
        public String content;
    }
}
