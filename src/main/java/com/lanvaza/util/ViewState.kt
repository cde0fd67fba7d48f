/*
 * Holds a State with an optional payload or throwable. The shorter constructors fill in SUCCESS,
 * or ERROR when given a throwable.
 */
package com.lanvaza.util

import com.lanvaza.State

/**
 * 自定义view state,
 */
data class ViewState<T>(
    val state: State,
    val payload: T?,
    val throwable: Throwable?,
) {
    constructor(payload: T) : this(State.SUCCESS, payload, null)
    constructor() : this(State.SUCCESS, null, null)
    constructor(throwable: Throwable) : this(State.ERROR, null, throwable)
    constructor(state: State) : this(state, null, null)
}
