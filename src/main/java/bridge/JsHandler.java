/*
 * Base type for native actions a web page can call. Each subclass keeps the activity and the
 * WebView fragment, runs one action in handle and replies through the given callback. The menu and
 * activity-result hooks do nothing by default.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.webview.WebViewFragment;
import jscallback.JsCallback;

public abstract class JsHandler {
    protected Activity activity;
    protected WebViewFragment callback;

    public JsHandler(Activity activity, WebViewFragment callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public abstract void handle(String actionId, String jsonData, JsCallback method);

    public void onMenuItemSelected(MenuItem item) {

    }

    public void onPrepareMenu(Menu menu) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
