/*
 * Sets up process-wide services when the app process starts. attachBaseContext installs multidex
 * first. onCreate then initialises the app manager, crash reporting, the static context, an Otto
 * bus behind EventBus, the WeChat API, a global RxJava error handler, analytics and saved
 * settings, and starts DownloadService. The static toast helpers move to the main thread through
 * Rx, so any thread can call them. They rely on appContext, which is set in onCreate. onTerminate
 * closes the socket connection if one is open.
 */
package com.lanvaza.lanvaza.lanvaza;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import androidx.multidex.MultiDex;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.lanvaza.util.event.EventBus;
import app.config.AppManager;
import com.lanvaza.socket.SnapperRequestBuilder;
import com.lanvaza.lanvaza.error.RxErrorHandler;
import com.lanvaza.lanvaza.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.util.AnalyticsTracker;
import com.lanvaza.lanvaza.util.SettingsUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.fabric.sdk.android.Fabric;

import rx.Observable;
import rx.plugins.RxJavaPlugins;

public class MainApp extends Application {

    /**
     * Null until onCreate registers it; callers must not use it before the Application has been
     * created.
     */
    public static IWXAPI weChatApi;

    private void setAppContext(Context context) {
        MainApp.appContext = context;
    }

    /**
     * Assigned in onCreate and read by both toast helpers, so a toast requested before onCreate
     * would be built with a null context.
     */
    public static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes from secondary dex files can be loaded by everything
        // onCreate initialises.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppManager.getInstance().init(this);
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        setAppContext(this);
        Bus bus = new Bus();
        EventBus.init(new BusAdapter(bus));

        // 微信初始化
        weChatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        weChatApi.registerApp("YOUR_WECHAT_APP_ID");

        //rx error handler初始化
        try {
            // RxJava 1 plugins throw IllegalStateException when an error handler is already
            // registered. Catching it keeps a second registration from crashing startup.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxErrorHandler());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.getInstance().init(this);
        MobclickAgent.setDebugMode(true);
        SettingsUtil.apply(this, SettingsUtil.load(this), false);
        startService(new Intent(this, DownloadService.class));
    }

    public static void showToastRes(int id) {
        // observeOn hands the id to the main thread, so the Toast is created on the UI thread
        // whatever thread called this.
        Observable.just(id).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                Toast.makeText(appContext, integer, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(String message) {
        Observable.just(message).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String s) {
                Toast.makeText(appContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Only disconnects an open connection. The platform does not call onTerminate on
        // production devices, so this cleanup is not guaranteed to run.
        if (SnapperRequestBuilder.getInstance().isConnected()) {
            SnapperRequestBuilder.getInstance().disconnect();
        }
    }
}
