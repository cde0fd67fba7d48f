/*
 * Inserts a privileges record for the signed-in user, holding an "emoji" entry with two invitees
 * and an end date three months and a day ahead. It opens PrivilegeActivity and waits for its
 * progress layout to hide. The intro text must equal the string resource filled with 2 and 3.
 * Clicking the look-up control must then add one row per invitee, in array order.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.Backend;
import backend.SignedUp;
import backend.Store;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.R;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user with an evangelist privilege opens the privilege screen: it reads the privilege
 * from the backend replacement, tells the invitee count and the months left, and lists the
 * invitees on request.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeActivityTest {
    /**
     * A fresh signed-up backend is made for each test and stopped after it.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheInviteesAndMonthsLeftOfTheEvangelistPrivilege() throws Exception {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 3);
        // The extra day keeps the end date more than three calendar months away, which matches the
        // 3 months the intro is expected to show.
        end.add(Calendar.DAY_OF_MONTH, 1);
        JsonArray invitees = new JsonArray();
        invitees.add(invitee("bo@example.com"));
        invitees.add(invitee("cy@example.com"));
        JsonObject emoji = new JsonObject();
        // Dates are written in the format Store.isoDate produces.
        emoji.addProperty("endDate", Store.isoDate(end.getTime()));
        emoji.add("invitees", invitees);
        JsonObject privileges = new JsonObject();
        // The record is keyed by the signed-in user's id under _userId.
        privileges.addProperty("_userId", new AccountLogic().getUserId());
        privileges.add("emoji", emoji);
        backend.store().insert("privileges", privileges);

        PrivilegeActivity activity = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        View loading = activity.findViewById(R.id.progressBarLayout);
        // Waits while the loading layout is visible, for up to 200 rounds of 25 ms (about 5 s).
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The expected text is built from the same resource with the invitee count 2 and months
        // left 3, so the check follows the resource's wording.
        assertEquals(activity.getString(R.string.evangelist_title5, 2, 3),
                ((TextView) activity.findViewById(R.id.introduce)).getText().toString());
        activity.findViewById(R.id.look_up_invitation).performClick();
        LinearLayout rows = activity.findViewById(R.id.invitation_container);
        // There is one child row per invitee, in array order, so row 1 holds the second address.
        assertEquals(2, rows.getChildCount());
        assertEquals("cy@example.com", ((TextView) rows.getChildAt(1).findViewById(R.id.email_text)).getText().toString());
    }

    private static JsonObject invitee(String email) {
        JsonObject invitee = new JsonObject();
        invitee.addProperty("email", email);
        // Each invitee gets the current time as its invited date.
        invitee.addProperty("invited", Store.isoDate(Calendar.getInstance().getTime()));
        return invitee;
    }
}
