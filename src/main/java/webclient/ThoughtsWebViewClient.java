package webclient;

import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import listener.OnThoughtsListener;

/**
 * The thoughts editor's web client: keeps the bridge's page handling and hands each link that the
 * page navigates to over to the screen's listener instead of loading it in the editor.
 */
public class ThoughtsWebViewClient extends BridgeWebViewClient {

    private OnThoughtsListener listener;

    public ThoughtsWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    public void setListener(OnThoughtsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener == null) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        listener.onOpenLink(url);
        return true;
    }
}
