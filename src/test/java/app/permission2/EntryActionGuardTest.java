package app.permission2;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Project;
import com.lanvaza.permission.entry.EntryAction;

import org.junit.Test;

/**
 * The guard that the entry screen asks before it lets the follower page change visibility.
 */
public class EntryActionGuardTest {

    @Test
    public void creatorOutsideTheInvolvedMembersMayChangeVisibility() {
        EntryActionGuard guard = new EntryActionGuard("ann");
        guard.setProject(new Gson().fromJson("{}", Project.class));
        guard.setEntry(new Gson().fromJson(
                "{\"_creatorId\":\"ann\",\"involveMembers\":[\"bo\"]}", Entry.class));
        assertTrue(guard.isAllowed(EntryAction.UPDATE_VISIBILITY));
    }
}
