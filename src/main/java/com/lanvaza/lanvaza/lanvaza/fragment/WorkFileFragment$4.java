/*
 * Error handler for the chain built in scheduleScrollToBottom; it logs the throwable under the
 * fragment's TAG with the message "timer error" and does nothing else.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.util.Logger;

class WorkFileFragment$4 implements rx.functions.Action1 {
    final WorkFileFragment fragment;

    WorkFileFragment$4(WorkFileFragment workFileFragment) {
        this.fragment = workFileFragment;
    }

    @Override
    public void call(Object o) {
        logTimerError((Throwable) o);
    }

    public void logTimerError(Throwable e) {
        Logger.error(WorkFileFragment.TAG, "timer error", e);
    }
}
