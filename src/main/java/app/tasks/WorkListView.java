/*
 * Extends the comment package's work list view with a callback that shows a work together with its
 * loaded project.
 */
package app.tasks;

import com.lanvaza.model.Project;
import com.lanvaza.model.WorkShowInfo;

public interface WorkListView extends app.activity.comment.WorkListView {
    void displayWork(WorkShowInfo work, Project project);
}
