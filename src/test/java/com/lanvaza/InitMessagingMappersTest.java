/*
 * Registers the app's push-message mappers into a fresh MessageMappers and checks that messages,
 * looked up by their intent value, become the events for chat and tasks. For the chat path the
 * room id comes out as the segment after the slash. The task payload, a JSON array, becomes one
 * event holding every task.
 */
package com.lanvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.lanvaza.lanvaza.snapper.MessageIntent;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.lanvaza.snapper.event.NewTasksEvent;
import com.lanvaza.messaging.core.Message;
import com.lanvaza.messaging.core.MessageMappers;

import org.junit.Test;

import java.util.List;

public class InitMessagingMappersTest {

    @Test
    public void pushedMessagesBecomeTheEventsTheScreensObserve() {
        MessageMappers mappers = new MessageMappers();
        // Mappers are added to the map passed in, so the lookups below work only after this call.
        InitMessagingMappers.INSTANCE.invoke(mappers);

        List<Object> chat = mappers.get(MessageIntent.NEW_CHAT_MESSAGE.value).invoke(new Message(
                ":new:chatMessages/room1", new JsonParser().parse("{\"_id\":\"m1\"}")));
        // Only the message path carries the room; the payload here holds just a message id.
        assertEquals("room1", ((NewChatMessageEvent) chat.get(0)).getRoomId());

        List<Object> tasks = mappers.get(MessageIntent.NEW_TASK.value).invoke(new Message(
                ":new:tasks/p1", new JsonParser().parse("[{\"_id\":\"t1\"},{\"_id\":\"t2\"}]")));
        // Both array elements become tasks in the array's order, as the second is read back by its
        // id.
        assertEquals(2, ((NewTasksEvent) tasks.get(0)).getTasks().size());
        assertEquals("t2", ((NewTasksEvent) tasks.get(0)).getTasks().get(1).get_id());

        // a payload of the wrong shape still gives one event, with no tasks
        List<Object> none = mappers.get(MessageIntent.NEW_TASK.value).invoke(new Message(
                ":new:tasks/p1", new JsonParser().parse("\"x\"")));
        assertTrue(((NewTasksEvent) none.get(0)).getTasks().isEmpty());
    }
}
