/*
 * Parses the page's JSON payload into a custom-field event object and posts it to the app's RxBus
 * for subscribers. The page is never sent a reply.
 */
package bridge;

import android.app.Activity;

import app.rxbus.RxBus;
import app.webview.WebViewFragment;
import com.google.gson.Gson;
import com.lanvaza.lanvaza.common.event.CustomFieldPayload2;
import jscallback.JsCallback;

public class PostEventHandler extends JsHandler {
    public PostEventHandler(Activity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Gson gson = new Gson();
        CustomFieldPayload2 event = gson.fromJson(jsonData, CustomFieldPayload2.class);
        RxBus.post(event);
    }
}
