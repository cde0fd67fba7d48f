/*
 * Display callbacks for a board screen: the board with its projects, the tags with their custom
 * fields, and a separate error hook for each of the two loads.
 */
package app.projectmanager;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectBoard;
import com.lanvaza.model.ProjectTag;

import java.util.List;

public interface ProjectBoardView extends BaseView {
  void showProjectBoard(ProjectBoard board, List<Project> projects);
  void showProjectTags(List<ProjectTag> projectTags, List<CustomField> customFields);
  void showTagsError();
  void showBoardError();
}
