/*
 * isCategoryEnabled depends on the organization's plan and the static set trialContinuedOrgIds.
 * With both expired flags true it answers false until the organization's id is in that set. The
 * @After method empties the set so the id added here does not leak into later tests in the same
 * JVM.
 */
package com.lanvaza.logic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Plan;

import org.junit.After;
import org.junit.Test;

/** The categorized project list of an expired organization opens once the user continues the trial. */
public class OrganizationLogicTest {

    @After
    public void clearContinuedTrials() {
        // The set is static and shared across every test in the process.
        OrganizationLogic.trialContinuedOrgIds.clear();
    }

    @Test
    public void expiredOrganizationGetsCategoriesOnlyAfterTrialIsContinued() {
        Organization organization = new Organization();
        organization.set_id("5f0000000000000000000001");
        // Gson builds the plan with both isExpired and isTrialExpired true.
        organization.setPlan(new Gson().fromJson("{\"isExpired\":true,\"isTrialExpired\":true}", Plan.class));

        assertFalse(OrganizationLogic.isCategoryEnabled(organization));

        // The string added must equal the organization's _id exactly for the check to pass.
        OrganizationLogic.trialContinuedOrgIds.add("5f0000000000000000000001");
        assertTrue(OrganizationLogic.isCategoryEnabled(organization));
    }
}
