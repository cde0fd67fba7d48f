/*
 * A bare Activity shows the dialog through DialogUtil with rows "Admin" and "Member", index 1
 * being current. The test reads the rows through the list's adapter, checking each row's title and
 * check icon. It then taps row 0 and checks that the callback received ("Admin", 0) and that the
 * dialog is no longer showing.
 */
package com.lanvaza.lanvaza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DialogUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The single-choice dialog marks the current choice and reports the picked row, then closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleChoiceDialogTest {

    @Test
    public void marksCurrentChoiceAndReportsPickedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambda write its results, since it can only capture
        // effectively final locals.
        final String[] picked = {null};
        final int[] pickedPosition = {-1};
        // Index 1 marks "Member" as the current choice.
        DialogUtil.showSingleChoiceDialog(activity, Arrays.asList("Admin", "Member"), 1,
                (role, position) -> {
                    picked[0] = role;
                    pickedPosition[0] = position;
                });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.listView);
        // getView with a null convertView builds a fresh row, so it can be checked without laying
        // out the list.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Admin", ((TextView) first.findViewById(R.id.item_chat_choice_title)).getText().toString());
        // The row that is not current has its icon INVISIBLE, while row 1, the current one, has it
        // VISIBLE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.item_chat_choice_icon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_chat_choice_icon).getVisibility());

        // performItemClick with position 0 and id 0 runs the list's item click listener as a tap
        // would.
        list.performItemClick(first, 0, 0);

        assertEquals("Admin", picked[0]);
        assertEquals(0, pickedPosition[0]);
        // Checked after the callback, so the dialog is shown to close once it has reported the
        // pick.
        assertFalse(dialog.isShowing());
    }
}
