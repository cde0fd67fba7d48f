/*
 * Finishes the hosting activity when the page asks to close, ignoring the payload and never
 * replying.
 */
package bridge;

import app.webview.WebViewFragment;
import com.lanvaza.lanvaza.common.BaseActivity;
import jscallback.JsCallback;

public class CloseHandler extends JsHandler {
    public CloseHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        activity.finish();
    }
}
