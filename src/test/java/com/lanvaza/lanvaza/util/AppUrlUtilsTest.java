/*
 * Web links are turned into the app's own Uris. For a members link, the segment after
 * /organization/ becomes the organizationId parameter. For a works link, the segments after
 * /project/ and /works/ become projectId and parentId. isWorksFolderUrl accepts the folder link
 * but not a file link under it.
 */
package com.lanvaza.lanvaza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An organization or project link becomes the app's own members or works link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUrlUtilsTest {

    @Test
    public void organizationLinkOpensItsMembers() {
        // From ".../organization/org42/members/all" the id org42 is taken.
        Uri uri = AppUrlUtils.getMembersUri("https://www.workspace.example/organization/org42/members/all");

        assertTrue(AppUrlUtils.isMembersUri(uri));
        assertEquals("org42", uri.getQueryParameter("organizationId"));
    }

    @Test
    public void worksFolderLinkCarriesProjectAndFolder() {
        String folder = "https://www.workspace.example/project/p1/works/f1";
        String file = folder + "/work/w9";

        assertTrue(AppUrlUtils.isWorksFolderUrl(folder));
        // Appending /work/w9 turns the folder link into a file link, which is not a folder URL.
        assertFalse(AppUrlUtils.isWorksFolderUrl(file));
        Uri uri = AppUrlUtils.getWorksUri(folder);
        assertTrue(AppUrlUtils.isWorksUri(uri));
        // p1 comes from after /project/ and f1 from after /works/.
        assertEquals("p1", uri.getQueryParameter("projectId"));
        assertEquals("f1", uri.getQueryParameter("parentId"));
    }
}
