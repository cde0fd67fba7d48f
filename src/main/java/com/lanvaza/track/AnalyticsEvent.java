package com.lanvaza.track;

import org.json.JSONObject;

import analytics.AnalyticsPlugin;

/**
 * An analytics client that, once registered (AnalyticsUtil.addClient) and set up with the
 * application, is handed every tracked event by Analytics.track.
 */
public interface AnalyticsEvent extends AnalyticsPlugin {
    void track(String eventName, JSONObject properties);
}
