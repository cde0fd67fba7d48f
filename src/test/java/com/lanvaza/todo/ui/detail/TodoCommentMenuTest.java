package com.lanvaza.todo.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.SignedUp;

import com.lanvaza.todo.R;
import com.lanvaza.todo.logic.TodoCommentLogic;
import com.lanvaza.todo.logic.TodoLogic;
import com.lanvaza.todo.model.TodoTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A held comment opens Edit / Delete / Copy on the comment list; Copy puts its text on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class TodoCommentMenuTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aHeldCommentOffersCopy() throws Exception {
        TodoTask task = new TodoTask();
        task.setSubject("Plan the offsite");
        TodoTask created = new TodoLogic().createTodo(task).blockingGet();
        new TodoCommentLogic().createTaskComment(created.getId(), "Budget is 2000 at most", null, null, null).blockingGet();
        // The created task travels to the activity as the extra_task extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoCommentListActivity.class)
                .putExtra("extra_task", created);
        TodoCommentListActivity activity =
                Robolectric.buildActivity(TodoCommentListActivity.class, intent).setup().visible().get();
        TextView comment = null;
        // The comment loads asynchronously, so up to 500 rounds of draining the looper and
        // sleeping 10 ms wait for a view with id comment; if none appears, comment stays null and
        // the long click below throws.
        for (int i = 0; i < 500 && comment == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            comment = activity.findViewById(R.id.comment);
        }
        comment.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        // ShadowDialog returns the most recently shown dialog, which here is the one the long
        // press opened.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, items.getAdapter().getCount());
        // Position 2 is the third entry, after Edit and Delete; performItemClick needs that
        // entry's view, so the adapter builds it here.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read, and its text must equal the comment exactly.
        assertEquals("Budget is 2000 at most", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
