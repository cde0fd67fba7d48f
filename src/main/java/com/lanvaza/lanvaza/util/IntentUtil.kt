/*
 * Builds a camera capture intent that saves the photo into a file the caller supplies, and
 * launches it from an activity. startImageCapture is the entry point and uses the private builder.
 * The photo is not returned directly; the result comes back through the activity's result callback
 * with the given request code.
 */
package com.lanvaza.lanvaza.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.common.FileIntents
import java.io.File

object IntentUtil {
    private val SINA_COMPONENT: ComponentName = ComponentName("com.sina.weibo", "com.sina.weibo.SplashActivity")
    private val QQ_COMPONENT: ComponentName = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity")
    private val WECHAT_COMPONENT: ComponentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
    private val DING_DING_COMPONENT: ComponentName = ComponentName("com.alibaba.android.rimet", "com.alibaba.android.rimet.biz.LaunchHomeActivity")

    private fun buildImageCaptureIntent(activity: Activity, outputFile: File): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            val outputUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileIntents.getUri(activity, outputFile)
            } else {
                Uri.fromFile(outputFile)
            }

            putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            putExtra("return-Data", false)
            // The camera app needs write access to store the photo at the output URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }

    @JvmStatic
    fun Activity.startImageCapture(outputFile: File, requestCode: Int): Boolean {
        val intent = buildImageCaptureIntent(this, outputFile)

        return try {
            startActivityForResult(intent, requestCode)
            true
        } catch (e: Exception) {
            false
        }
    }
}
