package app.chain

import com.lanvaza.lanvaza.util.responsibilitychain.IncapableException
import io.reactivex.Completable
import io.reactivex.CompletableSource

object ResponsibilityChain {
    /**
     * Tries each handler in turn; the next one runs only while the previous
     * ones failed with [IncapableException].
     */
    fun chain(vararg handlers: Completable): Completable {
        // The seed error makes the first handler run. Any other error skips all later handlers.
        // With no handlers the result fails with IncapableException.
        return handlers.fold(Completable.error(IncapableException())) { current, handler ->
            current.onErrorResumeNext { throwable -> resumeOnIncapable(handler, throwable) }
        }
    }

    private fun resumeOnIncapable(handler: Completable, throwable: Throwable): CompletableSource =
            if (throwable is IncapableException) handler else Completable.error(throwable)
}
