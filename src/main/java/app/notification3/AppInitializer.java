/*
 * Runs one-time app startup for subclasses. initialize starts a background settings fetch and then
 * calls onInitialize, and attachContext calls onAttach; compareAndSet on each AtomicBoolean lets
 * only the first caller run its hook, even across threads. onAcceptGdpr sets up the analytics
 * plugins and the push agent, and subclasses decide when it runs. It has no guard, so each call
 * repeats that setup.
 */
package app.notification3;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lanvaza.push.AgooPushAgent;
import com.lanvaza.utils.LogUtils;

import app.board.ui.GsonModule;
import app.board.ui.NewUserTracker;
import app.board.ui.SpaceshipInitializer;
import app.common.Analytics;
import app.image.AppConfig;

import analytics.NotificationAnalyticsPlugin;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppInitializer {

    private static final String tag = "e";

    private AtomicBoolean contextAttached = new AtomicBoolean(false);

    private AtomicBoolean appInitialized = new AtomicBoolean(false);

    private void initSdks(final Application application) {
        // Picks the analytics plugins: with notifications enabled only the notification plugin is
        // added; otherwise the spaceship setup runs and GsonModule is added. NewUserTracker is
        // added in both cases, and all plugins are added before Analytics.init.
        if(AppConfig.isNotificationEnabled()) {
            Analytics.getInstance().addPlugin(new NotificationAnalyticsPlugin());
        } else {
            SpaceshipInitializer.initSpaceship(application);
            Analytics.getInstance().addPlugin(new GsonModule());
        }
        Analytics.getInstance().addPlugin(new NewUserTracker());
        Analytics.getInstance().init(application);
        // SUPPORTED_ABIS lists the device's ABIs with the most preferred first, so this records
        // the primary one.
        Analytics.getInstance().registerSuperProperty("cpu_abi", Build.SUPPORTED_ABIS[0]);
    }

    private static void doNothing() throws Exception {
    }

    private static void logError(final Throwable t) throws Exception {
        LogUtils.error(tag, t.getMessage(), t);
    }

    public final void initialize(final Application application) {

        try {
            // The fetch runs on a new thread and subscribe returns at once, so stored settings may
            // not be ready when onInitialize runs. Failures go to logError. The catch only sees
            // exceptions thrown while building or subscribing. Unlike onInitialize, the fetch
            // starts again on every call.
            DefaultAppSettingProvider.getInstance().fetchSetting()
                    .subscribe(AppInitializer::doNothing, AppInitializer::logError);
        } catch (Exception e) {
            LogUtils.error(tag, e.getMessage(), e);
        }

        if (appInitialized.compareAndSet(false, true)) {
            onInitialize(application);
        }
    }

    public final void attachContext(final Context context) {
        if (contextAttached.compareAndSet(false, true)) {
            onAttach(context);
        }
    }

    /**
     * Trigger when user accepted the GDPR
     *
     * @param application application
     */
    public final void onAcceptGdpr(Application application) {

        // A null application skips all setup without error.
        if (application == null)
            return;

        initSdks(application);
        AgooPushAgent.getInstance().init(application);

        LogUtils.debug(tag, "things which must be done after accepted GDPR is done");
    }

    abstract void onInitialize(final Application application);

    abstract void onAttach(final Context context);
}
