/*
 * Sends log lines to an injected LogPrinter, or to android Log when none is given and enableLog is
 * set, and turns track events into GET requests fired asynchronously on a shared OkHttp client.
 * applySlsInfo validates a JSON blob and, on success, replaces the tracking endpoint. Call
 * setClientAppId and applySlsInfo before printTrack, or early events carry no clientAppId value
 * and go to the default endpoint.
 */
package com.obravex.meeting.impl.loggor

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.obravex.meeting.impl.utils.AMSDKSystemUtils
import com.obravex.meeting.impl.utils.OkHttpClientHolder
import java.io.IOException
import java.io.Serializable
import app.printer.LogPrinter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 日志优先交给外部传入的 [LogPrinter]，否则按开关走 Log；埋点通过 HTTP 上报到日志服务。
 */
class InternalDefaultLoggerPrinter(private val enableLog: Boolean,
                                   private val logPrinter: LogPrinter?,
                                   private val context: Context?) : LogPrinter, Callback {

    /**
     * Filled lazily from OkHttpClientHolder on the first printTrack and reused afterwards.
     */
    private var callFactory: OkHttpClient? = null
    /**
     * Default endpoint; stays in use until applySlsInfo succeeds. If parsing gives null,
     * printTrack sends nothing.
     */
    private var logUrl: HttpUrl? = "https://tracking-daily.log.example/logstores/client_info/track?APIVersion=0.6.0".toHttpUrlOrNull()
    /**
     * Last accepted token info; set only after every check in applySlsInfo passes.
     */
    private var slsTokenInfo: AMSDKSLSTokenInfo? = null

    internal class AMSDKSLSTokenInfo : Serializable {
        var logServiceEndpoint: String? = null
        var logstore: String? = null
        var project: String? = null
    }

    /**
     * Unlike the other levels, debug output is dropped when no printer is injected, whatever
     * enableLog says.
     */
    override fun printDebug(tag: String, msg: String) {
        logPrinter?.printDebug(tag, msg)
    }

    override fun printError(tag: String, msg: String, error: Throwable?) {
        //默认走Log
        if (logPrinter == null) {
            if (enableLog) {
                Log.e(tag, msg, error)
            }
        } else {
            logPrinter.printError(tag, msg, error)
        }
    }

    override fun printInfo(tag: String, msg: String) {
        //默认走Log
        if (logPrinter == null) {
            if (enableLog) {
                Log.i(tag, msg)
            }
        } else {
            logPrinter.printInfo(tag, msg)
        }
    }

    override fun printWarn(tag: String, msg: String) {
        //默认走Log
        if (logPrinter == null) {
            if (enableLog) {
                Log.w(tag, msg)
            }
        } else {
            logPrinter.printWarn(tag, msg)
        }
    }

    private var clientAppId: String? = null

    fun setClientAppId(clientAppId: String) {
        this.clientAppId = clientAppId
    }

    /**
     * Nothing is sent when the client or URL is null. The request is enqueued, so this returns at
     * once and the result arrives on this object's Callback methods.
     */
    override fun printTrack(module: String, event: String, fieldMap: Map<String, String?>?) {
        if (callFactory == null) {
            callFactory = OkHttpClientHolder.getClient()
        }
        callFactory?.let { client ->
            logUrl?.let { url ->
                val builder = url.newBuilder()
                builder?.let {
                    addLogFields(it, module, event, fieldMap)
                    val call: Call = client.newCall(Request.Builder().url(builder.build()).get().build())
                    call.enqueue(this)
                }
            }
        }
    }

    /**
     * Map entries come first and null values are skipped; the fixed fields follow.
     * addQueryParameter appends, so a map key such as "module" appears twice in the query.
     */
    private fun addLogFields(builder: HttpUrl.Builder, module: String?, value: String?, fieldMap: Map<String, String?>?) {
        if (fieldMap != null) {
            for (entry in fieldMap) {
                if (entry.value != null) {
                    builder.addQueryParameter(entry.key, entry.value)
                }
            }
        }

        builder.addQueryParameter("module", module)
        builder.addQueryParameter("value", value)
        builder.addQueryParameter("project", "ecology")
        builder.addQueryParameter("agent", "ConferenceSDK_Android")
        // Before setClientAppId this is null, which OkHttp writes as the bare name with no value.
        builder.addQueryParameter("clientAppId", clientAppId)
    }

    /**
     * Failures are dropped silently; tracking is best effort.
     */
    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        // Closing the response releases its body and connection back to the client pool.
        response.close()
    }

    fun applySlsInfo(slsInfo: String): Boolean {
        val sessionSLSTokenInfo: AMSDKSLSTokenInfo? = JSON.parseObject(slsInfo, AMSDKSLSTokenInfo::class.java)
        val context = OkHttpClientHolder.getMeetingManager2()?.meetingConfigs?.context
        return if (checkSlsInfo(context, sessionSLSTokenInfo, slsInfo)
                && checkSlsField(context, "logServiceEndpoint", sessionSLSTokenInfo?.logServiceEndpoint)
                && checkSlsField(context, "logstore", sessionSLSTokenInfo?.logstore)
                && checkSlsField(context, "project", sessionSLSTokenInfo?.project)) {
            slsTokenInfo = sessionSLSTokenInfo
            // Already proven non-null by checkSlsInfo; this check lets the compiler smart-cast.
            if (sessionSLSTokenInfo != null) {
                logUrl = ("https://" + sessionSLSTokenInfo.project + "." + sessionSLSTokenInfo.logServiceEndpoint
                        + "/logstores/" + sessionSLSTokenInfo.logstore + "/track?APIVersion=0.6.0").toHttpUrlOrNull()
            }
            true
        } else {
            false
        }
    }

    /**
     * A null parse result throws when enableLog is on, otherwise it just returns false.
     */
    private fun checkSlsInfo(context: Context?, sessionSLSTokenInfo: AMSDKSLSTokenInfo?, data: String): Boolean {
        if (sessionSLSTokenInfo == null) {
            if (enableLog) {
                throw IllegalArgumentException("check sls info failed, as data parsed is empty, original data:$data")
            }
            return false
        }
        return true
    }

    /**
     * Empty or null values fail: with no context the result is false, a debuggable app gets an
     * exception, and any other app gets false.
     */
    private fun checkSlsField(context: Context?, field: String, fieldValue: String?): Boolean {
        if (TextUtils.isEmpty(fieldValue)) {
            if (context == null) {
                return false
            }
            val flag = AMSDKSystemUtils.isDebuggable(context)
            if (flag) {
                throw IllegalArgumentException("check sls info failed, as $field is empty")
            }
            return false
        }
        return true
    }

}
