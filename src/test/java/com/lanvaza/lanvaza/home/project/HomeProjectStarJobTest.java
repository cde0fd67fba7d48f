/*
 * Drives a starred-projects view model through a star and then an unstar of the project that
 * ProjectJobsTest provides. After each step it checks two things: the row type the list gives that
 * project, and how many star records the backend store holds for it. The last workspace is saved
 * before the view model exists. Each change is followed by rowOf, which pumps the main looper
 * until the project's row shows the expected delegate type.
 */
package com.lanvaza.lanvaza.home.project;

import static org.junit.Assert.assertEquals;

import app.core.ProjectJobsTest;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.DisplayableItem;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.Workspace;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import project.adapter.ProjectNormalDelegate;
import project.adapter.ProjectStarDelegate;

/**
 * Home's project list (ProjectGroupFragment's view model): a project's hold menu Star and Unstar
 * reach the store, and the list is rebuilt with the project in the starred rows, then back.
 */
public class HomeProjectStarJobTest extends ProjectJobsTest {
    /**
     * The delegates' class names are the row types that DisplayableItem.getType reports, so a
     * row's type tells which delegate draws it.
     */
    private static final String NORMAL = ProjectNormalDelegate.Companion.getClassName();
    private static final String STARRED = ProjectStarDelegate.Companion.getClassName();

    @Test
    public void starThenUnstarMovesTheProjectsRow() throws Exception {
        // Recorded before the view model is made, so any lookup of the last workspace during its
        // first load finds this organization.
        new OrganizationLogic().saveLastWorkspace(new Workspace(organization));
        ProjectsWithCategoryViewModel home = new ProjectsWithCategoryViewModel(ProjectTag.makeMyStarProjectTag(), organization);
        // Before any change, the project is drawn by the normal delegate.
        assertEquals(NORMAL, rowOf(home, NORMAL));

        home.updateProjectVisibility(organization.get_id(), project.get_id(), true);
        assertEquals(STARRED, rowOf(home, STARRED));
        // The star is checked in the store, not only in the list: exactly one "stars" record has
        // the project as its _subjectId.
        assertEquals(1, backend.store().list("stars", "_subjectId", project.get_id()).size());

        home.updateProjectVisibility(organization.get_id(), project.get_id(), false);
        assertEquals(NORMAL, rowOf(home, NORMAL));
        // Unstarring removes that record, so the count goes back to 0; a change in the list alone
        // would not pass.
        assertEquals(0, backend.store().list("stars", "_subjectId", project.get_id()).size());
    }

    /** The type of Apollo's row in the list, once it is the wanted one (10 s at most). */
    private String rowOf(ProjectsWithCategoryViewModel home, String wanted) throws InterruptedException {
        // null means the project's row has not been seen yet.
        String type = null;
        // 200 rounds of a 50 ms sleep bound the wait near 10 seconds, and the loop stops as soon
        // as the wanted type is seen.
        for (int i = 0; i < 200 && !wanted.equals(type); i++) {
            Thread.sleep(50);
            // The sleep gives background work time, and idling the main looper runs the queued
            // main-thread work that updates the list; without it getValue would keep returning the
            // old list.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<DisplayableItem> items = home.getDisplayableItems().getValue();
            // A list that has not been posted yet reads as empty instead of throwing.
            for (DisplayableItem item : items == null ? Collections.<DisplayableItem>emptyList() : items) {
                // Only rows whose payload is a Project with the fixture project's id are counted;
                // every other row is skipped.
                if (item.getPayload() instanceof Project && ((Project) item.getPayload()).get_id().equals(project.get_id())) {
                    type = item.getType();
                }
            }
        }
        // If the wanted type never shows, the last type seen (or null) comes back, so the caller's
        // assertEquals reports what was actually shown.
        return type;
    }
}
