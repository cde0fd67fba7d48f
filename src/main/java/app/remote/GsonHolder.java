package app.remote;

import api2.GsonSource;

/**
 * Each holder creates its own Gson instance and keeps it for its whole life.
 */
public final class GsonHolder implements GsonSource {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
}
