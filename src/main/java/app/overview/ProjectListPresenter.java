/*
 * Displays a list handed in at construction. start() shows the placeholder for a null or empty
 * list and passes the list, even null, to the view, whose adapter treats null as empty.
 */
package app.overview;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.BasePresenter;

import java.util.List;

public class ProjectListPresenter extends BasePresenter {
    private ProjectListView view;
    private List<Project> projects;

    public ProjectListPresenter(ProjectListView view, List<Project> projects) {
        this.view = view;
        this.projects = projects;
    }

    @Override
    public void start() {
        super.start();
        view.initView();
        view.setPlaceholderVisible(projects == null || projects.size() == 0);
        view.showProjects(projects);
    }
}
