/*
 * Logs a failed project lookup under HomeActivity's tag; the untyped argument is cast to Throwable
 * before logging.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import com.lanvaza.lanvaza.util.Logger;

import rx.functions.Action1;

class HomeActivity$3 implements Action1 {
    final HomeActivity activity;

    HomeActivity$3(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object throwable) {
        logQueryError((Throwable) throwable);
    }


    public void logQueryError(Throwable throwable) {
        Logger.error(HomeActivity.TAG, "query project from db failed", throwable);
    }
}
