package bridge;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.common.ShareHelper;
import app.webview.WebViewFragment;
import json.JsonKey;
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
        ShareHelper.shareText(activity, title, content, "", false);
    }

    public static class EmailParams {
        @JsonKey("subject")
        public String subject;
        @JsonKey("content")
        public String content;
    }
}
