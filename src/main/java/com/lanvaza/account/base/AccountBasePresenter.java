/*
 * Base class for account presenters. It owns an AccountLogic instance and a CompositeDisposable
 * that collects Rx subscriptions, and onDestroy disposes them all at once. It also turns errors
 * into user feedback: an API exception shows its message, an IOException shows the network error
 * text, and anything else is only logged. The other lifecycle hooks are empty for subclasses to
 * override.
 */
package com.lanvaza.account.base;

import androidx.annotation.StringRes;

import com.lanvaza.account.R;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public abstract class AccountBasePresenter {

    private static final String TAG = "AccountBasePresenter";

    public AccountLogic mAccountLogic;

    protected CompositeDisposable compositeSubscription;

    public String getUserId() {
        // Reads the id from a fresh AccountLogic rather than mAccountLogic.
        return new AccountLogic().getUserId();
    }

    public AccountBasePresenter() {
        // Both objects are created per presenter, so subscriptions are never shared between
        // presenters.
        compositeSubscription = new CompositeDisposable();
        mAccountLogic = new AccountLogic();
    }

    /**
     * 添加订阅，在 onDestroy 时统一释放
     * @param d 订阅对象
     */
    protected void subscribe(Disposable d) {
        compositeSubscription.add(d);
    }

    public void showGeneralErrorMessage(@StringRes int stringResId){
        ToastUtils.showToastRes(stringResId);
    }

    public void showGeneralErrorMessage(String message){
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    /**
     * An API exception with an empty message shows nothing, and errors that are neither type are
     * logged but never shown.
     */
    public void showGeneralErrorMessage(Throwable throwable) {
        if (throwable instanceof TBApiException) {
            if (!StringUtils.isEmpty(throwable.getMessage()))
                showGeneralErrorMessage(throwable.getMessage());
        }
        else if (throwable instanceof IOException) {
            showGeneralErrorMessage(R.string.account_msg_network_error);
        }
        else {
            LogUtils.error(TAG, throwable, throwable);
        }
    }

    public void onViewCreated() {

    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // Disposing cancels every collected subscription; a CompositeDisposable that has been
        // disposed also disposes anything added to it later.
        compositeSubscription.dispose();
    }
}
