/*
 * Starts the tracker with a config that routes boards to BoardItemClickHandler for display.
 */
package app.board.ui;

import android.app.Application;

import app.core.UserSession;
import app.image.AppConfig;
import app.tracking.Tracker;
import app.tracking.TrackerConfig;
import app.util.LocaleUtils;

public class SpaceshipInitializer {
    public static void initSpaceship(Application application) {
        Tracker.wakeUp(TrackerConfig.create()
                .setApplication(application)
                .setDisplayer(new BoardItemClickHandler())
                .setLogEnabled(!AppConfig.isNotificationEnabled())
                .setLocale(LocaleUtils.getCurrentLocale(application))
                .setTrackingId(new UserSession().getUserId())
                .setTaskFile("spacetasks.json")
                .setKeepAlive(!AppConfig.isNotificationEnabled())
        );
    }
}
