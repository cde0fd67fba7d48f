/*
 * Defines what event consumers do: receive tracked events and report when they have nothing left
 * to act on.
 */
package shipment;

import app.tracking.TrackEvent;

public interface ShipmentTrigger {
    void onEvent(TrackEvent event);
    boolean isExhausted();
}
