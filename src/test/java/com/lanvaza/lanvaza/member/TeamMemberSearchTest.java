/*
 * Drives TeamMemberSearchActivity under Robolectric on the organization from the
 * OrganizationJobsTest base. It types three queries in turn and checks the result list's item
 * count after each one. One extra member is invited first, so there are two members to search
 * among.
 */
package com.lanvaza.lanvaza.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.logic.OrganizationJobsTest;
import com.lanvaza.logic.OrganizationLogic;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The address book's member search: each answer lists its own members only, not the last one's too. */
public class TeamMemberSearchTest extends OrganizationJobsTest {

    @Test
    public void aNewSearchListsItsOwnAnswerOnly() throws InterruptedException {
        // blockingAwait finishes the invite before the screen opens, so the searches can find the
        // invited member.
        new OrganizationLogic().inviteMembers(Collections.singletonList("bo@example.com"), organization.get_id()).blockingAwait();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMemberSearchActivity.class)
                .putExtra("organizationId", organization.get_id());
        TeamMemberSearchActivity activity = Robolectric.buildActivity(TeamMemberSearchActivity.class, intent).setup().get();
        EditText input = activity.findViewById(com.lanvaza.todo.R.id.search_input);
        RecyclerView list = activity.findViewById(com.lanvaza.todo.R.id.recycler_view);

        search(input, "chen");
        assertEquals(1, list.getAdapter().getItemCount());
        search(input, "lee");
        assertEquals(1, list.getAdapter().getItemCount());
        // A query that matches both members must give exactly 2. If the previous answer's single
        // row were kept, the count would be 3.
        search(input, "e");
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Types the words and lets the answer come back to the screen. */
    private static void search(EditText input, String words) throws InterruptedException {
        input.setText(words);
        // Forty rounds of a 50 ms sleep, about 2 seconds, each followed by idling the main looper.
        // This lets results posted back from another thread reach the adapter before its count is
        // read.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
