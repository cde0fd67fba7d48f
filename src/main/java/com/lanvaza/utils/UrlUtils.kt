package com.lanvaza.utils

import android.net.Uri

object UrlUtils {

    /**
     * Trims the address and ends it with "/", so paths can be appended to it by concatenation
     * ("https://a.example.com" gives "https://a.example.com/"). A blank address stays blank.
     */
    @JvmStatic
    fun normalize(url: String?): String {
        val trimmed = url?.trim().orEmpty()
        if (trimmed.isEmpty()) return trimmed
        return if (trimmed.endsWith("/")) trimmed else "$trimmed/"
    }

    /** The base-URL form of [normalize] that the API builders use. */
    @JvmStatic
    fun normalizeUrl(url: String?): String = normalize(url)

    /** The host part of the address, or null when it has none. */
    @JvmStatic
    fun getHost(url: String?): String? {
        if (url.isNullOrBlank()) return null
        return Uri.parse(url.trim()).host
    }
}
