/*
 * Feeds the adapter a mixed list of models and section markers, then checks the header id that
 * each position gets, with grouping on and then off.
 */
package app.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Search results are grouped under one sticky header per section; a section's "more" row joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchResultAdapterTest {

    @Test
    public void moreRowSharesItsSectionHeaderAndUngroupedRowsHaveNone() {
        SearchResultAdapter adapter = new SearchResultAdapter(RuntimeEnvironment.getApplication(), data -> { });
        // Each model is followed by its section's ObjectType. The type row must share the header
        // id of the model before it, while the plain string "other" gets -1, meaning no header.
        adapter.replaceItems(Arrays.asList(new Project(), ObjectType.PROJECT, new Task(), ObjectType.TASK, "other"));

        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(2));
        assertEquals(-1L, adapter.getHeaderId(4));

        // With grouping off, even the first project's row, which had a section header, gets -1.
        adapter.setGrouped(false);
        assertEquals(-1L, adapter.getHeaderId(0));
    }
}
