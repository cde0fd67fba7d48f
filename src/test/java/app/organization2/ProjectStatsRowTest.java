/*
 * Creates and binds rows straight from the adapter, with no RecyclerView, measures each at 480
 * pixels wide and lays it out. It then checks which of the chart and the empty text shows.
 * checkAccess is overridden to record the project id, so a tap can be traced without any network.
 */
package app.organization2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appcontext.AppContextHolder;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.ProjectStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dashboard's Work tab row: a project with tasks shows its bar, one without shows the no-tasks
 * text, and a tap on the row's name asks for the project's access.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProjectStatsRowTest {

    @Test
    public void rowShowsBarOrEmptyTextAndItsTapChecksAccess() {
        AppContextHolder.getInstance().attachContext(RuntimeEnvironment.getApplication());
        final List<String> asked = new ArrayList<>();
        // The override records the id in place of the adapter's own access check.
        ProjectStatsAdapter adapter = new ProjectStatsAdapter(null) {
            @Override
            public void checkAccess(String projectId) {
                asked.add(projectId);
            }
        };
        // The rows checked below are at positions 1 and 2 for p1 and p2, so the projects start at
        // position 1; "delay" and false are passed as they stand.
        adapter.replaceItems(Arrays.asList(project("p1", "Orchard harvest", 2), project("p2", "Seed catalogue", 0)), "delay", false);

        RecyclerView.ViewHolder withTasks = row(adapter, 1);
        View chart = withTasks.itemView.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // A height above zero shows that the chart got real space from the layout pass, not only
        // the VISIBLE flag.
        assertTrue(chart.getHeight() > 0);
        assertEquals(View.GONE, withTasks.itemView.findViewById(R.id.emptyView).getVisibility());

        RecyclerView.ViewHolder noTasks = row(adapter, 2);
        TextView empty = noTasks.itemView.findViewById(R.id.emptyView);
        assertEquals(View.GONE, noTasks.itemView.findViewById(R.id.chart).getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.statistics_no_tasks), empty.getText().toString());

        // As a finger on the name: the nearest view above it that listens for clicks takes the tap.
        View tapped = withTasks.itemView.findViewById(R.id.nameView);
        while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertEquals(Arrays.asList("p1"), asked);
    }

    /**
     * The FrameLayout serves only as the parent to create against, and the holder is never added
     * to it. The width is exact at 480 and the height unspecified, so the row takes its natural
     * height before layout gives it real bounds.
     */
    private static RecyclerView.ViewHolder row(ProjectStatsAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        return holder;
    }

    /**
     * Delayed and total counts are set equal, so p1 has 2 of 2 tasks late and p2 has none, which
     * is the case that shows the no-tasks text.
     */
    private static ProjectStatistics project(String id, String name, int delayed) {
        ProjectStatistics statistics = new ProjectStatistics();
        statistics.set_id(id);
        statistics.setName(name);
        statistics.setDelayTasksCount(delayed);
        statistics.setTotalTasksCount(delayed);
        return statistics;
    }
}
