/*
 * Checks an event permission built for one user id against an event whose creator is u1. The
 * creator may update and favorite but may not fork or create. Another user may not update, yet may
 * still update content.
 */
package app.node.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvaza.model.Event;
import com.lanvaza.permission.event.EventAction;

import org.junit.Test;

public class CreatorEventPermissionTest {

    @Test
    public void creatorMayUpdateOthersFallBackToNodeDefaults() {
        Event event = new Event();
        event.set_creatorId("u1");

        CreatorEventPermission creator = new CreatorEventPermission("u1");
        // The event is set before any check; each permission object holds the one user id it was
        // built with.
        creator.setEvent(event);
        assertTrue(creator.hasPermission(EventAction.UPDATE));
        assertTrue(creator.hasPermission(EventAction.FAVORITE));
        assertFalse(creator.hasPermission(EventAction.FORK));
        assertFalse(creator.hasPermission(EventAction.CREATE));

        CreatorEventPermission other = new CreatorEventPermission("u2");
        other.setEvent(event);
        assertFalse(other.hasPermission(EventAction.UPDATE));
        assertTrue(other.hasPermission(EventAction.UPDATE_CONTENT));
    }
}
