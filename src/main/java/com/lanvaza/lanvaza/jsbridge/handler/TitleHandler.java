/*
 * Sets the screen title when the web page asks, through a TitleSetter supplied by the owner, and
 * answers over the JS bridge whether the fragment has a toolbar.
 */
package com.lanvaza.lanvaza.jsbridge.handler;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;

public class TitleHandler extends BridgeHandler {
    private TitleSetter titleSetter;

    public TitleHandler(BaseActivity activity, BridgeWebViewFragment fragment, TitleSetter titleSetter) {
        super(activity, fragment);
        this.titleSetter = titleSetter;
    }

    @Override
    public void handle(String s, String data, CallBackFunction callback) {
        TitleRequest titleRequest = (new Gson()).fromJson(data, TitleRequest.class);
        BridgeResponse bridgeResponse = null;
        // Success depends only on the toolbar being present; with a null titleSetter the title is
        // left unchanged but the answer is still true.
        if (fragment.getToolbar() != null) {
            if (titleSetter != null) {
                titleSetter.setTitle(titleRequest.title);
            }
            bridgeResponse = new BridgeResponse(true, null);
        } else {
            bridgeResponse = new BridgeResponse(false, null);
        }
        callback.onCallBack(bridgeResponse.toString());
    }

    public static class TitleRequest {
        @com.google.gson.annotations.SerializedName("title")
        public String title;
    }

    /**
     * Implemented by the owner to apply the title; the handler keeps the one passed to its
     * constructor.
     */
    public interface TitleSetter {
        void setTitle(String title);
    }
}
