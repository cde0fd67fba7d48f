/*
 * Opens InviteMemberAllTeamActivity for the test project and organization and lets the main looper
 * settle. It then re-creates the activity through the Robolectric controller and settles again.
 * Finally it counts the BreadcrumbFragment instances in the new activity's fragment manager.
 */
package breadcrumb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.core.ProjectJobsTest;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.lanvaza.invite.InviteMemberAllTeamActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The organization's team list keeps its breadcrumb row when the system re-creates the screen
 * (a rotation): the row that the system restores has no interface, the screen adds a new one.
 */
public class BreadcrumbFragmentTest extends ProjectJobsTest {

    @Test
    public void recreatedScreenShowsOneBreadcrumbRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteMemberAllTeamActivity.class)
                .putExtra("extra_object_id", project.get_id())
                .putExtra("extra_organization", organization)
                .putExtra("extra_object_type", ObjectType.PROJECT);
        // setup takes the activity through create, start and resume, so the breadcrumb is in place
        // before recreate saves state.
        ActivityController<InviteMemberAllTeamActivity> controller = Robolectric.buildActivity(InviteMemberAllTeamActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate saves state, destroys the activity and builds a new one, so the old fragments
        // come back through restore.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> rows = new ArrayList<>();
        // controller.get returns the re-created instance, so only the new activity's fragments are
        // counted.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BreadcrumbFragment) rows.add(fragment);
        }
        assertEquals(1, rows.size());
    }
}
