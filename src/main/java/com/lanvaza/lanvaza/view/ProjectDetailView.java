/*
 * Callbacks, added to BaseView, for a project detail screen: the project and its members, paged
 * home and filtered activities, unassigned tasks, today's tasks together with events, like
 * changes, and separate failure callbacks for activities and for today's items. The activity
 * callbacks carry the page number alongside the list.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.dto.BoundToObjectType;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.ProjectActivity;
import com.lanvaza.model.Task;

import java.util.ArrayList;

public interface ProjectDetailView extends BaseView {
    void onPrompt(int code);

    void loadProjectSuc(Project project);

    void loadMembersSuc(ArrayList<Member> members);

    void loadProjectHomeActivities(ArrayList<ProjectActivity> projectActivities, int page);

    void getUnAssignTasksSuc(ArrayList<Task> tasks);

    void getTodayTasksAndEventsSuc(ArrayList<Task> tasks, ArrayList<com.lanvaza.model.Event> events);

    void getTodayTasksAndEventsFailed();

    /**
     * The bound type and id identify which object's like state is reported, and isLiked carries
     * that state.
     */
    void likeSuc(BoundToObjectType bound, String id, boolean isLiked);

    void loadFilterActivitySuc(ArrayList<ProjectActivity> filterActivity, int page);

    void loadFilterActivityFailed();

    void loadActivitiesFailed(int code);
}
