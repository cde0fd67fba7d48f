/*
 * Checks the invite step of organization creation. An organization is made through
 * OrganizationLogic against a fresh backend, and CreateOrganizationInviteActivity.launch is called
 * from a plain host activity. The intent it starts is then used to build the invite screen.
 * Tapping the skip view must start SelectProjectTemplateActivity carrying the same organization,
 * by id, in its "org" extra.
 */
package com.lanvaza.lanvaza.organization.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite step opened through its launch helper knows its organization and passes it on when skipped. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrganizationInviteActivityTest {
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launchedScreenOpensAndSkipKeepsTheOrganization() {
        // The backend is started inside the test rather than in a @Before method, and tearDown
        // stops it afterwards.
        backend = SignedUp.start("Ann Lee");
        Organization org = new OrganizationLogic()
                .updateOrganization("Blue Harbor Studio", "50", "org:2", "Ann Lee", "+86-13800138000", null)
                .blockingGet();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreateOrganizationInviteActivity.launch(host, org);
        // Takes the intent that launch actually started instead of building one, so the extras
        // launch puts in are part of what is tested.
        Intent launched = shadowOf(host).getNextStartedActivity();

        CreateOrganizationInviteActivity activity =
                Robolectric.buildActivity(CreateOrganizationInviteActivity.class, launched).setup().get();
        activity.findViewById(R.id.tv_pass).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectProjectTemplateActivity.class.getName(), next.getComponent().getClassName());
        // The extra comes back as a deserialized Organization, so the check compares ids rather
        // than object identity.
        assertEquals(org.get_id(), ((Organization) next.getSerializableExtra("org")).get_id());
    }
}
