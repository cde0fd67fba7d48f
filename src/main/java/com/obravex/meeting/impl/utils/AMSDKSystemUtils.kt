/*
 * Device helpers used when building monitoring events: a debuggable check, a cached local IPv4
 * address and a coarse network type label. The address cache refreshes itself on an IO task, and
 * both fields are shared without locking.
 */
package com.obravex.meeting.impl.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

internal object AMSDKSystemUtils {

    private var cachedIpAddress: String? = null
    private var lastIpFetchTime: Long = 0L

    @JvmStatic
    fun isDebuggable(context: Context?): Boolean {
        // A null context gives null flags, treated as 0, so the result is false.
        return try {
            val aflag = context?.applicationInfo?.flags
            val debuggable = 0 != ((aflag ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE)
            debuggable
        } catch (e: Exception) {
            false
        }
    }

    // Refreshes the cached address in the background at most once a minute
    fun getCachedIpAddress(): String? {
        // An empty or null cache is filled synchronously on the calling thread. If that fetch also
        // yields null, the next call fetches again.
        if (TextUtils.isEmpty(cachedIpAddress)) {
            lastIpFetchTime = System.currentTimeMillis()
            cachedIpAddress = fetchIpAddress()
        } else if (System.currentTimeMillis() - lastIpFetchTime > 60 * 1000) {
            lastIpFetchTime = System.currentTimeMillis()
            Tasks.scheduleOnIo({
                cachedIpAddress = fetchIpAddress()
            })
        }
        return cachedIpAddress
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. Returns null
     * when none exists or enumeration throws SocketException.
     */
    fun fetchIpAddress(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val inetAddress = addresses.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: SocketException) {}
        return null
    }

    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context?): String {
        return try {
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = manager?.activeNetworkInfo
            // For Wi-Fi the method returns "WiFi" directly from inside this expression. A missing
            // or disconnected network yields -1, which falls to "NONE".
            val type: Int =
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                            return "WiFi"
                        } else {
                            activeNetwork.subtype
                        }
                    } else {
                        -1
                    }

            // Mobile subtypes map to "2G", "3G" or "4G". Any subtype not listed here, and any
            // exception, gives "NONE".
            when (type) {
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GPRS,
                -> "2G"
                TelephonyManager.NETWORK_TYPE_UMTS ->
                    "3G"
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP->
                    "3G"
                TelephonyManager.NETWORK_TYPE_LTE ->
                    "4G"
                else ->
                    "NONE"
            }
        } catch (e: Exception) {
            "NONE"
        }
    }
}
