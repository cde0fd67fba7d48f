/*
 * Bridges the main FlutterBoost engine and the dialog engine from DialogFlutterBoost, opening the
 * same two channel names on each. Message calls arriving from the dialog engine are re-invoked on
 * the main engine with the same method, arguments and result, so the dialog caller receives the
 * main engine's answer. A present call from the main engine opens DialogFlutterActivity and asks
 * the dialog engine to push a page, relaying its outcome to the original caller. setupChannels
 * reads the lateinit dialog engine, so DialogFlutterBoost.initEngine must run first.
 */
package com.lanvaza.flutter

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object EngineGateway {

    @JvmStatic
    fun setupChannels() {
        val flutterBoostMessageChannel = MethodChannel(
                FlutterBoost.instance().engineProvider().dartExecutor,
                "com.lanvaza/engine_message")

        val dialogBoostMessageChannel = MethodChannel(
                DialogFlutterBoost.engine.dartExecutor,
                "com.lanvaza/engine_message")

        val flutterBoostRouteChannel = MethodChannel(
                FlutterBoost.instance().engineProvider().dartExecutor,
                "com.lanvaza/boost_container")

        val dialogBoostRouteChannel = MethodChannel(
                DialogFlutterBoost.engine.dartExecutor,
                "com.lanvaza/boost_container")

        // Only these two handlers are registered: messages flow from dialog to main, routing flows
        // from main to dialog.
        dialogBoostMessageChannel.setMethodCallHandler { call, result ->
            forwardMessage(flutterBoostMessageChannel, call, result)
        }
        flutterBoostRouteChannel.setMethodCallHandler { call, result ->
            handleBoostRoute(dialogBoostRouteChannel, call, result)
        }
    }

    private fun forwardMessage(
            flutterBoostMessageChannel: MethodChannel,
            call: MethodCall,
            result: MethodChannel.Result
    ) {
        flutterBoostMessageChannel.invokeMethod(call.method, call.arguments, result)
    }

    private fun handleBoostRoute(
            dialogBoostRouteChannel: MethodChannel,
            call: MethodCall,
            callback: MethodChannel.Result
    ) {
        // The activity is captured when the call arrives, not when the posted block runs.
        val activity = FlutterBoost.instance().currentActivity()
        when (call.method) {
            "present" -> {
                // Starting an activity and invoking a channel both belong on the Android main
                // thread, hence the post.
                Handler(Looper.getMainLooper()).post {
                    presentDialogActivity(activity, dialogBoostRouteChannel, call, callback)
                }
            }
        }
    }

    private fun presentDialogActivity(
            activity: Activity,
            dialogBoostRouteChannel: MethodChannel,
            call: MethodCall,
            callback: MethodChannel.Result
    ) {
        val intent = Intent(activity, DialogFlutterActivity::class.java)
        // Transparent background mode lets the screen behind show through, so the pushed page
        // appears as an overlay.
        intent.putExtra(
                "background_mode",
                FlutterActivityLaunchConfigs.BackgroundMode.transparent.name)
        // Request code 0 is fixed here.
        activity.startActivityForResult(intent, 0)
        // The dialog engine pushes the page with the original arguments. The result is
        // relayed back to the main engine's caller.
        dialogBoostRouteChannel.invokeMethod("push", call.arguments, object: MethodChannel.Result {
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                callback.error(errorCode, errorMessage, errorDetails)
            }

            override fun success(result: Any?) {
                callback.success(result)
            }

            override fun notImplemented() {
                callback.notImplemented()
            }
        })
    }
}
