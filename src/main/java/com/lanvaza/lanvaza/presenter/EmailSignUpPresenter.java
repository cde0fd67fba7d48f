/*
 * Registers a new account by email through the OAuth2 API and shows a progress dialog while the
 * request runs on the io scheduler. The outcome reaches the EmailSignUpView on the main thread,
 * either as the OAuth2 response or as error data parsed from the server's reply.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.client.response.Oauth2Response;
import com.lanvaza.lanvaza.view.EmailSignUpView;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EmailSignUpPresenter extends BasePresenter {

    private EmailSignUpView callback;

    public EmailSignUpPresenter(EmailSignUpView callback) {
        super();
        this.callback = callback;
    }

    public void signUp(String email, String name, String password) {
        callback.showProgressDialog(R.string.wait);
        // Sends the app's client id and secret from ApiConfig, followed by the user's email, name
        // and password in that order.
        Client.getInstance().getOauth2Api().signUpWithEmail(ApiConfig.CLIENT_ID,
                ApiConfig.CLIENT_SECRET,
                email,
                name,
                password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Oauth2Response>() {
                    @Override
                    public void call(Oauth2Response oauth2Response) {
                        callback.dismissProgressDialog();
                        callback.signUpSuc(oauth2Response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is dismissed first on both paths, so the view's handlers run
                        // after it is gone.
                        callback.dismissProgressDialog();
                        // error stays null for anything other than a RetrofitError, so
                        // signUpFailed must accept null.
                        ErrorData error = null;
                        if (throwable instanceof RetrofitError) {
                            RetrofitError retrofitError = (RetrofitError) throwable;
                            error = (ErrorData) retrofitError.getBodyAs(ErrorData.class);
                        }
                        callback.signUpFailed(error);
                    }
                });
    }
}
