/*
 * Drives SortDialog through its builder on a Robolectric activity. Every row title and the cancel
 * button must show text, and the row for the selection passed in starts marked. Tapping another
 * row sends its method to the listener and moves the mark there.
 */
package com.lanvaza.lanvaza.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sort dialog's rows read their words, and a tap on one reports its method and marks it beside its words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortDialogTest {

    /**
     * Collects listener calls in order, with a cancel recorded as the word cancel, so one
     * assertion shows both which method arrived and that nothing else did.
     */
    private final List<String> picked = new ArrayList<>();

    /**
     * Builds and shows a dialog with the given selected method and returns its custom view, where
     * the rows are then looked up by id.
     */
    private View show(String selected) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SortDialog.SortDialogBuilder builder = new SortDialog.SortDialogBuilder(activity, selected, false)
                .setOnSortListener(new SortDialog.SortDialogListener() {
                    @Override
                    public void onSortSelected(String sortMethod) {
                        picked.add(sortMethod);
                    }

                    @Override
                    public void onCancel() {
                        picked.add("cancel");
                    }
                });
        builder.build().show();
        return builder.getDialog().getCustomView();
    }

    private static String words(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void boardRowsReadTheirWordsAndATapPicksThatRow() {
        // With custom passed as the selection, the test expects the default row's mark to be the
        // visible one.
        View root = show("custom");
        for (int id : new int[]{R.id.default_sort_title, R.id.priority_sort_title, R.id.due_date_sort_title,
                R.id.created_asc_sort_title, R.id.created_desc_sort_title, R.id.startdate_sort_title,
                R.id.startdate_desc_sort_title, R.id.tv_cancel}) {
            assertFalse(words(root, id).isEmpty());
        }
        assertEquals(View.VISIBLE, root.findViewById(R.id.default_sort_iv).getVisibility());

        // The click goes to the row's layout, not its title, and that alone must pick the row.
        root.findViewById(R.id.created_desc_sort_layout).performClick();

        assertEquals(Arrays.asList("created_desc"), picked);
        assertEquals(View.VISIBLE, root.findViewById(R.id.created_desc_sort_iv).getVisibility());
        // Only one mark shows at a time: picking created_desc hides the default row's mark.
        assertEquals(View.GONE, root.findViewById(R.id.default_sort_iv).getVisibility());
    }
}
