/*
 * Drives phone binding for BindMobileView through three calls: requesting a verification code for
 * a number, submitting number and code to bind the account, and a password reset with phone that
 * also takes the code. Each call shows a wait dialog, runs its request on an RxJava IO thread and
 * reports on the main thread, dismissing the dialog first. Every failure reaches the view through
 * onError. The ErrorData passed there stays null unless the throwable is a RetrofitError whose
 * body getBodyAs returns as ErrorData.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.request.BindPhoneRequest;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.BindMobileView;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BindMobilePresenter extends BasePresenter {

    private BindMobileView callback;

    public BindMobilePresenter(BindMobileView callback) {
        this.callback = callback;
    }

    /**
     * Requests a verification code for phoneNum, sending the client id and secret from ApiConfig
     * along with it. A success carries no data and just calls getBindVCodeSuc.
     */
    public void getVerifyCode(final String phoneNum) {
        callback.showProgressDialog(R.string.wait);
        api.getBindVCode(phoneNum, ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.dismissProgressDialog();
                        callback.getBindVCodeSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        // Starts as null so that onError is still called, with null, for failures
                        // that are not a RetrofitError; the view has to accept a null argument.
                        ErrorData errorData = null;
                        if (throwable instanceof RetrofitError) {
                            errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) MainApp.showToastMsg(errorData.toString());
                        }
                        callback.onError(errorData);
                    }
                });
    }

    /**
     * Packs phoneNum and vCode into a BindPhoneRequest body and binds the account to the phone. On
     * success a fixed toast is shown before bindAccountWithPhoneSuc is called.
     */
    public void verifyCode(final String phoneNum, final String vCode) {
        callback.showProgressDialog(R.string.wait);
        BindPhoneRequest request = new BindPhoneRequest();
        request.setPhone(phoneNum);
        request.setVcode(vCode);
        api.bindAccountWithPhone(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg("Success!!");
                        callback.bindAccountWithPhoneSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        ErrorData errorData = null;
                        if (throwable instanceof RetrofitError) {
                            errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) MainApp.showToastMsg(errorData.toString());
                        }
                        callback.onError(errorData);
                    }
                });
    }

    /**
     * Goes through the OAuth2 API of the Client singleton rather than the inherited api, calling
     * resetPasswordWithPhone with the client credentials, the password and the code. Success is
     * reported as bindAccountWithPhoneSuc, and failures show no toast, only onError.
     */
    public void bindWithPhone(String phone, String password, String vcode) {
        callback.showProgressDialog(R.string.wait);
        Client.getInstance().getOauth2Api().resetPasswordWithPhone(phone,
                ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET, password, vcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callback.dismissProgressDialog();
                        callback.bindAccountWithPhoneSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        ErrorData errorData = null;
                        if (throwable instanceof RetrofitError) {
                            errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                        }
                        callback.onError(errorData);
                    }
                });
    }

}
