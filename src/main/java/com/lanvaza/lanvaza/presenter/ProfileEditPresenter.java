/*
 * Sends edited user details to the server for a ProfileEditView and reports the outcome.
 * saveUserInfo shows a progress dialog and runs updateUserInfo on an io thread; back on the main
 * thread it dismisses the dialog before either passing the result on or reporting a fixed error
 * message.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.UserData;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.view.ProfileEditView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProfileEditPresenter extends BasePresenter {

    private ProfileEditView callback;

    public ProfileEditPresenter(ProfileEditView callback) {
        this.callback = callback;
    }


    public void saveUserInfo(UserData data) {
        callback.showProgressDialog(R.string.wait);
        api.updateUserInfo(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        callback.dismissProgressDialog();
                        // The view receives the User returned by the server, not the UserData that
                        // was submitted.
                        callback.updateUserInfoSuc(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        callback.onError("Update Info Failed");
                    }
                });
    }
}
