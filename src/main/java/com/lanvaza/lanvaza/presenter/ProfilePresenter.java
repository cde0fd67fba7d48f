/*
 * Removes a member from a project for a ProfileView. The server call runs on an io thread; on the
 * main thread the progress dialog is dismissed first, then success goes to removeMemberSuc while
 * failure appears as an app-wide toast instead of a view callback.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.ProfileView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProfilePresenter extends BasePresenter {

    private ProfileView callback;

    public ProfilePresenter(ProfileView callback) {
        this.callback = callback;
    }

    public void removeMemberFromProject(String projectId, String memberId) {
        callback.showProgressDialog(R.string.wait);
        api.deleteMemberFromProject(projectId, memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    // The response value is ignored; any emission counts as success.
                    @Override
                    public void call(Object o) {
                        callback.dismissProgressDialog();
                        callback.removeMemberSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.remove_member_failed);
                    }
                });
    }
}
