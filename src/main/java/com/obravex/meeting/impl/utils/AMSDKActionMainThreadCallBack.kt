/*
 * Forwards onFailed and onSuccess to the wrapped callback on the main thread. It calls directly
 * when already there and otherwise posts through Tasks.scheduleOnMain.
 */
package com.obravex.meeting.impl.utils

import app.meeting.ActionCallback

/**
 * A null callback turns both methods into no-ops, whichever thread they are called on.
 */
class AMSDKActionMainThreadCallBack(val callback: ActionCallback?) : ActionCallback {
    override fun onFailed(errorMsg: String?) {
        if (Tasks.isMainThread) {
            callback?.onFailed(errorMsg)
        } else {
            Tasks.scheduleOnMain({ callback?.onFailed(errorMsg) })
        }
    }

    override fun onSuccess() {
        if (Tasks.isMainThread) {
            callback?.onSuccess()
        } else {
            Tasks.scheduleOnMain({ callback?.onSuccess() })
        }
    }

}
