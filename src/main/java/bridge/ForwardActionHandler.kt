/*
 * Handles a bridge request carrying an "action" field by setting RESULT_OK with that action as the
 * "forward_action" extra on the activity's own intent. The caller only receives it once the
 * activity finishes, and no callback reply is sent.
 */
package bridge

import android.app.Activity
import com.google.gson.Gson
import com.lanvaza.lanvaza.common.BaseActivity
import app.webview.WebViewFragment

class ForwardActionHandler(activity: BaseActivity?, fragment: WebViewFragment?) : JsHandler(activity, fragment) {

    private val gson = Gson()

    override fun handle(request: String?, requestData: String?, callBackFunction: jscallback.JsCallback?) {
        val req = gson.fromJson(requestData, ForwardActionRequest::class.java)
        activity?.run {
            setResult(Activity.RESULT_OK, intent.putExtra("forward_action", req.action))
        }
    }

    data class ForwardActionRequest(@com.google.gson.annotations.SerializedName("action") val action: String? = null)

}
