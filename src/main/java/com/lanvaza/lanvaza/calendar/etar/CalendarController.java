package com.lanvaza.lanvaza.calendar.etar;

import android.content.Context;
import android.text.format.Time;

import com.lanvaza.model.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Routes calendar events between the calendar views of one screen and the handlers registered
 * with it: one controller per Context, handlers keyed by an id, each receiving the event types of
 * its getSupportedEventTypes() bit mask.
 */
public class CalendarController {

    /** An event was tapped: EventInfo.event holds it. */
    public static final long VIEW_EVENT = 2L;
    /** Go to a date (selectedTime) in the view of type EventInfo.viewType. */
    public static final long GO_TO = 32L;
    /** Only the selected date changed (start); the view type stays. */
    public static final long SELECT_DATE = 1024L;

    /** EventInfo.viewType of the one-day view. */
    public static final int VIEW_TYPE_DAY = 2;

    private static final WeakHashMap<Context, CalendarController> instances = new WeakHashMap<>();

    private final Map<Integer, EventHandler> handlers = new LinkedHashMap<>();
    private final Context context;

    public interface EventHandler {
        void handleEvent(EventInfo event);

        long getSupportedEventTypes();
    }

    public static class EventInfo {
        public long eventType;
        public int viewType;
        public Time start;
        public Time selectedTime;
        public Event event;
    }

    private CalendarController(Context context) {
        this.context = context;
    }

    public static CalendarController getInstance(Context context) {
        synchronized (instances) {
            CalendarController controller = instances.get(context);
            if (controller == null) {
                controller = new CalendarController(context);
                instances.put(context, controller);
            }
            return controller;
        }
    }

    public void register(int key, EventHandler handler) {
        synchronized (handlers) {
            handlers.put(key, handler);
        }
    }

    /** Drops the handlers and this context's controller. */
    public void recycle() {
        synchronized (handlers) {
            handlers.clear();
        }
        synchronized (instances) {
            instances.remove(context);
        }
    }

    /** Hands the event to every handler whose supported types include its type. */
    public void sendEvent(EventInfo info) {
        List<EventHandler> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers.values());
        }
        for (EventHandler handler : targets) {
            if ((handler.getSupportedEventTypes() & info.eventType) != 0) {
                handler.handleEvent(info);
            }
        }
    }
}
