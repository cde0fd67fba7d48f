package bridge

import com.google.gson.JsonParser
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.ThirdAuthorizeRes
import com.lanvaza.exception.TBApiException
import com.lanvaza.model.response.BridgeResponse
import com.lanvaza.lanvaza.common.BaseActivity
import j3.c_2
import ri.a_2
import app.webview.WebViewFragment

class ThirdAuthorizeHandler(
    activity: BaseActivity,
    fragment: WebViewFragment
) : JsHandler(activity, fragment) {

    private fun onAuthorizeSuccess(callBackFunction: c_2, res: ThirdAuthorizeRes) {
        val (code, expiresIn) = res
        val response = hashMapOf<String, Any?>().apply {
            put("code", code)
            put("expires_in", expiresIn)
        }
        callBackFunction.a(BridgeResponse(response).toString())
    }

    private fun onAuthorizeError(callBackFunction: c_2, e: Throwable) {
        if (e is TBApiException) {
            callBackFunction.a(BridgeResponse(e.name, e.message).toString())
        }
    }

    override fun handle(request: String, requestData: String, callBackFunction: c_2) {
        val reqJson = JsonParser().parse(requestData).asJsonObject
        AccountLogic().thirdAppAuthorize(
            reqJson.get("audience")?.takeIf { it.isJsonPrimitive }?.asString,
            reqJson.get("client_id")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        )
            .z(a_2.b())
            .G(
                { onAuthorizeSuccess(callBackFunction, it) },
                { onAuthorizeError(callBackFunction, it) }
            )
    }
}
