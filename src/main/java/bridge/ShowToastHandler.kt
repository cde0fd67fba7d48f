/*
 * Shows a toast with the "message" field from a bridge request's JSON. A missing field, or input
 * that Gson parses to null, falls back to an empty message, and the callback is never invoked.
 */
package bridge

import com.google.gson.Gson
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.ToastUtils
import app.webview.WebViewFragment

class ShowToastHandler(activity: BaseActivity?, fragment: WebViewFragment?) : JsHandler(activity, fragment) {

    private val gson = Gson()

    override fun handle(request: String?, requestData: String?, callBackFunction: jscallback.JsCallback?) {
        val showToastRequest = gson.fromJson(requestData, ShowToastRequest::class.java)
        val message = showToastRequest?.message ?: ""

        ToastUtils.showToast(message)
    }

    data class ShowToastRequest(@com.google.gson.annotations.SerializedName("message") val message: String? = null)

}
