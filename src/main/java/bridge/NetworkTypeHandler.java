/*
 * Tells the page the current network type. A connected mobile network is reported as mobile and
 * connected Wi-Fi as wifi. Any other connected network is reported with the literal string null as
 * its type, while no connection at all gives a failure response with no payload.
 */
package bridge;

import app.common.NetworkUtils2;
import app.webview.WebViewFragment;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import jscallback.JsCallback;

import java.util.HashMap;
import java.util.Map;

public class NetworkTypeHandler extends JsHandler {
    public NetworkTypeHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        BridgeResponse response;
        if (NetworkUtils2.isConnected(activity)) {
            // Mobile is tested before Wi-Fi, so if both checks would pass, mobile wins.
            if (NetworkUtils2.isMobile(activity)) {
                Map<String, Object> result = new HashMap<>();
                result.put("type", "mobile");
                response = new BridgeResponse(true, result);
            } else {
                if (NetworkUtils2.isWifi(activity)) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("type", "wifi");
                    response = new BridgeResponse(true, result);
                } else {
                    Map<String, Object> result = new HashMap<>();
                    // This is the four-letter string null, not a JSON null, and it still comes
                    // with a success flag.
                    result.put("type", "null");
                    response = new BridgeResponse(true, result);
                }
            }
        } else {
            response = new BridgeResponse(false, null);
        }
        method.onResult(response.toString());
    }
}
