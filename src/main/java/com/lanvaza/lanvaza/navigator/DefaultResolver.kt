/*
 * Opens any URI in the in-app browser activity. The URI is passed as the loadUrl extra, and the
 * toolbar is hidden. The activity starts only when the returned Completable is subscribed.
 */
package com.lanvaza.lanvaza.navigator

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.lanvaza.lanvaza.others.CommonBrowserActivity
import com.lanvaza.lanvaza.util.TransactionUtil
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class DefaultResolver {

    /**
     * The action runs on the subscribing thread; observeOn only moves the completion or error
     * signal to the main thread.
     */
    fun resolve(context: Context, uri: Uri): Completable =
        Completable.fromAction { openBrowser(uri, context) }
            .observeOn(AndroidSchedulers.mainThread())

    companion object {

        private fun openBrowser(uri: Uri, context: Context) {
            val extras = Bundle()
            extras.putString("loadUrl", uri.toString())
            extras.putBoolean("canShowToolbar", false)
            TransactionUtil.startActivity(context, CommonBrowserActivity::class.java, extras)
        }
    }
}
