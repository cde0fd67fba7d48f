package com.lanvaza.lanvaza.account;

import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.model.User;

import io.reactivex.Observable;

/**
 * A presenter of the signed-in user's screens: BasePresenter's session and account logic, and the
 * current user as the server has it.
 */
public abstract class BaseAccountPresenter extends BasePresenter {

    /** The signed-in user, fetched again from the server. */
    public Observable<User> observeCurrentUser() {
        return session.refreshUser();
    }
}
