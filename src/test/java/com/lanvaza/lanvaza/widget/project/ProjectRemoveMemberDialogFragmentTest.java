/*
 * The sheet is shown for an empty Member with a listener that does nothing, and the activity is
 * then re-created through its controller. The test takes the new activity's fragment manager and
 * runs its pending transactions. It then finds the sheet by its tag and checks that the remove row
 * is visible.
 */
package com.lanvaza.lanvaza.widget.project;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The remove-member sheet stays open, with its member's options, when the system re-creates the screen (a rotation). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectRemoveMemberDialogFragmentTest {

    @Test
    public void sheetSurvivesRecreation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // show takes the manager and a listener rather than a tag. The lookup below expects the
        // tag "ProjectRemoveMemberDialogFragment".
        ProjectRemoveMemberDialogFragment.newInstance(new Member()).show(fm, isRemovePermanently -> { });
        fm.executePendingTransactions();

        // recreate destroys the activity and builds a new one from its saved state. The old
        // manager belongs to the destroyed activity, hence the fetch again.
        controller.recreate();
        fm = controller.get().getSupportFragmentManager();
        fm.executePendingTransactions();

        DialogFragment sheet = (DialogFragment) fm.findFragmentByTag("ProjectRemoveMemberDialogFragment");
        // If the sheet was not restored, the lookup gives null and this line throws.
        assertEquals(View.VISIBLE, sheet.requireView().findViewById(R.id.remove).getVisibility());
    }
}
