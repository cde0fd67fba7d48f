package app.remote;

import api2.GsonSource;

/**
 * Each holder creates its own e_2 instance and keeps it for its whole life.
 */
public final class GsonHolder implements GsonSource {
    private final com.google.gson.e_2 gson = new com.google.gson.e_2();
}
