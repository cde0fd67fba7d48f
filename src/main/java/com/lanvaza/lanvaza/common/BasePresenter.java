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

    /** Hooks the views call; subclasses override the ones they need. */
    public void start() {
    }

    /** Loads what the view shows first. */
    public void load() {
    }

    public void init() {
    }

    public void onResume() {
    }

    public void unbind() {
    }
}
