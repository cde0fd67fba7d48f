/*
 * Creates a PlaceholderFacade as its GsonSource when constructed and keeps it in a private final
 * field.
 */
package app.core;

import app.remote2.PlaceholderFacade;

import api2.GsonSource;

public final class ServiceHolder {

    private final GsonSource service;

    public ServiceHolder() {
        service = new PlaceholderFacade();
    }
}
