package com.lanvaza.lanvaza.setting.applock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import app.common.ActivityNavigator;

/**
 * Counts activities between start and stop, so the lock check runs only when the app comes to the
 * foreground from zero started activities.
 */
public class AppLockCallbacks implements Application.ActivityLifecycleCallbacks {

    public int startedActivityCount = 0;

    // Shows the number lock when a passcode is set and the unlock interval has passed.
    private void lockIfExpired(Activity activity) {
        // The lock screen can itself be the first activity started; without this check it would
        // open another lock screen on top of itself.
        if (activity instanceof NumberLockActivity) {
            return;
        }
        if (AccountManager2.getInstance().isLogin()) {
            String passcode = SharedPrefProvider.getAppSecureSharedPref().getString("key_app_password", "");
            Long timeNow = System.currentTimeMillis();
            Long timeUnlocked = SharedPrefProvider.getAppSharedPref().getLong("key_unlock_time", 0L);
            Long tinyTTL = SharedPrefProvider.getAppSharedPref().getLong("key_interval_time", 0L);
            // An unset interval of 0 makes any elapsed time count as expired. Example: unlocked at
            // 1000, interval 180000, now 100000 gives 99000, which is below 180000, so no lock.
            boolean passcodeExpired = timeNow - timeUnlocked >= tinyTTL;
            if (!StringUtils.isEmpty(passcode) && passcodeExpired) {
                ActivityNavigator.startActivity(activity, NumberLockActivity.class);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs only in the process whose pid matches the main pid; a null main pid skips
        // it.
        if (this.startedActivityCount == 0 && MainApp.getMainPid() != null
                && MainApp.getMainPid().intValue() == Process.myPid()) {
            lockIfExpired(activity);
        }
        // The count goes up after the check, so the first start still sees zero.
        ++this.startedActivityCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This pairs with the increment in onActivityStarted and returns to zero once every
        // activity is stopped. An activity started before these callbacks were registered (the
        // privacy screen, when the app sets up after its agree) was not counted, so its stop must
        // not count either.
        if (this.startedActivityCount > 0) {
            --this.startedActivityCount;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
