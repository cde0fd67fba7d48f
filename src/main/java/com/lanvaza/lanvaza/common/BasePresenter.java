package com.lanvaza.lanvaza.common;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.util.widget.BaseCommonPresenter;

import app.core.UserSession;

public abstract class BasePresenter extends BaseCommonPresenter {

    /**
     * Each presenter instance creates its own session and account logic objects.
     */
    public UserSession session = new UserSession();
    public AccountLogic accountLogic = new AccountLogic();
    public UserLogic userLogic = new UserLogic();
    /** The signed-in user's session as presenters read it; a presenter may be handed another. */
    protected UserSession authLogic = session;

    public String getToken() {
        return session.getUserId();
    }

    public String getUserId() {
        return session.getUserId();
    }

    /**
     * The view's one start hook, under each name that the views call it by: load() and init() run
     * start(), and start() runs BaseCommonPresenter's onStart(), so that a presenter's first work
     * runs whichever of them it overrides.
     */
    public void start() {
        onStart();
    }

    public void load() {
        start();
    }

    public void init() {
        start();
    }

    public void onResume() {
    }

    public void unbind() {
    }
}
