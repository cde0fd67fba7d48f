/*
 * Loads and saves the user's notification preference through the API client and reports the
 * results to a NotifySettingView. Each public call shows the progress bar, runs its request on the
 * io scheduler and delivers the result on the Android main thread to one of two shared observers.
 * Those observers pass the Preference to the view on success, report a fixed error message on
 * failure, and hide the progress bar when the stream ends.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.apis.LanvazaApi;
import com.lanvaza.model.Preference;
import com.lanvaza.lanvaza.view.NotifySettingView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifySettingPresenter extends BasePresenter {

    private LanvazaApi api;
    private NotifySettingView callBack;

    private Observer<Preference> updateObserver = new Observer<Preference>() {
        @Override
        public void onCompleted() {
            callBack.dismissProgressBar();
        }

        @Override
        public void onError(Throwable e) {
            // Rx does not call onCompleted after onError, so the error path calls it itself to
            // hide the progress bar.
            callBack.onError("Modify Failed");
            onCompleted();
        }

        @Override
        public void onNext(Preference preference) {
            callBack.updatenotifySetSuc(preference);
        }
    };

    private Observer<Preference> preferenceObserver = new Observer<Preference>() {
        @Override
        public void onCompleted() {
            callBack.dismissProgressBar();
        }

        @Override
        public void onError(Throwable e) {
            callBack.onError("get notifycation Setting Failed");
            onCompleted();
        }

        @Override
        public void onNext(Preference preference) {
            callBack.getnotifySetSuc(preference);
        }
    };

    public NotifySettingPresenter(NotifySettingView callBack) {
        this.callBack = callBack;
        // Requests for Preference go through a client set up with PreferenceJsonAdapter for that
        // type.
        this.api = Client.getInstance().getApiWithCustomAdapter(Preference.class, new Preference.PreferenceJsonAdapter());
    }

    public void getPreference() {
        callBack.showProgressBar();
        api.getPreference()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(preferenceObserver);
    }

    public void updatePreference(Preference newPreference, String preferenceId) {
        callBack.showProgressBar();
        api.putPreference(preferenceId, newPreference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateObserver);
    }
}
