package com.lanvaza.lanvaza.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.core.ProjectJobsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Add members' search page invites by phone or email without telling the host: once it is opened,
 * the host answers RESULT_OK, so that Project members reloads its list.
 */
public class InviteSearchResultTest extends ProjectJobsTest {

    @Test
    public void openingTheSearchPageAnswersOk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteMembersActivity.class)
                .putExtra("project", project);
        InviteMembersActivity activity = Robolectric.buildActivity(InviteMembersActivity.class, intent).setup().get();
        activity.findViewById(com.lanvaza.todo.R.id.search_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
