/*
 * OrganizationJobsTest's setUp signs up two accounts and creates "Blue Harbor Studio". This test
 * checks what that creation leaves behind. There is exactly one organization in the list, with
 * that name, and its role holds the member-posting permission. Its features include the members
 * app, and the app installation check answers true. The store's preferences document for the
 * current user has lastWorkspace set to the new organization.
 */
package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.annotation.SuppressLint;

import app.config2.ConfigBuilder;
import app.core.AppInstallationService;
import app.core.ProjectGroup;
import backend.Backend;
import backend.Store;

import api2.ServiceLocator;

import com.google.gson.JsonObject;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.model.response.OrgMemberCountResponse;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new organization: its owner role, its apps, and the last workspace. */
public class CreateOrganizationTest extends OrganizationJobsTest {

    @Test
    public void aCreatedOrganizationHasItsOwnerRoleAndApps() {
        OrganizationLogic logic = new OrganizationLogic();
        // Exactly one organization, the one made in setUp.
        List<Organization> mine = logic.getOrganizations().blockingFirst().getResult();
        assertEquals(1, mine.size());
        assertEquals("Blue Harbor Studio", mine.get(0).getName());
        // The role's permissions come back as an array, so it is wrapped in a list to search it.
        assertTrue(Arrays.asList(mine.get(0).getRole().getPermissions()).contains("organization.post.member"));
        boolean hasMembersApp = false;
        for (Feature feature : logic.getFeatures(organization.get_id(), true).blockingFirst()) {
            // |= keeps the flag true once any feature matches. Calling equals on the constant
            // means a feature with a null url gives false instead of throwing.
            hasMembersApp |= Feature.FEATURE_MEMBER_SCHEME.equals(feature.url);
        }
        assertTrue(hasMembersApp);
        assertTrue(new AppInstallationService().checkAppInstallation(organization.get_id(), null).blockingGet());
        // This looks up the preferences document keyed by the current user's id. If there is none,
        // find's result is null and this line throws.
        assertEquals(organization.get_id(), backend.store().find("preferences", "_userId",
                new AccountLogic().getUserId()).get("lastWorkspace").getAsString());
    }
}
