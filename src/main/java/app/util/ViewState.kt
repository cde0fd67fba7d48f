/*
 * Pairs a State with an optional payload or error. The payload-only constructor means SUCCESS, and
 * the Throwable constructor means ERROR.
 */
package app.util

import com.lanvaza.State

data class ViewState<out T>(val state: State, val payload: T? = null, val throwable: Throwable? = null) {
    @JvmOverloads
    constructor(payload: T? = null) : this(State.SUCCESS, payload, null)
    constructor(state: State) : this(state, null, null)
    constructor(throwable: Throwable) : this(State.ERROR, null, throwable)
}
