package analytics;

import android.app.Application;

/**
 * Stand-in for the analytics plugin that reports to the push/notification analytics SDK, which
 * can't be had here: Analytics sets it up with the rest of its plugins (AppInitializer) and it
 * sends nothing anywhere.
 */
public class NotificationAnalyticsPlugin implements AnalyticsPlugin {
    private Application application;

    @Override
    public void init(Application application) {
        this.application = application;
    }
}
