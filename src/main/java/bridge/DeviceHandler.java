/*
 * Answers any bridge request by reporting the device as Android, ignoring the action id and JSON
 * input.
 */
package bridge;

import app.webview.WebViewFragment;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import jscallback.JsCallback;

import java.util.HashMap;
import java.util.Map;

public class DeviceHandler extends JsHandler {
    public DeviceHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("device", "Android");
        // The callback receives BridgeResponse's string form of a success flag and this one-entry
        // payload.
        method.onResult(new BridgeResponse(true, payload).toString());
    }
}
