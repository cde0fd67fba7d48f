/*
 * Eager singleton that passes event lists to one shared EventLogic for recurrence expansion.
 * filterEvents returns whatever expandRecurrences produces and passes its ParseException up to the
 * caller.
 */
package app.notification3;

import com.lanvaza.model.Event;

import app.core.EventLogic;

import java.text.ParseException;
import java.util.List;

public class EventRecurrenceHelper {

    private static EventRecurrenceHelper instance = new EventRecurrenceHelper();

    private EventLogic recurrenceExpander;

    private EventRecurrenceHelper() {
        recurrenceExpander = new EventLogic();
    }

    public static EventRecurrenceHelper getInstance() {
        return instance;
    }

    public List<Event> filterEvents(final List<Event> events) throws ParseException {
        return recurrenceExpander.expandRecurrences(events);
    }
}
