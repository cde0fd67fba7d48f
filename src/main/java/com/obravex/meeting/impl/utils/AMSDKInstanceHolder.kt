/*
 * Keeps the current and previous meeting manager and the shared OkHttp clients. Both managers are
 * held through weak-reference property delegates, and assigning a new current manager first moves
 * the old one into lastMeetingManager. Clients are built lazily and cached: getOrCreateClient
 * returns whichever client exists or builds a plain one, and getDefaultClient builds once on top
 * of customClient's settings, optionally adding host overrides.
 */
package com.obravex.meeting.impl.utils

import android.text.TextUtils
import com.obravex.meeting.impl.AMSDKMeetingManagerImpl
import okhttp3.Dns
import okhttp3.OkHttpClient
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.util.Arrays
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty

internal object AMSDKInstanceHolder {
    /**
     * Returns null once the assigned manager has been garbage-collected, since only a
     * WeakReference is kept; each assignment also updates lastMeetingManager.
     */
    var meetingManager by InstanceDelegate()
    private var customClient: OkHttpClient? = null
    private var defaultClient: OkHttpClient? = null

    var lastMeetingManager: AMSDKMeetingManagerImpl? by LastInstanceDelegate()

    /**
     * Checks customClient first, then defaultClient; only when neither exists does it build a
     * client with no DNS override and store it as customClient, which later getDefaultClient calls
     * then use as their base.
     */
    fun getOrCreateClient(): OkHttpClient? {
        return if (customClient != null) {
            customClient
        } else if (defaultClient != null) {
            defaultClient
        } else {
            if (customClient == null) {
                customClient = createOKHttpClient()
            }
            customClient
        }
    }

    /**
     * hasDns matters only on the first call: after getDefaultClient(true), a later
     * getDefaultClient(false) still returns the cached client with the overrides.
     */
    fun getDefaultClient(hasDns: Boolean): OkHttpClient? {
        if (defaultClient == null) {
            defaultClient = createOKHttpClient(hasDns, customClient)
        }
        return defaultClient
    }

    private fun createOKHttpClient(
        hasDns: Boolean = false,
        client: OkHttpClient? = null
    ): OkHttpClient {
        // newBuilder starts from the given client's settings, and the timeouts and redirect flags
        // set below replace whatever that client had.
        val builder = if (client != null) client.newBuilder() else OkHttpClient.Builder()
        if (hasDns) {
            // Resolve the service hosts to fixed addresses
            val requestHosts = mapOf(
                "primary.example" to "203.0.113.10",
                "media.example" to "203.0.113.20",
                "portal.example" to "203.0.113.10",
                "control.example" to "203.0.113.10"
            )
            builder.dns(HostOverrideDns(requestHosts))
        }
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.readTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(10L, TimeUnit.SECONDS)
        builder.followRedirects(true)
        builder.followSslRedirects(true)
        return builder.build()
    }

    private class InstanceDelegate {
        private var weakRef: WeakReference<AMSDKMeetingManagerImpl>? = null

        operator fun getValue(
            thisRef: AMSDKInstanceHolder,
            property: KProperty<*>
        ): AMSDKMeetingManagerImpl? {
            return weakRef?.get()
        }

        operator fun setValue(
            thisRef: AMSDKInstanceHolder,
            property: KProperty<*>,
            value: AMSDKMeetingManagerImpl?
        ) {
            // The replaced manager becomes the last one
            AMSDKInstanceHolder.lastMeetingManager = this@InstanceDelegate.weakRef?.get()
            // Assigning null clears the current manager after the previous one has been moved to
            // lastMeetingManager.
            weakRef = value?.let { WeakReference(it) }
        }
    }

    private class LastInstanceDelegate {
        private var weakRef: WeakReference<AMSDKMeetingManagerImpl>? = null

        operator fun getValue(
            thisRef: AMSDKInstanceHolder,
            property: KProperty<*>
        ): AMSDKMeetingManagerImpl? {
            return weakRef?.get()
        }

        operator fun setValue(
            thisRef: AMSDKInstanceHolder,
            property: KProperty<*>,
            value: AMSDKMeetingManagerImpl?
        ) {
            weakRef = value?.let { WeakReference(it) }
        }
    }

    private class HostOverrideDns(private val mHostMapping: Map<String, String>) : Dns {
        override fun lookup(hostname: String): List<InetAddress?> {
            val ip = mHostMapping[hostname]
            // Unmapped names give null, which TextUtils.isEmpty treats as empty, so they fall
            // through to the system resolver.
            return if (!TextUtils.isEmpty(ip)) {
                Arrays.asList<InetAddress>(*InetAddress.getAllByName(ip))
            } else {
                Dns.SYSTEM.lookup(hostname)
            }
        }
    }
}
