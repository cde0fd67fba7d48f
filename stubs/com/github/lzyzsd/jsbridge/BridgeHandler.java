/*
 * Stand-in for the JsBridge WebView library (com.github.lzyzsd:jsbridge), served only from JitPack,
 * which no registry reachable here serves. Written from the app's calls: a native handler that a
 * page calls by name with a data string, answered through the given function.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
