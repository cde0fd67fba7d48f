/*
 * Hosts Flutter content on the engine shared through FlutterBoostHelper and lets Dart close it
 * over the boost_container method channel. onCreate installs a handler on that channel, so the
 * most recently created instance receives its calls, and records itself as handlerOwner. A
 * closeContainer call stores the Dart reply as pendingResult and finishes the activity. onDestroy
 * then answers that reply with -1 and clears the channel handler only if this instance still owns
 * it.
 */
package com.lanvaza.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanvaza.util.ActivityUtils
import com.lanvaza.utils.Logger
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.android.SplashScreen
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DialogFlutterActivity : FlutterActivity() {
    override fun finish() {
        super.finish()
        // Passing 0 for both animations after finish removes the exit transition, so the container
        // disappears without animating.
        this.overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forward a successful result to the caller of this container
        if (resultCode == -1) {
            this.setResult(-1, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private val TAG = DialogFlutterActivity::class.java.simpleName

        // Activity whose handler is currently set on the shared channel
        private var handlerOwner: DialogFlutterActivity? = null

        private fun handleCall(activity: DialogFlutterActivity, call: MethodCall, callback: MethodChannel.Result) {
            // Only closeContainer is acted on; its callback is not answered here but held until
            // onDestroy, so Dart waits until the activity is really gone.
            if ("closeContainer" == call.method) {
                activity.pendingResult = callback
                activity.finish()
            }

        }
    }


    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return FlutterBoostHelper.instance.engine()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.configure(this)
        val channel = MethodChannel(FlutterBoostHelper.instance.engine().dartExecutor, "com.lanvaza/boost_container")
        val activity = this
        // Setting a handler on the same channel name replaces whatever handler an earlier instance
        // set, since one engine serves every instance.
        channel.setMethodCallHandler { call, result -> DialogFlutterActivity.handleCall(activity, call, result) }
        handlerOwner = activity
    }


    // Answered with -1 once the container is destroyed
    private var pendingResult: MethodChannel.Result? = null
    override fun onDestroy() {
        // The ownership check stops an older instance, destroyed later, from removing the handler
        // a newer one installed.
        if (handlerOwner === this) {
            handlerOwner = null
            MethodChannel(FlutterBoostHelper.instance.engine().dartExecutor, "com.lanvaza/boost_container").setMethodCallHandler(null)
        }
        try {
            super.onDestroy()
        } catch (e: Exception) {
            Logger.error(TAG, e.message, e)
        } finally {
            // Placed in finally so the waiting Dart call gets -1 even when super.onDestroy throws
            // and the error is only logged.
            pendingResult?.success(-1)
        }
    }

    override fun provideSplashScreen(): SplashScreen? {
        // Point the FlutterView's render surface at its texture view via reflection
        val flutterViewField = delegate.javaClass.getDeclaredField("flutterView")
        flutterViewField.isAccessible = true
        val flutterView = flutterViewField.get(delegate) as FlutterView
        val renderSurfaceField = flutterView.javaClass.getDeclaredField("renderSurface")
        renderSurfaceField.isAccessible = true
        val textureViewField = flutterView.javaClass.getDeclaredField("flutterTextureView")
        textureViewField.isAccessible = true
        renderSurfaceField.set(flutterView, textureViewField.get(flutterView))
        return super.provideSplashScreen()
    }
}
