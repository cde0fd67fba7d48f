package bridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import listener.OnThoughtsListener;

/**
 * Registers the thoughts editor's handlers on its web view and hands their events to the screen's
 * listener.
 */
public class ThoughtsBridge {

    private final BridgeWebView webView;
    private OnThoughtsListener listener;

    public ThoughtsBridge(BridgeWebView webView) {
        this.webView = webView;
    }

    public ThoughtsBridge registerHandler(String name, BridgeHandler handler) {
        if (handler instanceof ThoughtsHandler) {
            ((ThoughtsHandler<?>) handler).bridge = this;
        }
        webView.registerHandler(name, handler);
        return this;
    }

    public void setListener(OnThoughtsListener listener) {
        this.listener = listener;
    }

    OnThoughtsListener getListener() {
        return listener;
    }
}
