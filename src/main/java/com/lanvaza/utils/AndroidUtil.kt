/*
 * Top-level helpers, exposed to Java as AndroidUtil, that read package, locale, time zone and
 * network state and set the launcher badge. Most of them take a nullable Context and return null
 * or false when it is absent instead of throwing.
 */
@file:JvmName("AndroidUtil")

package com.lanvaza.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.Locale
import java.util.TimeZone
import me.leolin.shortcutbadger.ShortcutBadger
import java.util.concurrent.TimeUnit

/**
 * Shared by getVersionCode and getVersionName. A failed lookup of the app's own package gives
 * null, the same result as a null context.
 */
private fun getPackageInfo(context: Context?): PackageInfo? {
    return try {
        context?.packageManager?.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

fun getTimeZoneOffsetHours(): Long {
    // rawOffset ignores daylight saving, and toHours truncates toward zero, so a zone at +5:30
    // gives 5 and one at -3:30 gives -3.
    return TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().rawOffset.toLong())
}

fun getVersionCode(context: Context?): Int? {
    return getPackageInfo(context)?.versionCode
}

fun getVersionName(context: Context?): String? {
    return getPackageInfo(context)?.versionName
}

fun isIntentResolvable(context: Context?, intent: Intent): Boolean {
    // MATCH_DEFAULT_ONLY counts only activities that accept the DEFAULT category, which
    // startActivity with an implicit intent requires.
    val component = context?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return component != null
}

@SuppressLint("MissingPermission")
fun isNetworkAvailable(context: Context?): Boolean {
    val connManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val networkInfo: NetworkInfo? = connManager?.activeNetworkInfo
    // Returns false when there is no context, no ConnectivityManager or no active network.
    return networkInfo?.isAvailable ?: false
}

/**
 * Compares only the language code, so zh with any region counts. Reads the context's
 * configuration, which can differ from the process default that isInternational checks.
 */
fun isChineseLanguage(context: Context?): Boolean = context?.resources?.configuration?.locale?.language?.startsWith("zh") ?: false

/**
 * The international edition is the one used outside a Chinese locale (same rule as
 * isChineseLanguage, on the default locale).
 */
fun isInternational(): Boolean = !Locale.getDefault().language.startsWith("zh")

/**
 * Shows count on the launcher icon where the launcher supports badges; 0 removes the badge.
 */
fun setBadgeCount(context: Context?, count: Int): Boolean {
    // A null context short-circuits, so the badger is never called and false is returned.
    return context != null && ShortcutBadger.applyCount(context, count)
}

fun showToast(context: Context?, resId: Int) {
    // The context only gates the call; ToastUtils shows the toast without receiving it.
    context?.let {
        ToastUtils.showToastRes(resId)
    }
}

fun getLanguageCode(context: Context?): String? {
    return context?.resources?.configuration?.locale?.language
}

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        // Only whether the lookup throws matters here. On newer platforms, package visibility
        // rules can make an installed app look absent.
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        LogUtils.error("com.lanvaza.utils.AndroidUtil", "method: Context.isAppInstalled(packageName)", e)
        false
    }
}
