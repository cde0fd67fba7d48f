/*
 * Saves a room, a message and a work item through the db-backed chat, message and work
 * repositories and reads each one back. It also checks that clearing unread flips a cached
 * message's read flag, and that renaming cached work keeps the new file name. setUp builds one
 * RepositoryProviderImpl over the Robolectric application and registers that same instance both as
 * the Repositories provider and as the DbFactory delegate, before any repository in a test is
 * constructed.
 */
package com.lanvaza.repoimpl.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.convert.RepositoryProviderImpl;
import app.draft.Repositories;

import com.lanvaza.db.DbFactory;
import com.lanvaza.model.Message;
import com.lanvaza.model.Room;
import com.lanvaza.model.Work;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The db sides of the chat, message and work repos over the app's Room database (Robolectric's
 * SQLite). Writes are queued on the single db thread, so a read subscribed after them sees them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbRepoStoresTest {

    @Before
    public void setUp() {
        // A fresh provider is made before each test, and both registrations below receive this one
        // instance.
        RepositoryProviderImpl provider = new RepositoryProviderImpl(RuntimeEnvironment.getApplication());
        Repositories.setProvider(provider);
        DbFactory.setDelegate(provider);
    }

    @Test
    public void chatRoomSavedThroughChatRepoIsObservedBack() {
        ChatRepoDbImpl repo = new ChatRepoDbImpl();
        Room room = new Room();
        room.set_id("r1");
        repo.saveRoom(room);
        assertEquals("r1", repo.observeRoom("r1").blockingFirst().get_id());
        // An id that was never saved yields an empty stream rather than a null room: counting its
        // items gives 0, which needs the stream to complete.
        assertEquals(0, (long) repo.observeRoom("missing").count().blockingGet());
    }

    @Test
    public void clearUnreadMarksTheCachedUnreadMessagesRead() {
        MessageRepoDbImpl repo = new MessageRepoDbImpl();
        Message message = new Message();
        message.set_id("m1");
        message.setRead(false);
        repo.saveMessage(message);
        // Checking false first shows that clearUnread, and not the save, is what turns the flag
        // true below.
        assertFalse(repo.getMessage("m1").blockingGet().isRead());
        repo.clearUnread().blockingAwait();
        assertTrue(repo.getMessage("m1").blockingGet().isRead());
    }

    @Test
    public void workRenamedInTheCacheKeepsTheNewName() {
        WorkRepoDbImpl repo = new WorkRepoDbImpl();
        Work work = new Work();
        work.set_id("w1");
        repo.cacheWork(work);
        // blockingSubscribe waits for the rename to finish, so the read below sees the new file
        // name.
        repo.updateWorkName("w1", "plan.txt").blockingSubscribe();
        assertEquals("plan.txt", repo.get("w1").blockingFirst().getFileName());
    }
}
