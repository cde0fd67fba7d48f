package analytics;

import android.app.Application;

/**
 * A part of the app's analytics that Analytics holds (Analytics.addPlugin) and sets up, with the
 * application, when Analytics.init runs.
 */
public interface AnalyticsPlugin {
    void init(Application application);
}
