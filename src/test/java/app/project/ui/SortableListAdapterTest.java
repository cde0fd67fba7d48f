/*
 * Checks SortableListAdapter's type registry. Header view types are registered by number with a
 * holder class, and items are added under a holder class. Each position reports a view type.
 * Moving an item should carry its view type along, and a header of an unregistered type is
 * refused.
 */
package app.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.view.View;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zhan.auto_adapter.AutoHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SortableListAdapterTest {

    /**
     * Binds by setting the item as the item view's text, so the view it is given must be a
     * TextView.
     */
    public static class TitleHolder extends AutoHolder<String> {
        public TitleHolder(View itemView, Map<String, Object> extras) {
            super(itemView, extras);
        }

        @Override
        public void bind(int position, String item) {
            ((android.widget.TextView) itemView).setText(item);
        }
    }

    /**
     * Adds nothing, yet it is a holder class distinct from TitleHolder and so gets its own view
     * type.
     */
    public static class FieldHolder extends TitleHolder {
        public FieldHolder(View itemView, Map<String, Object> extras) {
            super(itemView, extras);
        }
    }

    @Test
    public void headersUseTheirTypesHolderAndDragMovesTypeWithItem() {
        SortableListAdapter adapter = new SortableListAdapter();
        adapter.registerViewType(1000, TitleHolder.class, 1)
                .registerViewType(1001, TitleHolder.class, 1)
                .registerHolder(FieldHolder.class, 2);
        // Resulting positions: 0 is the "added" header, 1 and 2 are items a and b, 3 is the "not
        // added" header.
        adapter.addHeader(1000, "added").addItems(FieldHolder.class, Arrays.asList("a", "b"));
        adapter.addHeader(1001, "not added");

        // Types 1000 and 1001 share TitleHolder and report the same view type, as position 3
        // checks against position 0.
        int titleType = adapter.getItemViewType(0);
        int fieldType = adapter.getItemViewType(1);
        assertNotEquals(titleType, fieldType);
        assertEquals(titleType, adapter.getItemViewType(3));

        // Moving b from 2 to 3 swaps it with the second header. The types move with the items, so
        // position 2 now reports the header type.
        adapter.onItemMove(2, 3);
        assertEquals(Arrays.asList("added", "a", "not added", "b"), adapter.getItems());
        assertEquals(titleType, adapter.getItemViewType(2));
        assertEquals(fieldType, adapter.getItemViewType(3));
    }

    @Test(expected = IllegalStateException.class)
    public void headerOfUnregisteredTypeIsRefused() {
        new SortableListAdapter().addHeader(1002, "x");
    }
}
