package bridge

import com.google.gson.Gson
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.ToastUtils
import app.webview.WebViewFragment

class ShowToastHandler(activity: BaseActivity?, fragment: WebViewFragment?) : JsHandler(activity, fragment) {

    private val gson = Gson()

    override fun handle(request: String?, requestData: String?, callBackFunction: j3.c_2?) {
        val showToastRequest = gson.fromJson(requestData, ShowToastRequest::class.java)
        val message = showToastRequest?.message ?: ""

        ToastUtils.showToast(message)
    }

    data class ShowToastRequest(@a4.c_2("message") val message: String? = null)

}
