/*
 * Runs the password reset flows for the ResetPwView: reset by email, or by phone through three
 * methods that request a code, check a code, and set a new password with that code. Each method
 * shows a wait dialog, sends one oauth2 request carrying ApiConfig's client id and secret on an io
 * thread, and on the main thread hides the dialog before calling the view's success or failure
 * method. When the error is a RetrofitError its body is parsed as ErrorData; any other error
 * leaves the data null. The view is told of failure through resetPwWithEmailFailed for the email
 * flow and onError for the phone flow.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.ResetPwView;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ResetPwPresenter extends BasePresenter  {

    /**
     * View that gets every success and failure; it must accept a null ErrorData.
     */
    private ResetPwView callback;

    public ResetPwPresenter(ResetPwView callback){
        this.callback = callback;
    }

    /**
     * Unlike the phone methods, a failure here goes to resetPwWithEmailFailed instead of onError.
     */
    public void resetWithEmail(String email){
        callback.showProgressDialog(R.string.wait);

        Client.getInstance().getOauth2Api().resetPasswordWithEmail(email, ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                callback.dismissProgressDialog();
                callback.resetPwWithEmailSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
                ErrorData data = null;
                // getBodyAs reads the error response body into ErrorData; for a throwable that is
                // not a RetrofitError, data stays null and is passed to the view as is.
                if(throwable instanceof  RetrofitError)
                    data = (ErrorData)((RetrofitError)throwable).getBodyAs(ErrorData.class);
                callback.resetPwWithEmailFailed(data);
            }
        });
    }

    /**
     * Asks the server to send a reset code to the given phone number; success carries no data
     * beyond getResetVCodeSuc.
     */
    public void getVerifyCode(String phone){
        callback.showProgressDialog(R.string.wait);

        Client.getInstance().getOauth2Api().getResetVCode(phone, ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                callback.dismissProgressDialog();
                callback.getResetVCodeSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
                ErrorData data = null;
                if(throwable instanceof  RetrofitError)
                    data = (ErrorData)((RetrofitError)throwable).getBodyAs(ErrorData.class);
                else {
                    // Only this method shows a generic toast for errors that are not
                    // RetrofitErrors; onError still runs afterwards, with null data.
                    MainApp.showToastMsg(R.string.unknown_error);
                }
                callback.onError(data);
            }
        });
    }

    public void verifyCode(String phoneNum , String vCode){
        callback.showProgressDialog(R.string.wait);

        // vCode is checked here, and resetWithPhone sends the same kind of code again together
        // with the new password, so checking it here does not replace sending it there.
        Client.getInstance().getOauth2Api().verifyResetVCode(phoneNum, ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET, vCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                callback.dismissProgressDialog();
                callback.verifyCodeSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
                ErrorData data = null;
                if(throwable instanceof  RetrofitError)
                    data = (ErrorData)((RetrofitError)throwable).getBodyAs(ErrorData.class);
                callback.onError(data);
            }
        });
    }

    public void resetWithPhone(String phoneNum, String password, String vCode){
        callback.showProgressDialog(R.string.wait);

        // The password goes to the server with the phone number and code; on success only
        // resetPwWithPhoneSuc is called.
        Client.getInstance().getOauth2Api().resetPasswordWithPhone(phoneNum, ApiConfig.CLIENT_ID, ApiConfig.CLIENT_SECRET, password, vCode)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                callback.dismissProgressDialog();
                callback.resetPwWithPhoneSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
                ErrorData data = null;
                if(throwable instanceof  RetrofitError)
                    data = (ErrorData)((RetrofitError)throwable).getBodyAs(ErrorData.class);
                callback.onError(data);
            }
        });
    }
}
