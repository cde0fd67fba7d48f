/*
 * Signs a user in through the OAuth2 api, sending the app's client id and secret with the entered
 * account and password. It reports success with the token response, or a failure, to the view.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.response.Oauth2Response;
import com.lanvaza.lanvaza.view.SignInView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignInPresenter extends BasePresenter{

    private SignInView callback;

    public SignInPresenter(SignInView callback){
        this.callback = callback;
    }

    /**
     * account is final so the success handler can pass it back with the response. A null response
     * dismisses the dialog but calls neither signInSuc nor signInFailed, so the view gets no
     * result.
     */
    public void signIn(final String account, String pwd){
        callback.showProgressDialog(R.string.wait);
        Client.getInstance().getOauth2Api().signIn(ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET, account, pwd)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Oauth2Response>() {
            @Override
            public void call(Oauth2Response response) {
                callback.dismissProgressDialog();
                if (response != null){
                    callback.signInSuc(response, account);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
                callback.signInFailed();
            }
        });
    }
}
