/*
 * Logs an RxJava error, turns it into a user-facing message and shows that message as a toast
 * unless the action was built with showMessage false. It then always runs both subclass hooks, the
 * no-argument one first, whatever showMessage was.
 */
package com.lanvaza.account.exception

import com.lanvaza.account.R
import com.lanvaza.exception.TBApiException
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import appcontext.AppContextHolder
import io.reactivex.functions.Consumer

open class APIErrorAction @JvmOverloads constructor(private val showMessage: Boolean = true) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val error = APIErrorAction::class.java.simpleName
        LogUtils.error(error, throwable, throwable)
        val errorMessage = getMessage(throwable)
        if (showMessage) {
            ToastUtils.showToast(errorMessage)
        }
        call()
        call(errorMessage)
    }

    private fun getMessage(error: Throwable): String {
        // An API exception supplies its own text from the app context. Any other throwable, such
        // as a parse error, gets the generic network-error string.
        return if (error is TBApiException) {
            error.getErrorMessage(AppContextHolder.getInstance().appContext)
        } else {
            AppContextHolder.getInstance().appContext.getString(R.string.account_msg_network_error)
        }
    }

    // Hooks for subclasses, invoked after an error has been handled
    open fun call() {}

    open fun call(message: String) {}
}
