/*
 * Central singleton that ends a user session and relaunches the app. clearSession wipes the stored
 * account data, the update alarm, cookies, notifications, messaging, lab state, analytics super
 * properties, widgets and the workspace cache. restartApp starts a fresh home task and then kills
 * the process. Login, logout-to-home, logout-with-intent and logout-and-exit each run clearSession
 * before reaching restartApp, so the next process starts without the old session. The read methods
 * delegate to a UserSession that is held for the life of the process.
 */
package com.lanvaza.lanvaza.account;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.Nullable;

import appcontext.AppContextHolder;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.PushUtil;
import app.config.AppManager;
import app.core.UserSession;
import app.notification3.NotificationDispatcher;

import com.lanvaza.MessagingProxy;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.home.WorkspaceCache;
import com.lanvaza.lanvaza.lab.LabEngine;
import com.lanvaza.lanvaza.me.MeWidgetProvider;
import com.lanvaza.lanvaza.others.UpdateReceiver;
import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.ValidationUtils;

/**
 * 账户管理（退出登录、管理 token、清理缓存、清除 cookie 等）
 */
public class AccountManager2 {

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance.
     */
    private static AccountManager2 instance = new AccountManager2();

    private UserSession accountStore = new UserSession();

    private AccountLogic accountLogic = new AccountLogic();
    private User.Badge badge;

    public static AccountManager2 getInstance() {
        return instance;
    }

    public void loginWithResponse(final AccountAuthRes response) throws Exception {
        // The old session is cleared before the auth response is processed, so the new account's
        // data is written into an empty store.
        clearSession();
        new AccountLogic()
                .getProcessAccountResponse()
                .accept(response);
        // With both arguments null, restartApp falls back to the application context and
        // HomeActivity.
        restartApp(null, null);
    }

    public void clearCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance(); sync then flushes the
        // removal to persistent storage.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("ApplySharedPref")
    public void clearSession() {
        // The token is read before clearAll wipes the store, and the push client id is synced only
        // while a non-empty token exists.
        String token = accountLogic.getAccessToken();
        if (!ValidationUtils.isEmpty(token)) {
            accountStore.syncPushClientId();
        }

        accountStore.clearAll();

        // The application context from the holder drives all cleanup, so it does not depend on a
        // live activity.
        Context ctx = AppContextHolder.getInstance().getContext();
        clearAlarm(ctx);

        clearCookies(ctx);
        PushUtil.startPushServices(ctx);
        NotificationDispatcher.getInstance().cancelAllNotifications(ctx);
        MessagingProxy.stopMessaging();
        LabEngine.getInstance().reset();
        Analytics.getInstance().clearSuperProperties();
        MeWidgetProvider.updateWidgets(ctx);
        WorkspaceCache.setWorkspaces(null);
    }

    private void clearAlarm(Context ctx) {
        AlarmManager mAlarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, UpdateReceiver.class);
        // AlarmManager.cancel matches an equal PendingIntent, so the receiver class and request
        // code 0 here identify the update alarm to remove.
        PendingIntent mPendintIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        if (mAlarmManager != null) {
            mAlarmManager.cancel(mPendintIntent);
        }
        // The reminder state is reset together with its alarm.
        accountStore.setReminderChecked(null);
    }

    private AccountManager2() {
    }

    public User.Badge getBadge() {
        return badge;
    }

    public SimpleUser getCurrentUser() {
        return accountStore.getCurrentUser();
    }

    public String getAccessToken() {
        return accountStore.getUserId();
    }

    public String getUserId() {
        return accountStore.getUserId();
    }

    public boolean isLogin() {
        return accountLogic.isLogin();
    }

    public void logoutToHome() {
        clearSession();

        Context context = AppContextHolder.getInstance().getContext();
        Intent i = new Intent(context, HomeActivity.class);
        // restartApp only replaces the flags, so HomeActivity still receives this extra.
        i.putExtra("kickoff", true);
        restartApp(context, i);
    }

    public void logoutAndExit() {
        logoutWithIntent(null);
        AppManager.getInstance().exitApp();
    }

    public void logoutWithIntent(@Nullable Intent nextActivity) {
        AndroidUtil.showToast(AppContextHolder.getInstance().getContext(), 0);
        clearSession();
        restartApp(null, nextActivity);
    }

    public void restartApp(@Nullable Context context, @Nullable Intent mainIntent) {
        if (context == null)
            context = AppContextHolder.getInstance().getContext();
        if (mainIntent == null)
            mainIntent = new Intent(context, HomeActivity.class);
        // setFlags replaces any flags already on the intent; NEW_TASK is required when starting
        // from a non-activity context, and CLEAR_TASK removes existing activities so the started
        // one becomes the task root.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(mainIntent);
        // The process is killed right after startActivity, so the new activity runs in a fresh
        // process where static state, including this singleton, is rebuilt.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void setBadge(User.Badge badge) {
        this.badge = badge;
        // badge must be non-null; a null argument is stored in the field first and then throws
        // NullPointerException here.
        AndroidUtil.showToast(AppContextHolder.getInstance().getContext(), badge.getBadge());
    }
}
