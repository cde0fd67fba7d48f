/*
 * Welcome screen based on BaseWelcomeActivity that hides the action bar for private or enterprise
 * build channels and records a page view on every resume.
 */
package com.lanvaza.lanvaza.login;

import android.os.Bundle;

import com.lanvaza.lanvaza.BuildChannelUtils;
import com.lanvaza.lanvaza.util.PageTracker;

public class WelcomeActivity extends BaseWelcomeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BuildChannelUtils.isPrivateChannel() || BuildChannelUtils.isEnterpriseChannel()) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking here rather than in onCreate counts each return to the screen.
        PageTracker.track(this);
    }
}
