/*
 * Builds a SpaceConfig with this app's board displayer, current locale and task file, then starts
 * the spaceship library with it.
 */
package com.lanvaza.lanvaza.onboarding;

import android.app.Application;

import com.lanvaza.logic.UserLogic;
import com.lanvaza.spaceship.SpaceConfig;
import com.lanvaza.spaceship.Spaceship;
import com.lanvaza.lanvaza.Constant;
import com.lanvaza.account.tools.LanguageUtil;

public class OnboardingEngine {
    public static void start(Application application) {
        SpaceConfig config = SpaceConfig.create();
        config.setApplication(application);
        config.setDisplayer(new BoardDisplayer());
        // Debug mode and keep-alive are on only in non-release builds.
        config.setDebug(!Constant.isReleaseBuild());
        config.setLocale(LanguageUtil.getCurrentLocale(application));
        // Preference storage is named by the saved user id, so it follows whichever user is saved
        // when start runs.
        config.setPrefName(new UserLogic().getSavedUserId());
        config.setTaskFile("spacetasks.json");
        config.setKeepAlive(!Constant.isReleaseBuild());
        Spaceship.wakeUp(config);
    }
}
