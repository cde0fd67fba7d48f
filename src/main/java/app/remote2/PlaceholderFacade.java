/*
 * Holds a GsonHolder behind the GsonSource interface and adds no methods of its own.
 */
package app.remote2;

import api2.GsonSource;
import app.remote.GsonHolder;

final public class PlaceholderFacade implements GsonSource {
    private final GsonSource remote;

    public PlaceholderFacade() {
        this.remote = new GsonHolder();
    }

}
