package app.board.ui;

import android.app.Application;

import com.google.gson.n_2;

import app.plugin.AnalyticsPlugin;

public class GsonModule implements AnalyticsPlugin {
    private n_2 gson;

    @Override
    public void initGson(Application application) {
        // The instance is created on plugin init, not at construction.
        GsonModule.this.gson = new n_2();
    }
}
