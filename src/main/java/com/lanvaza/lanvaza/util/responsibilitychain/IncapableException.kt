package com.lanvaza.lanvaza.util.responsibilitychain

/**
 * Exception with an optional message, open so subclasses can extend it.
 */
open class IncapableException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
}
