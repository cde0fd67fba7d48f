/*
 * Process-wide singleton that manages the signed-in session: tearing it down, storing a new one
 * and restarting the app. logout resets every user-bound subsystem in one pass: stored data, the
 * update alarm, WebView cookies, notifications, messaging, lab and analytics state, the
 * home-screen widget and cached workspaces. The restart paths always call logout before
 * restartApp. restartApp then launches an activity in a fresh task and kills the process, so no
 * code after it runs. The unread badge is held only in memory and mirrored to the launcher icon
 * count.
 */
package com.lanvaza.lanvaza.account;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.Nullable;

import com.lanvaza.MessagingProxy;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.AccountAuthRes;
import com.lanvaza.app.AppWrapper;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import app.notification3.NotificationDispatcher;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.home.WorkspacesSingleton;
import com.lanvaza.lanvaza.lab.LabEngine;
import com.lanvaza.lanvaza.me.MeWidgetProvider;
import com.lanvaza.lanvaza.others.UpdateReceiver;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.lanvaza.util.PushUtil;
import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.StringUtils;

public class AccountAgent {
    private static AccountAgent instance = new AccountAgent();
    private User.Badge badge;
    private UserLogic userLogic = new UserLogic();
    private AccountLogic accountLogic = new AccountLogic();

    private void clearUpdateAlarm(Context application) {
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // Cancel only matches a PendingIntent with
        // the same request code 0 and an equal UpdateReceiver intent.
        PendingIntent broadcast = PendingIntent.getBroadcast(application, 0, new Intent(application, UpdateReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager != null) {
            alarmManager.cancel(broadcast);
        }
        // Stores null as the reminder-checked value, dropping the previous account's state along
        // with the alarm.
        this.userLogic.saveReminderChecked(null);
    }

    public static AccountAgent getInstance() {
        return instance;
    }

    private AccountAgent() {
    }

    /**
     * Logout comes first so the previous session's data is gone before the new response is stored.
     * If accept throws, the exception propagates before the restart, leaving the app logged out.
     */
    public void processAuthResponse(AccountAuthRes res) throws Exception {
        logout();
        new AccountLogic().getProcessAccountResponse().accept(res);
        restartApp(null, null);
    }

    public void clearCookies(Context context) {
        // createInstance must run before CookieSyncManager.getInstance(), and sync() then flushes
        // the removal.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint({"ApplySharedPref"})
    public void logout() {
        // The push client is unregistered only while an access token exists, and it must happen
        // before clearAllData wipes that state.
        if (!StringUtils.isEmpty(this.accountLogic.getAccessToken())) {
            this.userLogic.unregisterPushClient();
        }
        this.userLogic.clearAllData();
        Context context = AppWrapper.getInstance().getContext();
        clearUpdateAlarm(context);
        clearCookies(context);
        PushUtil.startPushServices(context);
        NotificationDispatcher.getInstance().cancelAllNotifications(context);
        MessagingProxy.stopMessaging();
        LabEngine.getInstance().reset();
        AnalyticsUtil.getInstance().reset();
        MeWidgetProvider.refresh(context);
        WorkspacesSingleton.setWorkspaces(null);
    }

    public User.Badge getBadge() {
        return this.badge;
    }

    public SimpleUser getSimpleUser() {
        return this.userLogic.getCurrentUser();
    }

    public String getAccessToken() {
        return this.userLogic.getSavedUserId();
    }

    public boolean isLogin() {
        return this.accountLogic.isLogin();
    }

    /**
     * Restarts into HomeActivity with the "kickoff" extra set to true, unlike logoutAndRestart,
     * which uses a plain HomeActivity intent.
     */
    public void restartToHome() {
        logout();
        Context context = AppWrapper.getInstance().getContext();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("kickoff", true);
        restartApp(context, intent);
    }

    public void logoutAndRestart() {
        logoutAndRestartWith(null);
    }

    public void logoutAndRestartWith(@Nullable Intent intent) {
        // Zeroes the launcher badge before logging out, because logout itself does not touch the
        // badge count.
        AndroidUtil.setBadgeCount(AppWrapper.getInstance().getContext(), 0);
        logout();
        restartApp(null, intent);
    }

    // Starts the intent in a fresh task, then kills the current process.
    public void restartApp(@Nullable Context application, @Nullable Intent intent) {
        if (application == null) {
            application = AppWrapper.getInstance().getContext();
        }
        if (intent == null) {
            intent = new Intent(application, HomeActivity.class);
        }
        // NEW_TASK is required
        // when starting from a non-Activity context, and CLEAR_TASK drops the old back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
        // The process is killed right after the start request is handed to the system, so this
        // method never returns to its caller.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void setBadge(User.Badge badge) {
        // badge must be non-null, since its count is read straight away to update the launcher
        // icon.
        this.badge = badge;
        AndroidUtil.setBadgeCount(AppWrapper.getInstance().getContext(), badge.getBadge());
    }
}
