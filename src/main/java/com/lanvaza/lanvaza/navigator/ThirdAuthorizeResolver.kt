/*
 * Resolves third-party authorize URIs recognised by AppUrlUtils. When the action query value is
 * sso, it sends code and appid to authorizeSso and handles the reply on the main thread. A normal
 * reply goes straight to AccountAgent. An UnmatchedUser reply shows a dialog naming both accounts,
 * and the result is processed only if the user confirms. The returned Completable finishes through
 * a shared CompletableSubject, so it stays pending while the dialog is open. Other actions
 * complete without doing anything, and unrecognised URIs fail.
 */
package com.lanvaza.lanvaza.navigator

import android.content.Context
import android.net.Uri
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.response.AuthorizeResponse
import com.lanvaza.logic.UserLogic
import com.lanvaza.lanvaza.account.AccountAgent
import com.lanvaza.lanvaza.util.AppUrlUtils
import com.lanvaza.todo.R
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.CompletableSubject

class ThirdAuthorizeResolver {

    fun resolve(context: Context, uri: Uri): Completable {
        if (AppUrlUtils.isThirdAuthorizeUri(uri)) {
            val completeSubject = CompletableSubject.create()
            var completable: Completable = Completable.complete()

            val code = uri.getQueryParameter("code")
            val appid = uri.getQueryParameter("appid")
            val action = uri.getQueryParameter("action")
            if ("sso" == action) {
                // This completes only when completeSubject does: after a matching user's
                // response is processed, or from the mismatch dialog, on confirm or dismiss.
                completable = AccountLogic().authorizeSso(code, appid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // This must run on the main thread because it may build and show a dialog.
                        handleAuthorizeResponse(context, completeSubject, it)
                    }
                    .flatMapCompletable { completeSubject }
            }

            return completable
        }
        return Completable.error(CannotResolveNavigationUriException())
    }

    private fun handleAuthorizeResponse(context: Context, completeSubject: CompletableSubject, response: AuthorizeResponse) {
        if ("UnmatchedUser" == response.error) {
            showMismatchDialog(context, response.result, completeSubject)
        } else {
            AccountAgent.getInstance().processAuthResponse(response.result)
            completeSubject.onComplete()
        }
    }

    private fun showMismatchDialog(context: Context, res: AccountAuthRes?, completeObserver: CompletableObserver) {
        // A null result shows no dialog and completes the subject.
        if (res == null) {
            completeObserver.onComplete()
            return
        }
        res.let {
            val builder = MaterialDialog.Builder(context).apply {
                content(buildMismatchMessage(context, res))
                positiveText(R.string.ok)
                negativeText(com.lanvaza.account.R.string.cancel)
                // Completes first, then applies the mismatched account's result.
                onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                    completeObserver.onComplete()
                    AccountAgent.getInstance().processAuthResponse(res)
                })
                // Cancel dismisses the dialog, so the dismiss listener below completes the subject
                // without processing the result.
                onNegative(MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.cancel() })

                // Completes on every dismissal, such as a back press; if confirm has already
                // completed the subject, a CompletableSubject ignores the repeated onComplete.
                dismissListener {
                    completeObserver.onComplete()
                }
            }
            builder.show()
        }
    }

    /**
     * Fills the mismatch string with the current user's name first, then the response account's
     * name, using an empty string where either is missing.
     */
    private fun buildMismatchMessage(context: Context, res: AccountAuthRes?): String {
        val rawMessage = context.getString(R.string.third_authorize_account_mismatch)
        val currentUser = UserLogic().currentUser?.name ?: ""
        val user = res?.accountInfo?.name ?: ""
        return String.format(rawMessage, currentUser, user)
    }
}
