package com.lanvaza.lanvaza.widget.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lanvaza.lanvaza.R;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The project sheet of a file shows the rows it was asked for, names the move by object type, and reports a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectBottomDialogFragmentTest {

    @Test
    public void fileSheetShowsMoveAndGoToAndReportsMove() throws Exception {
        // ButterKnife's click debouncing is a static flag re-armed by a main-looper post; Robolectric
        // keeps statics across tests but clears the looper, so a click in an earlier test can leave it off.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        List<String> calls = new ArrayList<>();
        ProjectBottomDialogFragment sheet = ProjectBottomDialogFragment.newInstance(true, true, 3,
                new ProjectBottomDialogFragment.ActionListener() {
                    @Override
                    public void onGoToProject() {
                        calls.add("goTo");
                    }

                    @Override
                    public void onActionMove() {
                        calls.add("move");
                    }
                });
        sheet.show(fm, "sheet");
        fm.executePendingTransactions();

        View view = sheet.requireView();
        TextView move = view.findViewById(R.id.action_move);
        assertEquals(View.VISIBLE, move.getVisibility());
        assertEquals(sheet.getString(R.string.action_move_work), move.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.go_to_project).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.add_project_relation).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.remove_project_relation).getVisibility());

        move.performClick();
        fm.executePendingTransactions();

        assertEquals(1, calls.size());
        assertEquals("move", calls.get(0));
        assertNull(fm.findFragmentByTag("sheet"));
    }
}
