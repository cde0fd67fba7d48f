/*
 * Callbacks that ProjectListPresenter uses to hand over the converted projects, report a failed
 * load, and ask the view to set itself up when started.
 */
package report;

import com.lanvaza.lanvaza.view.BaseView;
import com.lanvaza.model.Project;

import java.util.List;

public interface ProjectListView extends BaseView {
    void onProjectsLoaded(List<Project> projects);

    void onLoadFailed();

    void initView();
}
