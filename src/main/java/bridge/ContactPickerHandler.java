/*
 * Lets the page pick contacts in a native screen. handle stores the page's callback and starts the
 * contact chooser under request code 3000. onActivityResult later answers that stored callback, so
 * handle must run before a result arrives.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;

import app.common.ActivityNavigator;
import app.webview.WebViewFragment;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.contact.ChooseContactActivity;
import jscallback.JsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactPickerHandler extends JsHandler {
    /**
     * Only the latest request's callback is kept; a second handle call before a result replaces
     * it, and only that request gets the answer.
     */
    private JsCallback jsCallback;

    public ContactPickerHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        jsCallback = method;
        ActivityNavigator.startFragmentForResult(callback, ChooseContactActivity.class, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3000:
                BridgeResponse response;
                if (Activity.RESULT_OK == resultCode) {
                    // On success the chosen list is read from the extra_contacts extra and sent
                    // under the contacts key.
                    ArrayList contacts = data.getParcelableArrayListExtra("extra_contacts");
                    Map<String, Object> payload = new HashMap<>();
                    payload.put("contacts", contacts);
                    response = new BridgeResponse(true, payload);
                } else {
                    // Any result code other than OK, including a user cancel, gets a failure
                    // response with no payload.
                    response = new BridgeResponse(false, null);
                }
                jsCallback.onResult(response.toString());
                break;
            // Results for other request codes belong to other screens and are ignored here.
            default:
                break;
        }
    }
}
