/*
 * Shows the text the page sent as the body of a dialog built from a custom layout and closes the
 * dialog when its button is pressed; no result is ever sent back through the callback.
 */
package bridge;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.DialogUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.webview.WebViewFragment;
import jscallback.JsCallback;

public class AlertHandler extends JsHandler {
    public AlertHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        View alertView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_js, null);
        TextView content = alertView.findViewById(R.id.content);
        // The payload is not parsed as JSON, so a page that passes an object sees its literal text
        // in the dialog.
        content.setText(jsonData);
        DialogUtils.showViewDialog(activity, alertView, (dialog, which) -> dismissDialog(dialog, which));
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
