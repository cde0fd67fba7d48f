/*
 * Opens the platform share flow with a subject and body taken from the page's JSON payload. The
 * page is never sent a reply.
 */
package bridge;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.common.ShareHelper;
import app.webview.WebViewFragment;
import com.google.gson.annotations.SerializedName;
import jscallback.JsCallback;

public class SendEmailHandler extends JsHandler {
    public SendEmailHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Gson gson = new Gson();
        EmailParams emailParams = gson.fromJson(jsonData, EmailParams.class);
        String title = emailParams.subject;
        String content = emailParams.content;
        // The subject becomes the share title and the content the shared text. The remaining two
        // arguments are fixed here and do not depend on the payload.
        ShareHelper.shareText(activity, title, content, "", false);
    }

    public static class EmailParams {
        @SerializedName("subject")
        public String subject;
        @SerializedName("content")
        public String content;
    }
}
