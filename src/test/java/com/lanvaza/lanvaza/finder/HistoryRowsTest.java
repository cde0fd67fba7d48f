/*
 * Builds a RecyclerView with a HistoryAdapter inside a bare FragmentActivity and gives it three
 * task histories. It removes the middle one, lays the list out again and reads the titles shown at
 * adapter positions 2 and 3. Because no frame loop drives this view, layout is forced by hand with
 * measure and layout after each data change. The expected titles sit at positions 2 and 3, so
 * positions 0 and 1 hold rows other than these histories.
 */
package com.lanvaza.lanvaza.finder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.HistoryAdapter;
import appcontext.AppContextHolder;

import com.lanvaza.model.History;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The link finder's history list: removing a history takes its own row off the screen and leaves
 * the others.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRowsTest {

    @Test
    public void removingAHistoryLeavesTheOtherTwoRowsOnScreen() {
        // The application context is given to AppContextHolder before the adapter is created.
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, the removal is settled at the next layout instead of being left
        // mid-animation.
        list.setItemAnimator(null);
        HistoryAdapter adapter = new HistoryAdapter(activity, "task");
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<History> histories = new ArrayList<>();
        for (String title : new String[] {"Write the plan", "Plan the launch party", "Book the room"}) {
            History history = new History();
            history.type = "task";
            history.title = title;
            histories.add(history);
        }
        // The histories are given to the adapter only after it is attached to the list.
        adapter.setData(histories);
        layOut(list);

        // The same History instance that was handed in is passed for removal.
        adapter.removeHistory(histories.get(1));
        layOut(list);

        assertEquals(Arrays.asList("Write the plan", "Book the room"), Arrays.asList(rowTitle(list, 2), rowTitle(list, 3)));
    }

    private static void layOut(RecyclerView list) {
        // 480×1600 pixels with EXACTLY specs leaves room for every row; a row left off screen
        // would have no holder, and rowTitle would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Reads the title view inside the holder bound at that adapter position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }
}
