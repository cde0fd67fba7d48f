/*
 * Resolves relative paths against the API base URL, which is read once when this file's class
 * loads, and prefixes "+86-" to numbers that ValidationUtils accepts as phone numbers but not as
 * international ones.
 */
package app.util

import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.utils.ValidationUtils

private var apiBaseUrl: String = CoreApiFactory.getInstance().apiConfig.apiUrl

fun String?.resolveUrl(): String? {
    if (this == null) return null
    var resolvedUrl: String = this
    // Empty strings and http(s) URLs are returned unchanged. A leading slash is dropped, so
    // "/a.png" and "a.png" both become base + "a.png".
    if (resolvedUrl.isNotEmpty() && !resolvedUrl.startsWith("https://") && !resolvedUrl.startsWith("http://")) {
        resolvedUrl = if (resolvedUrl.startsWith("/")) {
            apiBaseUrl + resolvedUrl.substring(1)
        } else {
            apiBaseUrl + resolvedUrl
        }
    }
    return resolvedUrl
}

fun formatPhoneNumber(phoneNumber: String): String {
    return if (ValidationUtils.isInternationalPhone(phoneNumber)) {
        phoneNumber
    } else if (ValidationUtils.isPhoneNumber(phoneNumber)) {
        "+86-$phoneNumber"
    } else {
        phoneNumber
    }
}
