/*
 * Keeps weak references to the current and previous AMSDKMeetingManagerImpl, plus two lazily built
 * OkHttpClient instances. Assigning meetingManager moves the prior value into lastMeetingManager.
 * getOrCreateClient builds and caches client, optionally with fixed host-to-address overrides,
 * basing it on lastClient when one exists. getClient prefers lastClient, then client, and
 * otherwise builds a plain client and keeps it as lastClient. Every client built here uses the
 * platform trust manager and 10 second timeouts.
 */
package com.obravex.meeting.impl.utils

import android.text.TextUtils
import com.obravex.meeting.impl.AMSDKMeetingManagerImpl
import java.lang.ref.WeakReference
import java.net.InetAddress
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.reflect.KProperty
import okhttp3.OkHttpClient

object OkHttpClientHolder {
    private val meetingManagerRef = MeetingManagerRef()
    /**
     * Weakly held, so this holder does not keep the manager alive; reads return null once it has
     * been collected.
     */
    var meetingManager by meetingManagerRef
    private val lastMeetingManagerRef = LastMeetingManagerRef()
    var lastMeetingManager by lastMeetingManagerRef

    private var client: OkHttpClient? = null
        private set

    /** The meeting manager of the meeting in progress, null when there is none. */
    fun getMeetingManager2(): AMSDKMeetingManagerImpl? = meetingManager

    /**
     * Set only by getClient when neither client exists; getOrCreateClient uses it as the base for
     * client.
     */
    private var lastClient: OkHttpClient? = null


    private fun buildClient(
        fakeDns: Boolean = false,
        old: OkHttpClient? = null
    ): OkHttpClient {
        val trustManager = systemTrustManager()
        // newBuilder copies the old client's settings and shares its connection pool and
        // dispatcher; the DNS is overridden only when fakeDns is true.
        val builder = (old?.newBuilder() ?: OkHttpClient.Builder())
        if (fakeDns) {
            // Resolve these hosts to fixed addresses instead of asking the system DNS
            builder.dns(
                HostOverrideDns(
                    mapOf(
                        "host-a.example" to  "203.0.113.10",
                        "host-b.example" to "203.0.113.20",
                        "host-c.example" to "203.0.113.10",
                        "host-d.example" to "203.0.113.10"
                    )
                )
            )
        }
        return builder.connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .sslSocketFactory( try {
                // If the TLS context cannot be created, the catch yields null and the !! below
                // throws, so building fails instead of using another socket factory.
                val ctx = SSLContext.getInstance("TLS")
                ctx.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                ctx.socketFactory
            } catch (e: GeneralSecurityException) {
                null
            }!!, trustManager)
            .build()
    }

    // Platform default trust manager, so server certificates are validated
    private fun systemTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // first() throws if the platform offers no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Once client is set, fakeDns is ignored: a first call with false followed by a call with true
     * returns the client without host overrides.
     */
    fun getOrCreateClient(fakeDns: Boolean): OkHttpClient {
        if (client != null) {
            return client!!
        }
        val ret = buildClient(fakeDns, lastClient)
        client = ret
        return ret
    }

    /**
     * Never assigns client, so a client built here has no DNS override.
     */
    fun getClient(): OkHttpClient {
        return lastClient
            ?: client
            ?: buildClient()
                .also { lastClient = it }

    }

    private class MeetingManagerRef {
        private var ref: WeakReference<AMSDKMeetingManagerImpl>? = null

        operator fun getValue(thisRef: OkHttpClientHolder, property: KProperty<*>): AMSDKMeetingManagerImpl? {
            return ref?.get()
        }

        operator fun setValue(thisRef: OkHttpClientHolder, property: KProperty<*>, impl: AMSDKMeetingManagerImpl?) {
            // The current manager becomes the previous one before being replaced; setting null
            // clears the current one but keeps the previous.
            lastMeetingManager = ref?.get()
            ref = impl?.let { WeakReference(it) }
        }
    }


    private class LastMeetingManagerRef {
        private var ref: WeakReference<AMSDKMeetingManagerImpl>? = null

        operator fun getValue(thisRef: OkHttpClientHolder, property: KProperty<*>): AMSDKMeetingManagerImpl? {
            return ref?.get()
        }

        operator fun setValue(thisRef: OkHttpClientHolder, property: KProperty<*>, impl: AMSDKMeetingManagerImpl?) {
            ref = impl?.let { WeakReference(it) }
        }
    }

    private class HostOverrideDns(private val hosts: Map<String, String>) : okhttp3.Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            val ip = hosts[hostname]
            // isEmpty is true for null, so a host that is not in the map falls through to the
            // system DNS.
            return if (!TextUtils.isEmpty(ip)) {
                InetAddress.getAllByName(ip).asList()
            } else {
                okhttp3.Dns.SYSTEM.lookup(hostname)
            }
        }
    }
}
