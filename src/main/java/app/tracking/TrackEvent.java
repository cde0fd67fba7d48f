/*
 * Event record posted to Tracker, made of a type string, a JSON payload and a timestamp that
 * Tracker.track sets. The static factories build the page, cohort and shipment kinds.
 */
package app.tracking;

import com.google.gson.JsonObject;

public class TrackEvent {

    public String type;
    public JsonObject payload;
    /**
     * Milliseconds since the epoch; overwritten each time the event is passed to Tracker.track.
     */
    public long timestamp;

    public TrackEvent(String type, JsonObject payload) {
        this.type = type;
        this.payload = payload;
    }

    public static TrackEvent createPageEvent(String page) {
        JsonObject o = new JsonObject();
        o.addProperty("value", page);
        return new TrackEvent("page", o);
    }

    /**
     * The caller's object becomes the payload unchanged; a null object makes the message center
     * filter the event out.
     */
    public static TrackEvent createCohortEvent(JsonObject o) {
        return new TrackEvent("cohort", o);
    }

    public static TrackEvent createShipmentEvent(String captain, String name) {
        JsonObject obj = new JsonObject();
        obj.addProperty("captain", captain);
        obj.addProperty("name", name);
        return new TrackEvent("shipment", obj);
    }
}
