/*
 * Serves a web page's QR scan request by starting the scanner screen for a result, then replying
 * to the stored JavaScript callback with the scanned text or a failure.
 */
package bridge;

import android.app.Activity;
import android.content.Intent;

import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.invite.ScannerActivity;

import jscallback.JsCallback;

import app.common.ActivityNavigator;

import app.webview.WebViewFragment;

import java.util.HashMap;
import java.util.Map;

public class QrScanBridge extends JsHandler {

    // request code of the scanner screen
    private static final int REQUEST_SCAN = 2000;

    private JsCallback jsCallback;

    public QrScanBridge(BaseActivity activity, WebViewFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public void handle(String name, String data, JsCallback callback) {
        this.jsCallback = callback;
        ActivityNavigator.startFragmentForResult(this.callback, ScannerActivity.class, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with other request codes belong to other screens and are ignored here.
        if (REQUEST_SCAN != requestCode) return;
        BridgeResponse qrScanResponse;
        // Any result other than RESULT_OK, such as the user backing out, produces a failure
        // response with no data. On success the scanner's SCAN_RESULT extra is sent under the key
        // qrcode.
        if (Activity.RESULT_OK == resultCode) {
            String qrcode = intent.getStringExtra("SCAN_RESULT");
            Map<String, Object> map = new HashMap<>();
            map.put("qrcode", qrcode);
            qrScanResponse = new BridgeResponse(true, map);
        } else {
            qrScanResponse = new BridgeResponse(false, null);
        }
        jsCallback.onResult(qrScanResponse.toString());
    }
}
