/*
 * Checks LinksAdapter in two parts. First it binds a post, a file and an event link by hand into
 * holders made for each item's view type. It reads the text each row shows, plus the date texts of
 * an event from 09:00 to 09:30 on the current day. Then it puts one post link into a real
 * RecyclerView and holds a touch on the row for two seconds of looper time before lifting it. The
 * listener must hear onLinkLongClick and nothing else, so the release must not also count as a
 * tap.
 */
package com.lanvaza.lanvaza.relevant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ProjectJobsTest;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Event;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.model.Post;
import com.lanvaza.model.Work;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A task's Linked items: a linked post, file and same-day event each bind their row in words, and
 * a long press on a row gives only its long-press action, not also the row's tap.
 */
public class LinksAdapterRowsTest extends ProjectJobsTest {

    /**
     * Wraps any model object as a link of the given type string. The test expects each row's
     * layout to follow that type.
     */
    private static ObjectLink link(String type, Object data) {
        ObjectLink link = new ObjectLink();
        link.setLinkedType(type);
        link.setData(data);
        return link;
    }

    @Test
    public void postFileAndEventRowsBindTheirWords() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Post post = new Post();
        post.setTitle("Ladder safety");
        post.setContent("Two people for every ladder.");
        Work work = new Work();
        work.setFileName("orchard.png");
        work.setFileType("png");
        // Sets today at 09:00, with a copy at 09:30, so the event starts and ends on the same day.
        // Seconds and milliseconds keep the current clock's values, which the hour-and-minute text
        // expected below does not show.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.MINUTE, 30);
        Event event = new Event();
        event.setTitle("Harvest meeting");
        event.setStartDate(start.getTime());
        event.setEndDate(end.getTime());

        // A listener that answers every call with null. Binding needs a listener, but this part
        // checks only the text.
        LinksAdapter.Listener listener = (LinksAdapter.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {LinksAdapter.Listener.class}, (proxy, method, args) -> null);
        LinksAdapter adapter = new LinksAdapter(activity, listener);
        adapter.replaceLinks(Arrays.asList(link("post", post), link("work", work), link("event", event)));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        String[] shown = new String[3];
        // ids[i] is the text view expected in row i's layout, in the same order as the links.
        int[] ids = {R.id.tvPostTitle, R.id.item_work_name, R.id.event_title};
        for (int i = 0; i < 3; i++) {
            // Each holder is created for its own position's view type and bound directly, so no
            // layout pass is needed.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            shown[i] = ((TextView) holder.itemView.findViewById(ids[i])).getText().toString();
            if (i == 2) {
                String date = ((TextView) holder.itemView.findViewById(R.id.event_date_star)).getText().toString();
                // For a same-day event, the start text must end in a space, and the end text must
                // hold both times.
                assertEquals(' ', date.charAt(date.length() - 1));
                assertEquals("09:00 - 09:30", ((TextView) holder.itemView.findViewById(R.id.event_date_end)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Ladder safety", "orchard.png", "Harvest meeting"), Arrays.asList(shown));

        List<String> calls = new ArrayList<>();
        LinksAdapter pressed = new LinksAdapter(activity, (LinksAdapter.Listener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {LinksAdapter.Listener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        pressed.replaceLinks(Collections.singletonList(link("post", post)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(pressed);
        activity.setContentView(list);
        // Idling lets the list lay out, so its first child row exists.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // The touch lands at (5, 5) inside the row. The down time is reused for the up event so
        // both belong to one gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper clock two seconds, longer than the platform's long-press timeout,
        // fires the long press while the touch is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the exact list catches any extra callback on release: a tap call would make
        // the list longer than one entry.
        assertEquals(Collections.singletonList("onLinkLongClick"), calls);
    }
}
