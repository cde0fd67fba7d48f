/*
 * Shows the number-lock screen when the app returns to the foreground after the stored interval
 * has passed. A counter of started activities rises in onActivityStarted and falls in
 * onActivityStopped, so a start seen while the count is zero marks entry from the background. The
 * lock is checked only then, and only in the main process.
 */
package com.lanvaza.lanvaza.setting.applock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.account.AccountAgent;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

public class AppLockActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public int startedActivityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * 通过计数器的机制来保证 onActivityStarted 和 onActivityStopped 在每次导致 app 进入前台和后台时调用
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivityCount == 0) { // 跳转到 app 其他 activity 时忽略
            if (MainApp.getMainPid() != null && MainApp.getMainPid() == Process.myPid()) {
                checkAppLock(activity);
            }
        }
        startedActivityCount++;
    }

    private void checkAppLock(Activity activity) {
        // Avoids stacking a second lock screen over one that is already showing.
        if (activity instanceof NumberLockActivity) {
            return;
        }
        if (AccountAgent.getInstance().isLogin()) {
            String appLockPassword = SharedPrefProvider.getPasswordPreferences().getString("key_app_password", "");
            Long currentTimestamp = System.currentTimeMillis();
            Long lastUnlockTimestamp = SharedPrefProvider.getUnlockPreferences().getLong("key_unlock_time", 0L);
            Long timeInterval = SharedPrefProvider.getUnlockPreferences().getLong("key_interval_time", 0L);
            // Locks only when a password is set and the time since the last unlock reaches the
            // interval. For example, unlocked at 1000 ms with an interval of 60000: a start at
            // 61000 gives 60000 ≥ 60000 and locks.
            if (!StringUtils.isEmpty(appLockPassword) && currentTimestamp - lastUnlockTimestamp >= timeInterval) {
                TransactionUtil.startActivity(activity, NumberLockActivity.class);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Must pair with each increment; when the count returns to zero, the next start is treated
        // as a return from background.
        startedActivityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
