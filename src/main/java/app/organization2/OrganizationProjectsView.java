/*
 * Callbacks that OrganizationProjectsPresenter uses beyond the list callbacks: project tags for
 * the status filter, and an access answer paired with its project id.
 */
package app.organization2;

import callback.ListCallback;

import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.response.ProjectAccessResponse;

import java.util.List;

public interface OrganizationProjectsView extends ListCallback<ProjectStatistics> {
  void onTagsLoaded(List<ProjectTag> tagList);

  void onAccessChecked(ProjectAccessResponse it, String s);
}
