/*
 * The test fills the adapter with a page of rows, chains two header inserts at position 0, then
 * appends a short page. It checks positions and counts against the load-more row named LOAD_MORE.
 */
package report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanvaza.lanvaza.organization.report.holder.LoadMoreHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportTaskAdapterTest {

    @Test
    public void headersInsertedAboveAFullPageKeepTheLoadMoreRowLast() {
        ReportTaskAdapter adapter = new ReportTaskAdapter();
        List<String> page = new ArrayList<>(Collections.nCopies(30, "row"));
        // 30 rows count as a full page, so a LOAD_MORE row is expected after them.
        adapter.replaceItems(LoadMoreHolder.class, page);
        adapter.insertItem(0, LoadMoreHolder.class, "title").insertItem(0, LoadMoreHolder.class, "group");

        assertEquals(Arrays.asList("group", "title"), adapter.getItems().subList(0, 2));
        // Index 32 is 2 headers plus 30 rows, so the inserts went above the rows and the load-more
        // row stayed last.
        assertEquals("LOAD_MORE", adapter.getItems().get(32));

        adapter.appendItems(LoadMoreHolder.class, Arrays.asList("last"));
        // A one-item page is not full, so the load-more row goes and "last" takes its slot,
        // leaving 33 items.
        assertEquals(33, adapter.getItemCount());
        assertEquals("last", adapter.getItems().get(32));
    }
}
