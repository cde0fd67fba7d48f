package app.webview;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.LinkedHashMap;
import java.util.Map;

import bridge.JsHandler;

/**
 * The bridge handlers of one web page, by the name that the page calls. Each registered handler
 * receives the page's calls, and the host's menu and activity results in registration order.
 */
public class JsHandlerChain {
    private final BridgeWebView webView;
    private final Map<String, JsHandler> handlers = new LinkedHashMap<>();

    public JsHandlerChain(BridgeWebView webView) {
        this.webView = webView;
    }

    /** A later handler under the same name replaces the earlier one. */
    public JsHandlerChain registerHandler(String name, JsHandler handler) {
        handlers.put(name, handler);
        webView.registerHandler(name, (data, function) -> handler.handle(name, data, function::onCallBack));
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (JsHandler handler : handlers.values()) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPrepareMenu(Menu menu) {
        for (JsHandler handler : handlers.values()) {
            handler.onPrepareMenu(menu);
        }
    }

    public void onMenuItemSelected(MenuItem item) {
        for (JsHandler handler : handlers.values()) {
            handler.onMenuItemSelected(item);
        }
    }
}
