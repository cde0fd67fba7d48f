/*
 * Stand-in for the JsBridge WebView library (com.github.lzyzsd:jsbridge), served only from JitPack,
 * which no registry reachable here serves. Written from the app's calls: the reply that a handler
 * (or a page) sends back for one message.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
