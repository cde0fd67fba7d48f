/*
 * Opens any URI in the in-app browser screen with its toolbar hidden, passing the full URI string
 * as the URL to load.
 */
package app.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.common.ActivityNavigator
import schedulers.SchedulerProvider
import com.lanvaza.lanvaza.others.CommonBrowserActivity
import io.reactivex.Completable

class BrowserUriResolver {

    fun resolve(context: Context, uri: Uri): Completable {
        // The action runs on the subscribing thread; observeOn only moves the completion signal to
        // the main thread.
        return Completable.fromAction {
            val bundle = Bundle()
            bundle.putString("loadUrl", uri.toString())
            bundle.putBoolean("canShowToolbar", false)
            ActivityNavigator.startActivityWithExtras(context, CommonBrowserActivity::class.java, bundle)
        }.observeOn(SchedulerProvider.mainThread())
    }
}
