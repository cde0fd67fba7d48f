/*
 * Reads or writes the system clipboard at the page's request. The JSON payload is parsed into
 * ClipboardParams, whose type field picks the action. For get, the current clipboard text is
 * returned under the content key; set copies the given content and answers with a bare success.
 */
package bridge;

import app.common.ClipboardUtils;
import app.webview.WebViewFragment;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.google.gson.annotations.SerializedName;
import jscallback.JsCallback;

import java.util.HashMap;
import java.util.Map;

public class ClipboardHandler extends JsHandler {
    public ClipboardHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Gson gson = new Gson();
        ClipboardParams clipboardParams = gson.fromJson(jsonData, ClipboardParams.class);
        // A null parse result or a missing type becomes the empty string, so it falls to the
        // default case and gets a failure response, as does any unknown type.
        switch (clipboardParams == null || clipboardParams.type == null ? "" : clipboardParams.type) {
            case "get":
                String clipboardText = ClipboardUtils.getClipboardText(activity);
                Map<String, Object> result = new HashMap<>();
                result.put("content", clipboardText);
                method.onResult(new BridgeResponse(true, result).toString());
                break;
            case "set":
                // The content field is passed on unchecked, so it may be null if the page left it
                // out.
                ClipboardUtils.copyToClipboard(activity, clipboardParams.content);
                method.onResult(new BridgeResponse(true, null).toString());
                break;
            default:
                method.onResult(new BridgeResponse(false, null).toString());
        }
    }

    public static class ClipboardParams {
        @SerializedName("type")
        public String type;
        @SerializedName("content")
        public String content;
    }
}
