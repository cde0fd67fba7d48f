/*
 * List callback that receives a board together with the custom fields of its project as one
 * update.
 */
package app.projectmanager;

import callback.ListCallback;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.ProjectBoard;

import java.util.List;

public interface ProjectBoardFieldsView extends ListCallback{
  void showBoardFields(ProjectBoard projectBoard, List<CustomField> customFields);
}
