/*
 * Calls the project list presenter makes on its screen: setup, the empty placeholder toggle and
 * the projects to show.
 */
package app.overview;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;

import java.util.List;

public interface ProjectListView extends BaseView {
    void initView();
    void setPlaceholderVisible(boolean visible);
    void showProjects(List<Project> projects);
}
