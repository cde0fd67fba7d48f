/*
 * Checks that CommentBottomSheetDialogFragment, built with reply and whisper both off, hides its
 * message row once shown. It runs in a bare AppCompatActivity under a plain Application.
 */
package com.lanvaza.lanvaza.comment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A member's sheet built without a private message (the user's own row) shows no message row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentBottomSheetDialogFragmentTest {

    @Test
    public void sheetWithoutWhisperHidesTheMessageRow() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme. The plain Application configured above
        // supplies none, so the theme is set before setup creates the activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        CommentBottomSheetDialogFragment sheet = new CommentBottomSheetDialogFragment.Builder()
                .setReply(false)
                .setWhisper(false)
                .build();
        // showNow commits synchronously, so getDialog() has a dialog to search right after.
        sheet.showNow(activity.getSupportFragmentManager(), null);

        // With whisper off, this row must be GONE rather than just empty.
        View messageRow = sheet.getDialog().findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_c05);
        assertEquals(View.GONE, messageRow.getVisibility());
    }
}
