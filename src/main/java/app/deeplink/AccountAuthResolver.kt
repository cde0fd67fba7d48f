/*
 * Handles third-party authorization deep links: a non-matching URI fails at once, an sso action
 * exchanges the code and appid for an account response and logs in with it, and any other action
 * completes with no work. When the response reports an unmatched user, a dialog shows both account
 * names and login happens only on confirm. A CompletableSubject links the dialog back to the
 * returned Completable, so the caller sees completion only after the login or the dialog has
 * finished.
 */
package app.deeplink

import android.content.Context
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.R
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.lanvaza.account.AccountManager2
import com.lanvaza.lanvaza.navigator.CannotResolveNavigationUriException
import app.core.UserSession
import app.common.UrlMatcher
import schedulers.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.subjects.CompletableSubject

class AccountAuthResolver {

    /**
     * The URI check runs when resolve is called, not on subscribe, so a non-matching URI gives an
     * already failed Completable.
     */
    fun resolve(context: Context, uri: Uri): Completable {
        if (!UrlMatcher.isThirdAuthorize(uri)) {
            return Completable.error(CannotResolveNavigationUriException())
        }

        // Completed by the direct login branch or by the dialog; flatMapCompletable waits on it,
        // so the returned Completable ends only when this does.
        val closeLoading = CompletableSubject.create()
        var request = Completable.complete()

        if ("sso" == uri.getQueryParameter("action")) {
            request = AccountLogic()
                .authorizeSso(uri.getQueryParameter("code"), uri.getQueryParameter("appid"))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess {
                    // The observeOn above puts this branch on the main thread, where the dialog
                    // has to be built.
                    if ("UnmatchedUser" == it.error) {
                        showMismatchDialog(context, it.result, closeLoading)
                    } else {
                        AccountManager2.getInstance().loginWithResponse(it.result)
                        closeLoading.onComplete()
                    }
                }
                .flatMapCompletable { closeLoading }
        }

        return request
    }

    private fun showMismatchDialog(context: Context, res: AccountAuthRes?, close: CompletableObserver) {
        // A null response completes the subject straight away, so resolve does not wait on a
        // dialog that is never shown.
        if (res != null) {
            MaterialDialog.Builder(context)
                .content(buildMismatchMessage(context, res))
                .positiveText(com.lanvaza.todo.R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive { _, _ ->
                    close.onComplete()
                    AccountManager2.getInstance().loginWithResponse(res)
                }
                .onNegative { dialog, _ -> dialog.cancel() }
                .dismissListener { _ -> close.onComplete() }
                .show()
        } else {
            close.onComplete()
        }
    }

    private fun buildMismatchMessage(context: Context, res: AccountAuthRes?): String {
        val current = UserSession().getCurrentUser()?.name.orEmpty()
        val target = res?.accountInfo?.name.orEmpty()
        // Account mismatch prompt, formatted with the current and the authorizing account names
        return String.format(context.getString(R.string.label_account_auth_resolver_749), current, target)
    }
}
