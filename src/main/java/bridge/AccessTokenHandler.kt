/*
 * Answers a web bridge request with the access token stored in the secure shared preferences,
 * wrapped as accessToken in a BridgeResponse. An absent token is sent as an empty string, and a
 * null callback gets no reply.
 */
package bridge

import android.app.Activity
import com.lanvaza.model.response.BridgeResponse
import com.lanvaza.utils.SharedPrefProvider
import jscallback.JsCallback
import app.webview.WebViewFragment

class AccessTokenHandler(activity: Activity, fragment: WebViewFragment) : JsHandler(activity, fragment) {

    override fun handle(request: String?, requestData: String?, callBackFunction: JsCallback?) {
        val accessToken = SharedPrefProvider.getUserSecureSharedPref().getString("tb_access_token", "")
        val response = BridgeResponse(mapOf("accessToken" to accessToken))
        callBackFunction?.onResult(response.toString())
    }

}
