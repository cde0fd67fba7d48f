/*
 * Sends app analytics events on to the spaceship library: each tracked event's JSON is tagged with
 * its name, parsed again by Gson and posted as a ShipEvent.
 */
package com.lanvaza.lanvaza.onboarding;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvaza.spaceship.ShipEvent;
import com.lanvaza.spaceship.Spaceship;
import com.lanvaza.track.AnalyticsEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingGtaClient implements AnalyticsEvent {
    private JsonParser parser;

    /**
     * track uses the parser created here, so init must run first or track fails with a
     * NullPointerException.
     */
    @Override
    public void init(Application app) {
        parser = new JsonParser();
    }

    @Override
    public void track(String eventName, JSONObject object) {
        try {
            // This writes into the caller's object and replaces any existing "event" value.
            object.put("event", eventName);
            JsonElement element = parser.parse(object.toString());
            if (element.isJsonObject()) {
                Spaceship.postMessage(ShipEvent.fromJson(element.getAsJsonObject()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
