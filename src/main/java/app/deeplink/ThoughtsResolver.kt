/*
 * Routes links on the API host either to the installed Thoughts app or to the bridge web view. The
 * host check and the app lookup run only when the returned Completable is subscribed; a different
 * host fails with CannotResolveNavigationUriException.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.image.AppConfig
import com.lanvaza.account.signin.authorityEquals
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity
import com.lanvaza.lanvaza.navigator.CannotResolveNavigationUriException
import com.lanvaza.utils.isAppInstalled
import com.lanvaza.utils.LogUtils
import io.reactivex.Completable

/**
 * Resolves Thoughts web URLs.
 */
open class ThoughtsResolver {

    fun resolve(context: Context, uri: Uri): Completable {
        return Completable.fromAction {
            when {
                !isThoughtsUri(uri) -> throw CannotResolveNavigationUriException()
                isThoughtsInstalled(context) -> openInThoughtsApp(context, uri)
                else -> openInWebView(context, uri)
            }
        }
    }

    private fun isThoughtsUri(uri: Uri): Boolean {
        // Thoughts web links are built on the API root (UrlBuilder), so they carry its host.
        return authorityEquals(uri.host, Uri.parse(CoreApiFactory.getSharedInstance().apiConfig.apiUrl).host)
    }

    private fun isThoughtsInstalled(context: Context): Boolean {
        return context.isAppInstalled(AppConfig.APP_PACKAGE)
    }

    /**
     * The view intent is pinned to the app's package; any exception while starting it is logged
     * and the link falls back to the web view.
     */
    private fun openInThoughtsApp(context: Context, uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(AppConfig.APP_PACKAGE)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.error(TAG, e, e)
            openInWebView(context, uri)
        }
    }

    /**
     * Open so subclasses can replace the web fallback, which both the not-installed path and a
     * failed app launch use.
     */
    protected open fun openInWebView(context: Context, uri: Uri) {
        BridgeWebViewActivity.launch(context, uri.toString(), null)
    }

    companion object {
        private val TAG = ThoughtsResolver::class.java.simpleName
    }
}
