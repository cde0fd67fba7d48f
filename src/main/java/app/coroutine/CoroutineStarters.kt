@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.s1_2
import kotlinx.coroutines.x_2

/**
 * Runs this suspending function in the calling thread, inside the thread context of [completion],
 * and resumes [completion] directly unless the function suspended.
 */
fun <T> (suspend () -> T).startCoroutine(completion: Continuation<T>) {
    // All later resumes go through actualCompletion, so a debug probe that wraps completion sees
    // the result.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The block runs under completion's thread context. The finally restores the caller's
        // state even when the block throws, and it does so before any resume below.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as (Continuation<T>) -> Any?).invoke(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw becomes a failed resume and never reaches the caller. The return
        // stops the success resume below from also running.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // COROUTINE_SUSPENDED means the block resumes the continuation itself later, so resuming here
    // too would complete it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as the receiver-less variant, for a suspending function with [receiver].
 */
fun <R, T> (suspend R.() -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs this suspending function in the calling thread without touching the thread context
 * and resumes [completion] directly unless the function suspended.
 */
fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    // Unlike startCoroutine, no thread context is installed here, so the block runs with whatever
    // state the calling thread has.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        (this as (Continuation<T>) -> Any?).invoke(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as the receiver-less variant, for a suspending function with [receiver].
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Invokes [block] with [receiver] and this coroutine as its continuation, then completes this coroutine
 * with the result. Returns [COROUTINE_SUSPENDED] if the block suspended or the coroutine still waits for
 * children; rethrows a failure, otherwise returns the unboxed state.
 */
fun <T, R> u_2<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    N0()
    // A synchronous throw is wrapped instead of rethrown, so it reaches the same completion step
    // as a returned value.
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        x_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = n0(result)
    if (state === s1_2.b) return COROUTINE_SUSPENDED
    if (state is x_2) throw state.a
    return s1_2.h(state)
}

/**
 * Like [startUndispatchedOrReturn], but a [TimeoutCancellationException] raised by this coroutine itself
 * is not rethrown: the block's own result is returned instead, or its own failure is thrown.
 */
fun <T, R> u_2<T>.startUndispatchedOrReturnIgnoreTimeout(receiver: R, block: suspend R.() -> T): Any? {
    N0()
    val result = try {
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        x_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = n0(result)
    if (state === s1_2.b) return COROUTINE_SUSPENDED
    if (state is x_2) {
        val exception = state.a
        // Any failure other than this coroutine's own timeout is rethrown
        if (exception !is TimeoutCancellationException || exception.coroutine !== this) {
            throw exception
        }
        // The block's own outcome overrides this coroutine's timeout. Its own thrown exception is
        // rethrown; otherwise its raw return value comes back without unboxing.
        if (result is x_2) throw result.a
        return result
    }
    return s1_2.h(state)
}
