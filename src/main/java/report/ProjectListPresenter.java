/*
 * Loads an organization's project report and turns it into a list of Project models for a
 * ProjectListView. loadProjects fetches the report and converts it on the computation scheduler.
 * Back on the main thread, it shows progress from subscription until the stream ends, then
 * delivers the list or reports a failure. start additionally asks the view to set itself up.
 */
package report;

import app.core.ProjectGroup;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class ProjectListPresenter extends BasePresenter {
    private ProjectGroup repository;
    private ProjectListView view;
    private String organizationId;

    public ProjectListPresenter(String organizationId, ProjectListView view) {
        this.organizationId = organizationId;
        this.view = view;
        this.repository = new ProjectGroup();
    }

    /**
     * Copies only the id, name, logo, pinyin and py fields; every other Project field keeps its
     * default value.
     */
    private Project convertProject(SimpleProject p) {
        Project project = new Project();
        project.set_id(p.get_id());
        project.setName(p.getName());
        project.setLogo(p.getLogo());
        project.setPinyin(p.getPinyin());
        project.setPy(p.getPy());
        return project;
    }

    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onLoadError(Throwable error) throws Exception {
        view.onLoadFailed();
    }

    private List<Project> toProjectList(ReportResponse res) {
        List<Project> projects = new ArrayList<>();
        // A response without a body, or without a project list, throws here, and the stream turns
        // that into onLoadFailed.
        for (SimpleProject p : res.getBody().getProjects()) {
            projects.add(convertProject(p));
        }
        // Returns null for an empty report. RxJava 2 signals a null result from map as an error,
        // so an organization with no projects reaches onLoadFailed rather than onProjectsLoaded.
        return projects.size() == 0 ? null : projects;
    }

    public void loadProjects() {
        // The first observeOn moves the conversion onto the computation scheduler, and the second
        // one brings the view callbacks back to the main thread.
        repository.getProjectReportResponse(organizationId)
                .observeOn(RxSchedulers.computation())
                .map(this::toProjectList)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(view::onProjectsLoaded, this::onLoadError);
    }

    /**
     * Returns true unconditionally; loadProjects fetches the whole report in one request.
     */
    public boolean canLoadMore() {
        return true;
    }

    @Override
    public void start() {
        super.start();
        view.initView();
    }
}
