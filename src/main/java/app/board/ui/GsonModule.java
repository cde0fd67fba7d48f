package app.board.ui;

import android.app.Application;

import com.google.gson.JsonParser;

import app.plugin.AnalyticsPlugin;

public class GsonModule implements AnalyticsPlugin {
    private JsonParser gson;

    @Override
    public void initGson(Application application) {
        // The instance is created on plugin init, not at construction.
        GsonModule.this.gson = new JsonParser();
    }
}
