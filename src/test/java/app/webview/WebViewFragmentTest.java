/*
 * Opens BridgeWebViewActivity on a page URL with JWT auth turned off, then plays the page's side
 * of the bridge. It takes the object registered as the JavaScript interface from the shadow web
 * view and sends it a handler name, JSON data and a callback id. Replies are read from the last
 * JavaScript the web view evaluated. The exit call is sent with a null callback id.
 */
package app.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page in the bridge web screen calls native handlers by name and gets their replies. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    private BridgeWebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeWebViewActivity.class)
                .putExtra("loadUrl", "https://example.org/plugin")
                .putExtra("title", "Plugin")
                .putExtra("disableJwtAuth", true);
        BridgeWebViewActivity activity = Robolectric.buildActivity(BridgeWebViewActivity.class, intent).setup().get();
        // Idling after setup runs the work the activity posts while opening, so the web view and
        // bridge are ready before a test calls them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pageCalls(BridgeWebView webView, String handler, String data, String callbackId) {
        BridgeWebView.PageMessages page = (BridgeWebView.PageMessages)
                shadowOf(webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        page.send(handler, data, callbackId);
        // Drained so that a reply posted to the main looper is evaluated before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageCallReachesHandlerAndReplyReturnsToPage() {
        BridgeWebView webView = open().findViewById(R.id.bridge_webview);
        pageCalls(webView, "locale", "{}", "js_1");
        String sent = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply carries the page's callback id as responseId; the whole script is the
        // assertion message, so a failure shows what was sent.
        assertTrue(sent, sent.contains("\"responseId\":\"js_1\"") && sent.contains("locale"));
    }

    @Test
    public void clipboardCallWithoutTypeIsAnsweredAsFailed() {
        BridgeWebView webView = open().findViewById(R.id.bridge_webview);
        pageCalls(webView, "clipboard", "{}", "js_2");
        String sent = shadowOf(webView).getLastEvaluatedJavascript();
        // An empty object gives no type, yet a reply still comes back, with isSuccess false.
        assertTrue(sent, sent.contains("\"responseId\":\"js_2\"") && sent.contains("isSuccess") && sent.contains("false"));
    }

    @Test
    public void exitCallClosesTheScreen() {
        BridgeWebViewActivity activity = open();
        pageCalls(activity.findViewById(R.id.bridge_webview), "exit", "{}", null);
        assertTrue(activity.isFinishing());
    }
}
