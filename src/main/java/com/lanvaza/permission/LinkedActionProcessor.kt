package com.lanvaza.permission

import java.io.Serializable

open class LinkedActionProcessor<T>(actionHandleUnit: PermissionChecker<T>,
                                    private val nextProcessor: ProceedCallback<T>?)
    : Serializable, ProceedCallback<T>, PermissionChecker<T> by actionHandleUnit {

    override fun proceed(action: T): Boolean {
        // canHandle() is checked first, so hasPermission() never runs on a link that cannot handle
        // the action.
        if (!canHandle() || !hasPermission(action)) {
            // Not handled here: fall through to the next processor, deny at the end of the chain
            nextProcessor?.let { return it.proceed(action) } ?: return false
        }
        return true
    }

}
