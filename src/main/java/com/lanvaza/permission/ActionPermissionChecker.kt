package com.lanvaza.permission

/**
 * A PermissionChecker whose canHandle falls back to PermissionCheckerDefaults.deny, so an answer
 * that keeps the default never handles an action and the chain goes on to its next link.
 */
interface ActionPermissionChecker<T> : PermissionChecker<T> {

    override fun canHandle(): Boolean = PermissionChecker.PermissionCheckerDefaults.deny(this)
}
