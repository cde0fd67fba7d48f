/*
 * Web page fragment whose arguments carry a URL and a title. Besides the inherited bridge
 * handlers, it registers a "setfield" handler that passes calls to a PostEventHandler bound to the
 * host activity and this fragment.
 */
package app.project.ui;

import bridge.PostEventHandler;

import android.os.Bundle;

import app.webview.JsHandlerChain;
import app.webview.WebViewFragment;

public class WebFragment extends WebViewFragment {

    public static WebFragment newInstance(String title, String url) {

        WebFragment fragment = new WebFragment();

        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", url);
        bundle.putString("extra_title", title);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void registerBridgeHandlers(JsHandlerChain chain) {
        // Called first so the base handlers stay registered alongside "setfield".
        super.registerBridgeHandlers(chain);
        chain.registerHandler(
                "setfield",
                new PostEventHandler(getActivity(), this));
    }
}
