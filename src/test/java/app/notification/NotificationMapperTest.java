/*
 * Parses inbox items from JSON strings with Gson, passes them through the notification mapper and
 * checks the fields of the resulting message. One item carries a project, a creator and tags; the
 * other is a bare organization meeting with no tags.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.inbox.InboxItem;

import com.google.gson.Gson;
import com.lanvaza.model.Message;

import org.junit.Test;

/** Inbox items from the notification server become the inbox's messages. */
public class NotificationMapperTest {

    /**
     * Gson fills an InboxItem from the given JSON, so each test states its input as the raw
     * payload.
     */
    private static Message map(String json) {
        return NotificationMapper.toMessage(new Gson().fromJson(json, InboxItem.class));
    }

    @Test
    public void mapsIdsCreatorAndTags() {
        Message message = map("{\"_id\":\"n1\",\"tags\":[\"read\",\"mentionMe\"],\"payload\":{"
                + "\"project\":{\"_id\":\"p1\",\"name\":\"Plan\"},\"creator\":{\"_id\":\"u1\",\"name\":\"Ann\"},"
                + "\"android\":{\"objectType\":\"task\",\"_objectId\":\"t1\",\"meetingCode\":\"m9\"}}}");

        assertEquals("n1", message.get_id());
        assertEquals("p1", message.get_projectId());
        assertEquals("u1", message.getCreator().get_id());
        assertEquals("t1", message.get_objectId());
        // The "read" tag sets read and "mentionMe" sets the mention flag.
        assertTrue(message.isRead());
        assertTrue(message.isAted());
    }

    @Test
    public void organizationMeetingUsesMeetingCodeAsObjectId() {
        // With objectType organization.meeting, the meetingCode m9 replaces the _objectId t1; with
        // no tags, the message stays unread.
        Message message = map("{\"_id\":\"n2\",\"payload\":{\"android\":{\"objectType\":\"organization.meeting\","
                + "\"_objectId\":\"t1\",\"meetingCode\":\"m9\"}}}");

        assertEquals("m9", message.get_objectId());
        assertFalse(message.isRead());
    }
}
