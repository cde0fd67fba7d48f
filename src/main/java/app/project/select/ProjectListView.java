/*
 * Shows a project list, either replacing or appending, each with an isNotifyData flag, or shows
 * one single project.
 */
package app.project.select;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;

import java.util.List;

public interface ProjectListView extends BaseView {
  void showProjects(List<? extends Project> projects, boolean isNotifyData);

  void appendProjects(List<? extends Project> projects, boolean isNotifyData);

  void showProject(Project p);
}
