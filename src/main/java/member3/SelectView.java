/*
 * View contract for showing selectable members, errors and the chosen project.
 */
package member3;

import com.lanvaza.model.Project;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface SelectView extends BaseView {
  void showMembers(List<Object> objects);
  void showError(Throwable e);
  void showProject(Project project);
}
