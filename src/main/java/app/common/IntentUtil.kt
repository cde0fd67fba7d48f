/*
 * Builds and launches platform intents for two jobs: a camera capture that writes into a given
 * file, and viewing a URL. createImageCaptureIntent chooses the output URI by API level and adds
 * read and write grant flags. startImageCapture wraps it and returns whether the camera activity
 * could be started. openInBrowser first tries a named browser activity and falls back to any
 * activity that handles ACTION_VIEW.
 */
package app.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.lanvaza.utils.ValidationUtils
import java.io.File

object IntentUtil {

    private val weiboComponent = ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity")
    private val qqComponent = ComponentName("com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.SplashActivity")
    private val wechatComponent = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
    private val dingTalkComponent = ComponentName("com.alibaba.android.rimet",
            "com.alibaba.android.rimet.biz.LaunchHomeActivity")

    private fun createImageCaptureIntent(activity: Activity, file: File): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileIntents.getUri(activity, file)
        } else {
            uri = Uri.fromFile(file)
        }


        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.putExtra("return-Data", false)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    /**
     * Any exception from startActivityForResult, such as no camera app, yields false instead of
     * propagating. On true, the photo result arrives later in onActivityResult under requestCode.
     */
    @JvmStatic
    fun Activity.startImageCapture(outputFile: File, requestCode: Int): Boolean {
        val captureIntent = IntentUtil.createImageCaptureIntent(this, outputFile)
        return try {
            startActivityForResult(captureIntent, requestCode)
            true
        } catch (ignore: Exception) {
            false
        }
    }

    /**
     * 打开浏览器
     * @param context  the context
     */
    @JvmStatic
    fun openInBrowser(context: Context?, url: String?) {
        // Null or blank input does nothing. If the named browser activity is missing,
        // ActivityNotFoundException leads to a plain implicit ACTION_VIEW intent. If that also
        // fails, the error is only logged.
        if (context != null && url != null && !ValidationUtils.isBlank(url)) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity")
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e1: ActivityNotFoundException) {
                    Log.w("IntentUtil", "ex: $e1")
                }

            }

        }
    }

}
