/*
 * Creates a second FlutterEngine running the Dart entry point boostContainerMain and stores it in
 * FlutterEngineCache under a fixed id.
 */
package com.lanvaza.flutter

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.view.FlutterMain

object DialogFlutterBoost {

    /**
     * Reading this before initEngine runs throws UninitializedPropertyAccessException.
     */
    lateinit var engine: FlutterEngine

    @JvmStatic
    fun initEngine(context: Context) {
        engine = FlutterEngine(context)
        engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint(FlutterMain.findAppBundlePath(), "boostContainerMain"))
        FlutterEngineCache.getInstance().put(ENGINE_CACHE_ID, engine)
    }

    private const val ENGINE_CACHE_ID = "shortTermEngine"
}
