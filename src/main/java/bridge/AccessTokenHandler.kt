package bridge

import android.app.Activity
import com.lanvaza.model.response.BridgeResponse
import com.lanvaza.utils.SharedPrefProvider
import j3.c_2
import app.webview.WebViewFragment

class AccessTokenHandler(activity: Activity, fragment: WebViewFragment) : JsHandler(activity, fragment) {

    override fun handle(request: String?, requestData: String?, callBackFunction: c_2?) {
        val accessToken = SharedPrefProvider.getUserSecureSharedPref().getString("tb_access_token", "")
        val response = BridgeResponse(mapOf("accessToken" to accessToken))
        callBackFunction?.a(response.toString())
    }

}
