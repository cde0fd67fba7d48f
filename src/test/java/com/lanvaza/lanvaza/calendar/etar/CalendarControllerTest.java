/*
 * Checks that CalendarController hands an event only to handlers whose supported-type mask covers
 * its type, that getInstance(null) keeps returning one shared controller until recycle, and that a
 * recycled controller delivers nothing.
 */
package com.lanvaza.lanvaza.calendar.etar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CalendarControllerTest {

    /**
     * Builds a handler that reports the given mask and records each event it gets as
     * "name:eventType", so the assertions can tell which handler saw what.
     */
    private static CalendarController.EventHandler handler(long types, List<String> received, String name) {
        return new CalendarController.EventHandler() {
            @Override
            public void handleEvent(CalendarController.EventInfo event) {
                received.add(name + ":" + event.eventType);
            }

            @Override
            public long getSupportedEventTypes() {
                return types;
            }
        };
    }

    @Test
    public void eventsReachOnlyHandlersWhoseMaskHasTheirType() {
        CalendarController controller = CalendarController.getInstance(null);
        List<String> received = new ArrayList<>();
        controller.register(1, handler(CalendarController.VIEW_EVENT, received, "a"));
        // Handler "a" accepts only VIEW_EVENT, while "b" takes a wider mask. The assertions below
        // expect GO_TO to reach "b" alone, printed as 32.
        controller.register(2, handler(1059L, received, "b"));

        CalendarController.EventInfo goTo = new CalendarController.EventInfo();
        goTo.eventType = CalendarController.GO_TO;
        controller.sendEvent(goTo);

        assertEquals(1, received.size());
        assertEquals("b:32", received.get(0));
        assertSame(controller, CalendarController.getInstance(null));

        // Once recycled, the old controller must add no row when sending again, and getInstance
        // must build a new controller. That new one is recycled as well.
        controller.recycle();
        controller.sendEvent(goTo);
        assertEquals(1, received.size());
        assertNotSame(controller, CalendarController.getInstance(null));
        CalendarController.getInstance(null).recycle();
    }
}
