/*
 * Sets the screen title from the page's JSON payload. The title passes through the injected
 * TitleSetter, and the reply reports whether the fragment has a toolbar.
 */
package bridge;

import app.webview.WebViewFragment;
import com.google.gson.Gson;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.google.gson.annotations.SerializedName;
import jscallback.JsCallback;

public class TitleHandler extends JsHandler {
    private TitleSetter titleSetter;

    public TitleHandler(BaseActivity activity, WebViewFragment callback, TitleSetter titleSetter) {
        super(activity, callback);
        this.titleSetter = titleSetter;
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Gson gson = new Gson();
        TitleParams titleParams = gson.fromJson(jsonData, TitleParams.class);
        BridgeResponse response;
        // Success depends only on the toolbar being present. With a null TitleSetter, the title is
        // not applied but the page is still told it succeeded.
        if (callback.getToolbar() != null) {
            if (titleSetter != null) {
                titleSetter.setTitle(titleParams.title);
            }
            response = new BridgeResponse(true, null);
        } else {
            response = new BridgeResponse(false, null);
        }
        method.onResult(response.toString());
    }

    /**
     * The handler does not change the toolbar itself; the object that creates it supplies this
     * setter to apply the title.
     */
    public interface TitleSetter {
        void setTitle(String title);
    }

    public static class TitleParams {
        @SerializedName("title")
        public String title;
    }
}
