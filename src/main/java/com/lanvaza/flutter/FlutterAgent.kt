/*
 * Sets up FlutterBoost for the app and serves native requests coming from Dart. init builds the
 * boost config with a router that hands page routes to RouteNavigator and starts the engine
 * immediately with texture rendering. It then attaches handleMethodCall to tb_channel, so Dart can
 * read the token and hosts, show toasts and web pages, pick, open or download files, and send
 * analytics events. Both channels are created lazily on the FlutterBoost engine, and the download
 * manager and file opener made in init are shared by every later call.
 */
package com.lanvaza.flutter

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.idlefish.flutterboost.Debuger
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.interfaces.INativeRouter
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.file.FileDownloader
import com.lanvaza.file.FileResponseHelper
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.PanNode
import com.lanvaza.lanvaza.util.ActivityLauncher
import com.lanvaza.lanvaza.util.AnalyticsTracker
import com.lanvaza.lanvaza.HostConfig
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.comment.FilePickerMessengerActivity
import com.lanvaza.lanvaza.others.CommonBrowserActivity
import com.lanvaza.lanvaza.work.DownloadManager
import app.fileopen.FileOpener
import com.lanvaza.utils.Logger
import com.lanvaza.utils.ToastUtils
import io.flutter.embedding.android.FlutterView
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

object FlutterAgent {
    /**
     * Null until init runs; every use goes through ?. so calls made before init do nothing.
     */
    private var downloadManager: DownloadManager? = null
    private var fileOpener: FileOpener? = null
    private val gson = Gson()
    /**
     * First access reads engineProvider(), which init checks for null before touching this
     * channel.
     */
    private val tbMethodChannel: TbChannel by lazy {
        TbChannel(MethodChannel(FlutterBoost.instance().engineProvider().dartExecutor, "tb_channel"))
    }

    private val downloadProgressMethodChannel: MethodChannel by lazy {
        MethodChannel(FlutterBoost.instance().engineProvider().dartExecutor, "download_progress_channel")
    }

    @JvmStatic
    val tbChannel: TbChannel
        get() = tbMethodChannel

    @JvmStatic
    val downloadProgressChannel: MethodChannel
        get() = downloadProgressMethodChannel


    @JvmStatic
    fun init(application: Application) {
        this.downloadManager = DownloadManager()
        this.fileOpener = FileOpener()
        val router = INativeRouter { context: Context?, url: String, urlParams: Map<String, Any>?, requestCode: Int, exts: Map<String, Any>? ->
            openRoute(
                    context, url, urlParams, requestCode, exts)
        }

        // IMMEDIATELY starts the engine during init rather than when a page first opens; texture
        // mode matches the texture surface DialogFlutterActivity points FlutterView at.
        val builder = FlutterBoost.ConfigBuilder(application, router).isDebug(HostConfig.isDebug)
                .whenEngineStart(FlutterBoost.ConfigBuilder.IMMEDIATELY)
                .renderMode(FlutterView.RenderMode.texture).lifecycleListener(
                object : FlutterBoost.BoostLifecycleListener {
                    override fun beforeCreateEngine() {
                    }

                    override fun onEngineCreated() {
                    }

                    override fun onPluginsRegistered() {
                    }

                    override fun onEngineDestroy() {
                    }
                })

        val platform = builder.build()
        Debuger.setSafeMode(true)
        FlutterBoostHelper.setup(application)
        FlutterBoost.instance().init(platform)

        // Checking for an engine first avoids creating the lazy tb_channel on a null engine;
        // without one, no Dart requests are served.
        if (FlutterBoost.instance().engineProvider() != null) {
            this.tbChannel.setMethodCallHandler { call, result -> handleMethodCall(application, call, result) }
        }

        FilePickerMessengerActivity.register()
        PluginInitializer.registerPlugins()
    }

    private fun openRoute(context: Context?, url: String?, urlParams: Map<String, Any>?, requestCode: Int, exts: Map<String, Any>?) {
        // The !! operators throw NullPointerException when the router passes a null context or
        // url.
        RouteNavigator.navigate(context!!, url!!, urlParams, requestCode, exts)
    }

    // Handles the calls that Dart sends over tb_channel
    private fun handleMethodCall(application: Application, call: MethodCall, callback: MethodChannel.Result) {
        // doesFileExist, openFileBySystem, startDownload and cancelDownload all receive a PanNode
        // as a JSON string under the "param" argument and decode it with Gson.
        if ("getAccessToken" == call.method) {
            val accountLogic = AccountLogic()
            callback.success(accountLogic.accessToken)
        } else if ("doesFileExist" == call.method) {
            try {
                // Arguments that are not a map, or a missing or non-string param, throw a cast
                // exception that the catch turns into a channelError reply carrying the exception
                // as details.
                val param = call.arguments as Map<String, Any?>
                val jsonString = param["param"] as String
                val node = this.gson.fromJson<PanNode>(jsonString, PanNode::class.java)
                val fileDownloader = FileDownloader.getInstance()
                // isDownloaded takes the converted response rather than the PanNode itself.
                val fileResponse = FileResponseHelper.convertFileResponse(node)
                val isDownloaded = fileDownloader.isDownloaded(fileResponse)
                callback.success(isDownloaded)
            } catch (e: Exception) {
                callback.error("channelError", call.method, e)
            }
        } else if ("showToast" == call.method) {
            try {
                val param = call.arguments as Map<String, Any?>
                val title = param["title"] as String
                ToastUtils.showText(title)
                callback.success(true)
            } catch (e: Exception) {
                callback.error("channelError", call.method, e)
            }
        } else if ("showWebView" == call.method) {
            try {
                val params = call.arguments as Map<String, Any?>
                val loadUrl = params["url"] as String
                val bundle = Bundle()
                bundle.putString("loadUrl", loadUrl)
                // The browser is launched from the application context and reads the URL under the
                // loadUrl key.
                ActivityLauncher.launch(application, CommonBrowserActivity::class.java, bundle)
                callback.success(true)
            } catch (e: Exception) {
                callback.error("channelError", call.method, e)
            }
        } else if ("pickFile" == call.method) {
            val intent = Intent(application, FilePickerMessengerActivity::class.java)
            // NEW_TASK is needed because the activity is started from the application context; the
            // reply true only means the picker was launched.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            application.startActivity(intent)
            callback.success(true)
        } else if ("openFileBySystem" == call.method) {
            val param = call.argument<String>("param")
            val node = Gson().fromJson(param, PanNode::class.java)
            // A node that can be opened goes to the file opener with a toast on failure; otherwise
            // it is queued for download with auto-download off, and Dart gets true in both cases.
            if (WorkLogic.canOpenFile(node)) {
                this.fileOpener?.openFile(application, node, true)
                // The failure listener is attached between openFile and open(), so it is in place
                // before open() runs.
                this.fileOpener?.setOpenFailureListener(object : OpenFailureListener {
                    override fun onOpenFailure() {
                        ToastUtils.showResource(R.string.open_file_failed)
                    }
                })
                this.fileOpener?.open()
            } else {
                this.downloadManager?.download(node, "UNKNOWN", application)
                this.downloadManager?.setAutoDownload(false)
            }
            callback.success(true)
        } else if ("startDownload" == call.method) {
            val param = call.argument<String>("param")
            val node = this.gson.fromJson<PanNode>(param, PanNode::class.java)
            this.downloadManager?.download(node, "UNKNOWN", application)
            // startAll is called after queuing, so the new node is included when downloads start.
            this.downloadManager?.startAll()
            callback.success(true)
        } else if ("cancelDownload" == call.method) {
            val param = call.argument<String>("param")
            val node = this.gson.fromJson<PanNode>(param, PanNode::class.java)
            this.downloadManager?.cancel(node)
            callback.success(true)
        } else if ("track" == call.method) {
            try {
                val event = call.argument<String>("event")
                val properties = call.argument<Map<String, Any>?>("properties")
                // Both event and properties must be present; properties become a JSONObject for
                // the tracker, and a missing one yields a channelError with "invalid data.".
                if (event != null && properties != null) {
                    AnalyticsTracker.getInstance().track(event, JSONObject(properties))
                    callback.success(true)
                } else {
                    callback.error("channelError", call.method, "invalid data.")
                }
            } catch (e: Exception) {
                Logger.error("FlutterAgent.class", e, e)
                callback.error("channelError", call.method, e)
            }
        } else if ("getPanHost" == call.method) {
            // Read from HostConfig on every call rather than cached here.
            callback.success(HostConfig.panHost())
        } else if ("getLanvazaHost" == call.method) {
            callback.success(HostConfig.lanvazaHost())
        }
    }
}
