/*
 * Base presenter that exposes the current user as an Observable by delegating to the inherited
 * userLogic.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.model.User;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.Observable;

public abstract class AbsUserPresenter extends BasePresenter {

    public Observable<User> getUserObservable() {
        return userLogic.fetchUser();
    }
}
