/*
 * Creates two organizations, makes one of them the current workspace and exits it, then switches
 * to the other through WorkspaceViewModel. The socketchannels records for the organization that
 * was left are counted in the backend store before and after the switch. Afterwards the saved
 * last-workspace id must name the new organization.
 */
package com.lanvaza.lanvaza.home.project;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Switching workspaces: the socket's channel of the organization that is left ends (the switch's
 * unsubscribe), while the socket's subscribe on connect had joined it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceSwitchTest {

    @Test
    public void leavingAWorkspaceEndsItsChannel() throws Exception {
        Backend backend = SignedUp.start("Ann Lee");
        try {
            OrganizationLogic logic = new OrganizationLogic();
            // Each blockingGet waits until the organization exists on the backend, so its id can
            // be used at once.
            Organization blue = logic.updateOrganization("Blue Harbor Studio", "50", "org:2", "Ann Lee", "+86-13800138000", null).blockingGet();
            Organization green = logic.updateOrganization("Green Field", "10", "org:1", "Ann Lee", "+86-13800138000", null).blockingGet();
            logic.saveLastWorkspace(new Workspace(blue));
            logic.exitOrganization(blue.get_id(), "sid-1").blockingAwait();
            // One channel record for the left organization must exist before the switch; otherwise
            // the later drop to zero would prove nothing.
            assertEquals(1, channels(backend, blue));

            new WorkspaceViewModel().switchWorkspace(new Workspace(green));
            // The unsubscribe arrives asynchronously, so the count is polled for up to about 5 s
            // (50 × 100 ms).
            for (int i = 0; i < 50 && channels(backend, blue) > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, channels(backend, blue));
            assertEquals(green.get_id(), OrganizationLogic.getLastWorkspaceId());
        } finally {
            // Stopping in finally frees the backend even when an assertion fails.
            backend.stop();
        }
    }

    private static int channels(Backend backend, Organization organization) {
        // Channels are matched by the string "organization:" followed by the organization's _id.
        return backend.store().list("socketchannels", "channel", "organization:" + organization.get_id()).size();
    }
}
