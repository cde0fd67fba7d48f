package com.lanvaza.utils

import android.net.Uri

object CookieUtils {

    /**
     * The address that a cookie for [url] is set under: its scheme, host and port
     * ("https://account.example.com/login" gives "https://account.example.com"). An address
     * without a host is returned unchanged.
     */
    @JvmStatic
    fun getDomain(url: String?): String? {
        if (url.isNullOrBlank()) return url
        val uri = Uri.parse(url.trim())
        val host = uri.host ?: return url
        val scheme = uri.scheme ?: "https"
        val port = if (uri.port != -1) ":${uri.port}" else ""
        return "$scheme://$host$port"
    }
}
