/*
 * Creates a second project beside the inherited one and opens the all-projects list activity for
 * the organization. It then waits until the activity's RecyclerView adapter holds two rows. Each
 * row's payload is read as a Project, and the sorted names are compared, so the order of the rows
 * does not matter.
 */
package com.lanvaza.lanvaza.home.project;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ProjectGroup;
import app.core.ProjectJobsTest;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.DisplayableItem;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.Workspace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Home's "All projects" entry: ProjectsCategoryListActivity lists the organization's projects
 * through its own view model, as rows that its ProjectListAdapter shows.
 */
public class ProjectsCategoryListJobTest extends ProjectJobsTest {

    @Test
    public void allProjectsListsTheOrganizationsProjects() throws Exception {
        // blockingFirst waits until the backend has stored the project, so the project exists
        // before the activity loads its list.
        new ProjectGroup().createProject("Borealis", null, organization.get_id(), null, null).blockingFirst();
        new OrganizationLogic().saveLastWorkspace(new Workspace(organization));
        // The all-projects tag and the organization travel as intent extras under these two keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectsCategoryListActivity.class)
                .putExtra("project_tag_extra", ProjectTag.makeAllProjectTag(0))
                .putExtra("org_tag_extra", organization);
        ProjectsCategoryListActivity screen = Robolectric.buildActivity(ProjectsCategoryListActivity.class, intent)
                .setup().get();
        RecyclerView list = screen.findViewById(R.id.projectGroupRecycler);
        // Waits up to about 10 s (200 × 50 ms) until at least the two expected rows are there;
        // idling the main looper delivers the loaded list to the adapter.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ProjectListAdapter adapter = (ProjectListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItemViewType(i);
            DisplayableItem item = adapter.getItem(i);
            // The cast fails on any row whose payload is not a Project, so an unexpected extra row
            // also fails the test.
            names.add(((Project) item.getPayload()).getName());
        }
        // Sorting makes the check independent of the order in which the list shows the projects.
        Collections.sort(names);
        assertEquals(Arrays.asList("Apollo", "Borealis"), names);
    }
}
