/*
 * Handles three requests for the home screen: a background report about the signed-in user,
 * resolving a short code to its QRCodeResponse, and joining a project with a sign code. Each one
 * uses a different API from the Client singleton. The last two show a progress dialog, run on the
 * io scheduler and report to HomeView on the main thread; the report only logs its outcome.
 */
package com.lanvaza.lanvaza.presenter;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.request.JoinProjectRequest;
import com.lanvaza.lanvaza.client.response.QRCodeResponse;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.view.HomeView;

import java.io.UnsupportedEncodingException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter {

    private HomeView callback;

    public HomePresenter(HomeView callback) {
        this.callback = callback;
    }

    /**
     * Sends only when MainApp says a user is logged in; otherwise nothing happens.
     */
    public void spider() {
        boolean isLogin = MainApp.isIsLogin();
        if (isLogin) {
            try {
                JsonObject jObj = new JsonObject();
                // Builds {"client": CLIENT_ID, "_userId": user id} as JSON text.
                jObj.addProperty("client", ApiConfig.CLIENT_ID);
                jObj.addProperty("_userId", MainApp.getUSER().get_id());
                // Encodes the UTF-8 JSON as Base64 with no trailing = padding, so the 4 bytes
                // "abcd" become "YWJjZA" instead of "YWJjZA==". NO_WRAP keeps line breaks out of
                // the value.
                String data = Base64.encodeToString(jObj.toString().getBytes("UTF-8"), Base64.NO_PADDING | Base64.NO_WRAP);
                // observeOn sits before subscribeOn, but in the RxJava 1 chain subscribeOn still
                // moves the request to io wherever it appears.
                Client.getInstance().getSpiderApi().spider(data)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object aVoid) {
                                Logger.d("Spider", "success");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Logger.e("Spider", "error", throwable);
                            }
                        });

            } catch (UnsupportedEncodingException e) {
                // Reached only if UTF-8 were unsupported, and every Java platform must support it;
                // the catch exists because getBytes(String) declares the checked exception.
                Logger.d("Spider", "encode error");
            }
        }
    }

    /**
     * Resolves a short code and passes the QRCodeResponse to the view unchanged.
     */
    public void getOriginLink(String shortCode){
        callback.showProgressDialog(R.string.wait);
        Client.getInstance().getQrCodeApi().getOriginLink(shortCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QRCodeResponse>() {
                    @Override
                    public void call(QRCodeResponse response) {
                        callback.dismissProgressDialog();
                        callback.getOriginLinkSuc(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        // A failed lookup shows the join_project_failed message, the same one a
                        // failed join shows.
                        MainApp.showToastMsg(R.string.join_project_failed);
                    }
                });
    }

    /**
     * The server response is ignored; the view gets back the projectId it asked for.
     */
    public void joinProject(final String projectId, String signCode, JoinProjectRequest request) {
        callback.showProgressDialog(R.string.wait);
        Client.getInstance().getApi().joinProject(projectId, signCode, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        callback.dismissProgressDialog();
                        // The dialog is dismissed first, then the success toast shows, and
                        // joinProjectSuc runs last.
                        MainApp.showToastMsg(R.string.join_project_success);
                        callback.joinProjectSuc(projectId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.join_project_failed);
                    }
                });
    }
}
