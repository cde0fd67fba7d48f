/*
 * Queries and updates inbox-related state for InboxView: whether a web session is online, the
 * device push settings, the user's badge, and whether mobile push is received. Each request goes
 * through the inherited api, runs on the io scheduler and reports on the main thread.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.response.DevicePushStateResponse;
import com.lanvaza.lanvaza.client.response.WebOnlineResponse;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.view.InboxView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InboxPresenter extends BasePresenter {

    private InboxView callBack;
    public static final int COUNT = 20;

    public InboxPresenter(InboxView callback) {
        callBack = callback;
    }

    /**
     * Dismisses the progress bar on success and on failure but never shows it first.
     */
    public void webOnline(){
        api.webOnline().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<WebOnlineResponse>() {
                    @Override
                    public void call(WebOnlineResponse webOnlineResponse) {
                        callBack.dismissProgressBar();
                        callBack.isWebLoginedSuc(webOnlineResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * Passes the server's list of push states to the view without filtering or sorting.
     */
    public void getDevicePushState(){
        api.getDevicePushState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<DevicePushStateResponse>>() {
                    @Override
                    public void call(ArrayList<DevicePushStateResponse> response) {
                        callBack.getDevicePushStateSuc(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends the flag as given. The same isCancleMobilePushSuc callback fires whether push was
     * turned on or off.
     */
    public void isRecvMobilePush(boolean isRecvPush){
        api.isRecvMobilePush(isRecvPush)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        callBack.isCancleMobilePushSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * The bar shown here is hidden on either outcome; only a successful response reaches
     * getBadgeSuc.
     */
    public void getBadge() {
        callBack.showProgressBar();
        api.getUserBadge()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<User.Badge>() {
                    @Override
                    public void call(User.Badge badge) {
                        callBack.dismissProgressBar();
                        callBack.getBadgeSuc(badge);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }
}
