/*
 * Loads the user from the api on an RxJava IO thread and hands it to BindView on the main thread;
 * the view reference is the only state.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.BindView;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BindPresenter extends BasePresenter {

    /**
     * The handlers read this field at the moment they run, so whatever view is assigned then
     * receives the result.
     */
    public BindView callback;

    public BindPresenter(BindView callback) {
        this.callback = callback;
    }

    /**
     * Shows no dialog but dismisses one on both outcomes. On failure a toast appears only for a
     * RetrofitError with a non-null ErrorData body, and the view gets no error call.
     */
    public void getPersonInfo(){
        api.loadUser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                               @Override
                               public void call(User user) {
                                   callback.dismissProgressDialog();
                                   callback.getUserInfoSuc(user);
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        if (throwable instanceof RetrofitError) {
                            ErrorData errorData = (ErrorData) ((RetrofitError)
                                    throwable).getBodyAs(ErrorData.class);
                            if (errorData != null) {
                                MainApp.showToastMsg(errorData.toString());
                            }
                        }
                    }
                });
    }
}
