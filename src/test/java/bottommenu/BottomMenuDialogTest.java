/*
 * Shows BottomMenuDialog in a bare activity's fragment manager, in one test on top of a parent
 * DialogFragment. A listener records each pick as dialog, menu id and position. Rows are built by
 * calling the list adapter directly, and clicks go through each row's container view. The tests
 * check the title and the check marks, and that a normal pick closes both the menu and its parent.
 * They also check that an item with its last flag set, and the right button, each behave
 * differently.
 */
package bottommenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.util.R;
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bottom menu shows its items, reports the picked one and closes with the sheet it was opened from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomMenuDialogTest {

    private FragmentManager fm;
    /**
     * Each entry is {dialog, menu id, position}, in call order.
     */
    private final List<Object[]> picks = new ArrayList<>();

    @Before
    public void setUp() {
        fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
    }

    private BottomMenuDialog show(List<BottomDialogItemData> items, String selectedId, String rightButton, DialogFragment parent) {
        // selectedId decides which row shows the check; rightButton is the right button's label,
        // or null.
        BottomMenuDialog dialog = BottomMenuDialog.newInstance(items, "Group",
                (d, item, position) -> picks.add(new Object[]{d, item.getMenuId(), position}),
                null, selectedId, false, 1, rightButton);
        // showWithTag ties the menu to parent, which the first test relies on when both close
        // together; executePendingTransactions makes the view exist before the caller reads it.
        dialog.showWithTag(fm, "menu", parent);
        fm.executePendingTransactions();
        return dialog;
    }

    private static View row(BottomMenuDialog dialog, int position) {
        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds a fresh holder for the position instead of reading a laid-out child, so rows exist
        // without measuring the list; the detached view's click listeners still run.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void pickedItemReachesListenerAndClosesBothSheets() {
        DialogFragment parent = new DialogFragment();
        parent.show(fm, "parent");
        fm.executePendingTransactions();
        // delete is the selected id, so row 1 gets the check and row 0 does not.
        BottomMenuDialog dialog = show(Arrays.asList(
                new BottomDialogItemData("edit", "Edit", null, 0, 0, false, false),
                new BottomDialogItemData("delete", "Delete", null, 0, 0, false, false)), "delete", null, parent);

        TextView title = dialog.requireView().findViewById(R.id.tvTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Group", title.getText().toString());
        View edit = row(dialog, 0);
        assertEquals("Edit", ((TextView) edit.findViewById(R.id.tvMenuName)).getText().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.VISIBLE, row(dialog, 1).findViewById(R.id.imgCheck).getVisibility());

        // The container is the view that carries the row's click listener.
        edit.findViewById(R.id.layoutContainer).performClick();
        fm.executePendingTransactions();

        assertEquals(1, picks.size());
        assertSame(dialog, picks.get(0)[0]);
        assertEquals("edit", picks.get(0)[1]);
        assertEquals(0, picks.get(0)[2]);
        // Both lookups return null: the pick closed the menu and the parent it was shown with.
        assertNull(fm.findFragmentByTag("menu"));
        assertNull(fm.findFragmentByTag("parent"));
    }

    @Test
    public void gotoItemKeepsSheetOpenAndRightButtonReportsItsOwnItem() {
        // The last constructor flag is true here, the only difference from the items above, and
        // the sheet stays open after this pick.
        BottomMenuDialog dialog = show(Arrays.asList(
                new BottomDialogItemData("more", "More", null, 0, 0, false, true)), null, "Done", null);

        row(dialog, 0).findViewById(R.id.layoutContainer).performClick();
        fm.executePendingTransactions();
        assertEquals("more", picks.get(0)[1]);
        assertTrue(dialog.isAdded());

        TextView right = dialog.requireView().findViewById(R.id.btnRight);
        assertEquals("Done", right.getText().toString());
        right.performClick();
        fm.executePendingTransactions();
        // The right button reports a fixed id and position -1, since it is not a list row, and
        // then the sheet closes.
        assertEquals("MENU_ID_PARENT_BUTTON_RIGHT", picks.get(1)[1]);
        assertEquals(-1, picks.get(1)[2]);
        assertFalse(dialog.isAdded());
    }
}
