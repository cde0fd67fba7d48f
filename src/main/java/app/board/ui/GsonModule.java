/*
 * On init, creates a JsonParser and keeps it in the gson field; the Application argument is not
 * read.
 */
package app.board.ui;

import android.app.Application;

import com.google.gson.JsonParser;

import analytics.AnalyticsPlugin;

public class GsonModule implements AnalyticsPlugin {
    private JsonParser gson;

    @Override
    public void init(Application application) {
        GsonModule.this.gson = new JsonParser();
    }
}
