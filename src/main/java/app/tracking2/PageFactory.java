package app.tracking2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import apm.AppConfig;
import apm.AppHolder;
import app.callback.PageEvent;
import com.lanvaza.util.event.EventBus;
import session.SessionState;

/**
 * Builds the tracking page for a new screen. Each create call first marks the session active,
 * which posts a PageEvent when tracking is on, and then clears the saved last-launch session
 * outside debug mode. A page object is returned only in debug mode, and otherwise both methods
 * return null, so callers must handle null.
 */
class PageFactory {
    private void clearLastLaunchSession() {
        if (!AppConfig.debugMode) {
            SharedPreferences.Editor editor = AppHolder.getAppComponent().getApplication().getSharedPreferences("apm", 0).edit();
            editor.putString("last_launch_session", "");
            // clear last launch session.
            editor.apply();
        }
    }

    private void reportSessionStart() {
        // restored is true whenever the status was anything other than 1 before this call. For
        // example, status 0 yields restored=true and then becomes 1, and the next call sees 1 and
        // reports false.
        boolean restored = SessionState.sessionStatus != 1;
        SessionState.sessionStatus = 1;
        if (AppConfig.trackingEnabled) {
            EventBus.getDefault().post(new PageEvent(restored));
            EventBus.getDefault().setSticky(true);
        }
    }

    public BasePage createPage(String name, long createTime) {
        reportSessionStart();
        clearLastLaunchSession();
        if (TextUtils.isEmpty(name)) {
            if (AppConfig.debugMode) {
                return new BlackListPage(createTime);
            }
        } else {
            if (AppConfig.debugMode) {
                return new BlackListPage(name, createTime);
            }
        }
        return null;
    }

    public BasePage createDefaultPage(long createTime) {
        reportSessionStart();
        clearLastLaunchSession();
        if (AppConfig.debugMode) {
            return new BasePage(createTime);
        }
        return null;
    }
}
