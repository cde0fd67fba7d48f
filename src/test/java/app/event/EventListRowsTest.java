/*
 * Builds a real list inside a Robolectric activity and lays it out at a fixed 320 by 470 pixel
 * size. It then checks the rows' geometry: both rows fit within the height, and in each row the
 * day and month columns end before the title and time begin. The header holder is then created and
 * bound by hand and measured on its own to check that it stays one line tall.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appcontext.AppContextHolder;

import java.util.Arrays;
import java.util.Date;

/**
 * The event lists (a project's Events tab, Me > Event, a member's Schedule): two events of one
 * day both show on the screen, each row with its date column beside its time and title, under a
 * one-line month header.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListRowsTest {

    @Test
    public void twoEventsShowAsRowsUnderAOneLineHeader() {
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The callbacks are empty because the test makes no taps; isCustomDateEnabled answers
        // false.
        EventListAdapter adapter = new EventListAdapter(new EventListAdapter.OnEventActionListener() {
            public void onEventClick(Event event) { }
            public void onEventLongClick(Event event) { }
            public void onLoadMore() { }
            public boolean isCustomDateEnabled() { return false; }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The second event starts an hour (3600000 ms) after the first, so it is expected as the
        // second row, index 1.
        long start = new Date().getTime();
        adapter.setEvents(Arrays.asList(event("Seed order call", start), event("Compost delivery", start + 3600000L)));
        // Measuring and laying out by hand with exact specs gives the children real positions
        // without waiting for a frame; 470 is the height that every row's bottom must stay within.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);

        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            EventListAdapter.EventViewHolder row = (EventListAdapter.EventViewHolder) list.getChildViewHolder(list.getChildAt(i));
            assertTrue(row.timeText.getText().length() > 0);
            assertTrue(row.itemView.getBottom() <= 470);
            assertTrue(leftIn(row.itemView, row.dayText) + row.dayText.getWidth() <= leftIn(row.itemView, row.titleText));
            assertTrue(leftIn(row.itemView, row.monthText) + row.monthText.getWidth() <= leftIn(row.itemView, row.timeText));
        }
        assertEquals("Compost delivery", ((EventListAdapter.EventViewHolder) list.getChildViewHolder(list.getChildAt(1))).titleText.getText().toString());

        EventListAdapter.HeaderViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 0);
        // An UNSPECIFIED height lets the header take its natural height, so the next assertion can
        // compare it with the title's height plus padding; any extra line or margin would show up
        // as a difference.
        header.itemView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(1, header.titleText.getLineCount());
        assertEquals(header.titleText.getMeasuredHeight() + header.itemView.getPaddingTop() + header.itemView.getPaddingBottom(), header.itemView.getMeasuredHeight());
    }

    /**
     * Sums getLeft up the parent chain from the view to the row, giving the view's x offset inside
     * the row. For example, a text at left 12 inside a column at left 40 gives 52. The view must
     * be a descendant of the row, or the walk runs past it to the top.
     */
    private static int leftIn(View row, View view) {
        int left = 0;
        for (View v = view; v != row; v = (View) v.getParent()) {
            left += v.getLeft();
        }
        return left;
    }

    /**
     * Each event lasts 30 minutes (1800000 ms) from its start.
     */
    private static Event event(String title, long start) {
        Event event = new Event();
        event.setTitle(title);
        event.setStartDate(new Date(start));
        event.setEndDate(new Date(start + 1800000L));
        return event;
    }
}
