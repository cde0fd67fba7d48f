/*
 * Asks the user to confirm the text the page sent, then answers the page with a bridge response
 * whose success flag is the user's choice.
 */
package bridge;

import app.common.DialogUtils;
import app.webview.WebViewFragment;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import jscallback.JsCallback;

public class BoolResultHandler extends JsHandler {
    public BoolResultHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        DialogUtils.showConfirmDialog(activity, jsonData, confirm -> replyBoolean(method, confirm));
    }

    /**
     * Neither branch carries a payload, so a confirm of true yields a success response and false a
     * failure one.
     */
    private static void replyBoolean(JsCallback method, boolean confirm) {
        if (confirm) {
            method.onResult(new BridgeResponse(true, null).toString());
        } else {
            method.onResult(new BridgeResponse(false, null).toString());
        }
    }
}
