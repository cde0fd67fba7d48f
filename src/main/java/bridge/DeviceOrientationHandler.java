/*
 * ThoughtsHandler parses the page's JSON into OrientationEvent and this subclass hands it to
 * onOrientationChanged, skipped without a listener or on a null parse.
 */
package bridge;

import orientation.OrientationEvent;

import listener.OnThoughtsListener;

/**
 * The editor page's "changeDeviceOrientation" message, passed on as OrientationEvent.
 */
public class DeviceOrientationHandler extends ThoughtsHandler<OrientationEvent> {

    public DeviceOrientationHandler() {
        super(OrientationEvent.class);
    }

    @Override
    protected void deliver(OnThoughtsListener listener, OrientationEvent value) {
        listener.onOrientationChanged(value);
    }
}
