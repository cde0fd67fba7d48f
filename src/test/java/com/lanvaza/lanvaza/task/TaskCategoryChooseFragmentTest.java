/*
 * Adds TaskCategoryChooseFragment to a bare activity and checks its views. The row for the
 * starting type 2 is marked. Tapping the created row reports type 4 to the listener and moves the
 * mark to that row.
 */
package com.lanvaza.lanvaza.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The category picker inflates its layout, binds its rows and marks, and reports a picked row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskCategoryChooseFragmentTest {

    @Test
    public void pickingARowMarksItAndTellsTheListener() {
        // A one-element array lets the anonymous listener store the reported type, since a plain
        // local it captures must be effectively final.
        final int[] chosen = {0};
        // The last argument is the starting type; 2 leaves the hasdone mark visible and the undone
        // mark hidden.
        TaskCategoryChooseFragment fragment = TaskCategoryChooseFragment.newInstance(
                new TaskCategoryChooseFragment.CategoryChooseListener() {
                    @Override
                    public void onCategoryChosen(int categoryType) {
                        chosen[0] = categoryType;
                    }

                    @Override
                    public void onVisibilityChanged(boolean visible) {
                    }
                }, 2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so getView below returns the inflated layout
        // rather than null.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        assertTrue(root.findViewById(R.id.created_task_layout) instanceof RelativeLayout);
        assertTrue(root.findViewById(R.id.created_task_choose_image) instanceof ImageView);
        assertEquals(View.VISIBLE, root.findViewById(R.id.hasdone_task_choose_image).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.undone_task_choose_image).getVisibility());

        root.findViewById(R.id.created_task_layout).performClick();

        // Tapping the created row reports 4, the type tied to that row.
        assertEquals(4, chosen[0]);
        assertEquals(View.VISIBLE, root.findViewById(R.id.created_task_choose_image).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.hasdone_task_choose_image).getVisibility());
    }
}
