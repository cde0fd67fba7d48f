/*
 * Opens the member profile for the current user in the test organization, waits until the profile
 * has loaded its member, and then opens the More sheet. It clicks the sheet's New event item and
 * checks the activity that was started for a result: the event form, request code 222, and the
 * member passed as the first follower.
 */
package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import app.core.UserSession;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.model.Member;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import overview.OrgMemberMoreDialog;

/**
 * The member profile's More sheet: "New event" opens the event form with the member as a
 * participant, for the result (222) that the profile turns into its "Open" snackbar.
 */
public class ProfileMoreSheetTest extends OrganizationJobsTest {

    @Test
    public void newEventTakesTheMember() throws Exception {
        // The profile activity reads the organization and the user from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrgMemberProfileHomeActivity.class)
                .putExtra("organizationId", organization.get_id())
                .putExtra("userId", new UserSession().getUserId());
        OrgMemberProfileHomeActivity activity =
                Robolectric.buildActivity(OrgMemberProfileHomeActivity.class, intent).setup().get();
        // The member loads asynchronously, so this polls up to 500 times with 10 ms sleeps, about
        // five seconds, and idles the main looper each time so that posted results can run; if the
        // member never arrives, the lines below fail on a null member.
        for (int i = 0; i < 500 && activity.getMember() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        activity.showMoreDialog();
        // Idling lets the sheet's fragment transaction commit, without which the lookup by tag
        // below would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OrgMemberMoreDialog.class.getSimpleName());
        // The view with id day_tv is the sheet's New event item that this test clicks.
        sheet.getDialog().findViewById(R.id.day_tv).performClick();

        // Robolectric records the activities started for a result, and this takes the next
        // recorded one, which is the one the click started.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddEventActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(222, started.requestCode);
        List<?> followers = (List<?>) started.intent.getSerializableExtra("followers");
        assertEquals(activity.getMember().get_id(), ((Member) followers.get(0)).get_id());
    }
}
