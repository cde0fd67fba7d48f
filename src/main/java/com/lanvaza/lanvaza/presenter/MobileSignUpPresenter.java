/*
 * Runs the phone sign-up steps against the OAuth2 API from the Client singleton: it requests a
 * verification code for a number, checks a code, and creates the account. Each call sends the
 * app's client id and secret, shows a waiting dialog, runs on the IO scheduler and reports to the
 * MobileSignUpView on the main thread. Nothing here enforces the order of the steps; the view
 * decides when to call each one. On failure the HTTP error body is read as ErrorData. The first
 * two steps substitute a generic message when no body is available, while the sign-up step
 * forwards whatever was parsed.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.client.response.Oauth2Response;
import com.lanvaza.lanvaza.view.MobileSignUpView;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MobileSignUpPresenter extends BasePresenter {
    /**
     * View that receives the dialog show and dismiss calls, the per-step success callbacks and
     * onError.
     */
    private MobileSignUpView callback;

    public MobileSignUpPresenter(MobileSignUpView callback) {
        this.callback = callback;
    }

    /**
     * The dialog is dismissed before either callback runs, so the view can show its own next
     * screen or message.
     */
    public void getVerifyCode(String phoneNum) {
        callback.showProgressDialog(R.string.wait);

        Client.getInstance().getOauth2Api().getSignUpVCode(phoneNum, ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object obj) {
                                   callback.dismissProgressDialog();
                                   callback.getCodeSuc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callback.dismissProgressDialog();
                                ErrorData data = null;
                                // Only a RetrofitError carries a server response whose body can be
                                // read as ErrorData; any other throwable leaves data null.
                                if (throwable instanceof RetrofitError) {
                                    data = (ErrorData) ((RetrofitError) throwable).getBodyAs(ErrorData.class);
                                }
                                // The fallback guarantees onError gets a non-null ErrorData with a
                                // message even when the server body is absent or unreadable.
                                if (data == null) {
                                    data = new ErrorData();
                                    data.message = "get code failed";
                                }
                                callback.onError(data);
                            }
                        });
    }

    /**
     * Sends the phone number and the code the user typed; success carries no payload, only
     * verifyCodeSuc.
     */
    public void verifyCode(String phoneNum, String code) {
        callback.showProgressDialog(R.string.wait);
        Client.getInstance().getOauth2Api().verifySignUpVCode(phoneNum, ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET, code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object obj) {
                                   callback.dismissProgressDialog();
                                   callback.verifyCodeSuc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callback.dismissProgressDialog();
                                ErrorData data = null;
                                if (throwable instanceof RetrofitError) {
                                    data = (ErrorData) ((RetrofitError) throwable).getBodyAs(ErrorData.class);
                                }
                                if (data == null) {
                                    data = new ErrorData();
                                    data.message = "verify code failed";
                                }
                                callback.onError(data);
                            }
                        });
    }

    /**
     * Creates the account from the phone number, name, password, verified code and calling code,
     * and hands the returned Oauth2Response to the view on success.
     */
    public void signUpWithPhone(String phone, String name, String password, String verifyCode, String callingCode) {
        callback.showProgressDialog(R.string.wait);
        Client.getInstance().getOauth2Api().
                signUpWithPhone(ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET, phone, name, password, verifyCode, callingCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Oauth2Response>() {
                               @Override
                               public void call(Oauth2Response oauth2Response) {
                                   callback.dismissProgressDialog();
                                   callback.signUpSuc(oauth2Response);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                callback.dismissProgressDialog();
                                ErrorData data = null;
                                if (throwable instanceof RetrofitError) {
                                    data = (ErrorData) ((RetrofitError) throwable).getBodyAs(ErrorData.class);
                                }
                                // Unlike the two steps above there is no fallback here, so data is
                                // null whenever the throwable is not a RetrofitError.
                                callback.onError(data);
                            }
                        });
    }

}
