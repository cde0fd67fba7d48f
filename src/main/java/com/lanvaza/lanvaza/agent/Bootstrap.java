/*
 * Concrete bootstrap singleton: onContextInit does nothing, and onAppInit resolves the
 * distribution channel and gates post-consent setup. The channel comes from preferences, or else
 * from the manifest meta-data, and is cached and reported to analytics. afterGdprAccepted runs
 * when the privacy policy is accepted or GDPR is not required.
 */
package com.lanvaza.lanvaza.agent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lanvaza.logic.PreferenceLogic;
import com.lanvaza.lanvaza.Constant;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

public class Bootstrap extends AbsBootstrap {
    private static final String TAG = "Bootstrap";
    private static Bootstrap INSTANCE = new Bootstrap();

    public static Bootstrap getInstance() {
        return INSTANCE;
    }

    @Override
    void onContextInit(Context applicationContext) {
    }

    @Override
    void onAppInit(Application application) {
        SharedPreferences preferences = SharedPrefProvider.getPreferences();
        String channel = preferences.getString("channel_key", "");
        if (StringUtils.isEmpty(channel)) {
            // Fall back to the channel from the manifest meta-data and cache it.
            try {
                // 128 is PackageManager.GET_META_DATA, needed for metaData to be populated.
                channel = application.getPackageManager().getApplicationInfo(application.getPackageName(), 128).metaData.getString("channel_key");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Writes back whatever was found; if the lookup threw, channel is still "" and the
            // next launch tries the manifest again.
            preferences.edit().putString("channel_key", channel).apply();
        }
        if (channel != null) {
            Logger.debug(TAG, "channel: " + channel);
        }
        AnalyticsUtil.getInstance().setProperty(application.getString(R.string.analytics_channel_key), channel);
        // When neither condition holds, analytics, crash reporting and push stay uninitialized
        // here.
        if (PreferenceLogic.isPrivacyPolicyAccepted() || !Constant.isGdprRequired()) {
            afterGdprAccepted(application);
        }
    }
}
