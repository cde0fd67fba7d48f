/*
 * Opens links whose host matches the API root's host. It prefers an installed app with package
 * AppConfig.APP_PACKAGE and otherwise uses a bridge web view. The check and the launch run inside
 * fromAction, so a non-matching URI surfaces as CannotResolveNavigationUriException on
 * subscription.
 */
package com.lanvaza.lanvaza.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.image.AppConfig
import com.lanvaza.account.signin.authorityEquals
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity
import com.lanvaza.utils.isAppInstalled
import com.lanvaza.utils.Logger
import io.reactivex.Completable

open class ThoughtsResolver {

    fun resolve(context: Context, uri: Uri): Completable =
        Completable.fromAction { resolveThoughts(uri, context) }

    private fun resolveThoughts(uri: Uri, context: Context) {
        if (!isThoughtsUri(uri)) {
            throw CannotResolveNavigationUriException()
        }

        if (isThoughtsInstalled(context)) {
            openInThoughtsApp(context, uri)
        } else {
            openInWebView(context, uri)
        }
    }

    /**
     * Open for subclasses; both the not-installed path and the launch-failure fallback go through
     * this override.
     */
    protected open fun openInWebView(context: Context, uri: Uri) {
        BridgeWebViewActivity.launch(context, uri.toString(), null)
    }

    // Thoughts web links are built on the API root (UrlBuilder), so they carry its host.
    private fun isThoughtsUri(uri: Uri): Boolean =
        authorityEquals(uri.host, Uri.parse(CoreApiFactory.getSharedInstance().apiConfig.apiUrl).host)

    /**
     * Checks only that the package is present, not whether it handles this URI; the launch
     * fallback below deals with that case.
     */
    private fun isThoughtsInstalled(context: Context): Boolean =
        context.isAppInstalled(AppConfig.APP_PACKAGE)

    private fun openInThoughtsApp(context: Context, uri: Uri) {
        // A launch failure is logged and falls back to the web view.
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // setPackage restricts the VIEW intent to that one app rather than any handler for the
            // URI.
            intent.setPackage(AppConfig.APP_PACKAGE)
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.error(TAG, e, e)
            openInWebView(context, uri)
        }
    }

    companion object {
        private val TAG = ThoughtsResolver::class.java.simpleName
    }
}
