/*
 * Maps a throwable to user text: API exceptions give their own message, and anything else yields
 * the network error string.
 */
package unnamed

import android.app.Application
import com.lanvaza.account.R
import com.lanvaza.exception.TBApiException

fun Throwable.errorMessage(mApplication: Application): String {
    return when (this) {
        is TBApiException -> getErrorMessage(mApplication)
        else -> mApplication.getString(R.string.account_msg_network_error)
    }
}
