/*
 * Forwards event outcomes to a dispatcher that is looked up once, at construction, under
 * "NETWORK_STAGE_DISPATCHER". A completed event dispatches 0 and a cancelled one dispatches 1.
 * Started and finished events do nothing. If the service is missing or is not a DispatcherService,
 * the field stays null and no dispatch happens.
 */
package app.tracking.stage;

import app.event.TrackingListener;
import app.event.TrackingSink;

import java.util.Map;

import app.dispatch.DispatcherService;
import app.dispatch.RenderTask;
import app.dispatch.ServiceRegistry;

public class StageTrackingListener implements TrackingListener, TrackingSink {
    private DispatcherService dispatcher = null;

    public StageTrackingListener() {
        bindDispatcher();
    }

    private void bindDispatcher() {
        // The lookup happens only here, so a service registered after this listener is built is
        // never used.
        RenderTask service = ServiceRegistry.getService("NETWORK_STAGE_DISPATCHER");
        if (service instanceof DispatcherService) {
            dispatcher = (DispatcherService) service;
        }
    }

    @Override
    public void onEventStarted(String name, String eventKey, Map<String, Object> properties) {

    }

    @Override
    public void onEventCompleted(String name, String eventKey, Map<String, Object> properties) {
        // The dispatcher is checked through ServiceRegistry.isNull rather than a plain null test.
        if (!ServiceRegistry.isNull(dispatcher)) {
            dispatcher.dispatch(0);
        }
    }

    @Override
    public void onEventFinished(String name, String eventKey, Map<String, Object> properties) {

    }

    @Override
    public void onEventCancelled(String eventKey, Map<String, Object> properties) {
        if (!ServiceRegistry.isNull(dispatcher)) {
            dispatcher.dispatch(1);
        }
    }
}
