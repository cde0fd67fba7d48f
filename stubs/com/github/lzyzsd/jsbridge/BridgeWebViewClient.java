/*
 * Stand-in for the JsBridge WebView library (com.github.lzyzsd:jsbridge), served only from JitPack,
 * which no registry reachable here serves. Written from the app's calls: the WebViewClient of a
 * BridgeWebView; each finished page gets the page-side bridge object injected.
 */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
