/*
 * Reports the app's current language to the page. Simplified and traditional Chinese are told
 * apart, and any other locale is reported as en.
 */
package bridge;

import app.webview.WebViewFragment;
import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.util.LocaleUtils;
import jscallback.JsCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleHandler extends JsHandler {
    public LocaleHandler(BaseActivity activity, WebViewFragment callback) {
        super(activity, callback);
    }

    @Override
    public void handle(String actionId, String jsonData, JsCallback method) {
        Map<String, Object> result = new HashMap<>();
        Locale currentLocale = LocaleUtils.getCurrentLocale(activity);
        // Matching uses Locale.equals, which compares language and country, so a locale must equal
        // the constant exactly; for example, plain Chinese with no country falls through to en.
        if (Locale.SIMPLIFIED_CHINESE.equals(currentLocale)) {
            result.put("locale", "zh_simplified");
        } else if (Locale.TRADITIONAL_CHINESE.equals(currentLocale)) {
            result.put("locale", "zh_traditional");
        } else {
            result.put("locale", "en");
        }
        method.onResult(new BridgeResponse(true, result).toString());
    }
}
