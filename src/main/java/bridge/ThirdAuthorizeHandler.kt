/*
 * Requests a third-party app authorization for a web page and reports the outcome through the
 * bridge callback. Results are delivered on the main thread, and both the success and error paths
 * answer with a serialized BridgeResponse.
 */
package bridge

import com.google.gson.JsonParser
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.ThirdAuthorizeRes
import com.lanvaza.exception.TBApiException
import com.lanvaza.model.response.BridgeResponse
import com.lanvaza.lanvaza.common.BaseActivity
import jscallback.JsCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import app.webview.WebViewFragment

class ThirdAuthorizeHandler(
    activity: BaseActivity,
    fragment: WebViewFragment
) : JsHandler(activity, fragment) {

    private fun onAuthorizeSuccess(callBackFunction: JsCallback, res: ThirdAuthorizeRes) {
        // Destructuring goes by component order, so code and expiresIn are the first two
        // components of ThirdAuthorizeRes.
        val (code, expiresIn) = res
        val response = hashMapOf<String, Any?>().apply {
            put("code", code)
            put("expires_in", expiresIn)
        }
        callBackFunction.onResult(BridgeResponse(response).toString())
    }

    private fun onAuthorizeError(callBackFunction: JsCallback, e: Throwable) {
        // API errors report their own name; any other error reports its class's simple name, each
        // along with its message.
        if (e is TBApiException) {
            callBackFunction.onResult(BridgeResponse(e.name, e.message).toString())
        } else {
            callBackFunction.onResult(BridgeResponse(e.javaClass.simpleName, e.message).toString())
        }
    }

    override fun handle(request: String, requestData: String, callBackFunction: JsCallback) {
        val reqJson = JsonParser().parse(requestData).asJsonObject
        // Non-primitive JSON values count as missing: audience then goes through as null, while
        // client_id becomes an empty string.
        AccountLogic().thirdAppAuthorize(
            reqJson.get("audience")?.takeIf { it.isJsonPrimitive }?.asString,
            reqJson.get("client_id")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onAuthorizeSuccess(callBackFunction, it) },
                { onAuthorizeError(callBackFunction, it) }
            )
    }
}
