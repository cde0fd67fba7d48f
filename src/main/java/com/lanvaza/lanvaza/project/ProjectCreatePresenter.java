/*
 * Drives the create-project screen. start resets the chosen visibility index, asks the view to
 * build its form, and narrows the visibility options to those that fit the organization.
 * createProject then sends the name, selected visibility, organization id and optional tag, either
 * as a template-based request or as a plain create. It reports progress, errors and the created
 * project back to the view on the main thread. selectedIndex indexes into visibilityTypes, so it
 * must stay within the current array's length.
 */
package com.lanvaza.lanvaza.project;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ProjectGroup;
import app.core.ProjectTemplateRepository;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectCreatePresenter extends BasePresenter {

    /**
     * The default array holds three entries; applyVisibility replaces it and drops "organization"
     * when no organization id is present.
     */
    protected String[] visibilityTypes = new String[]{
            "project",
            "organization",
            "all"
    };

    public ProjectCreateView view;
    public ProjectTemplateRepository templates;
    public ProjectGroup projects;
    public OrganizationLogic organizationLogic;
    public int selectedIndex;
    private Organization organization;
    private ProjectTag tag;
    @Nullable
    private ProjectTemplate template;

    public ProjectCreatePresenter(ProjectCreateView view, Organization organization,
                                  ProjectTag tag, @Nullable ProjectTemplate template) {
        this.view = view;
        this.organization = organization;
        this.tag = tag;
        this.template = template;
        projects = new ProjectGroup();
        organizationLogic = new OrganizationLogic();
        templates = new ProjectTemplateRepository();
    }

    @NonNull
    private List<String> buildTagIds() {
        // Wraps the single tag id in a one-element list; with no tag the request carries an empty
        // list rather than null.
        return tag != null ? Collections.singletonList(tag.get_id()) : Collections.emptyList();
    }

    private void applyVisibility() {
        // Example: a null organization or a blank id gives ["project","all"], so index 1 now means
        // "all" rather than "organization".
        if (organization == null || ValidationUtils.isBlank(organization.get_id())) {
            visibilityTypes = new String[]{"project", "all"};
        } else {
            visibilityTypes = new String[]{"project", "organization", "all"};
        }
        // Pushes the current index back to the view after the array changes, so the displayed
        // choice matches the new options.
        changeVisibility(selectedIndex);
    }

    public void createProject(String name) {
        Observable<Project> source;
        // A template with a non-empty id sends creation through the template repository; in every
        // other case the project group creates the project directly.
        if (template != null && !ValidationUtils.isEmpty(template.get_id())) {
            AddTemplateProjectReq request = new AddTemplateProjectReq();
            request.setName(name);
            request.setProjectTagIds(buildTagIds());
            request.set_projectTemplateId(template != null ? template.get_id() : null);
            // Reads the array at the current index; an index of 2 would be past the end of the
            // two-entry array.
            request.setVisibility(visibilityTypes[selectedIndex]);
            request.setCategory("other");
            request.set_organizationId(organization != null ? organization.get_id() : null);
            source = templates.addTemplateProject(request);
        } else {
            source = projects.createProject(name, visibilityTypes[selectedIndex],
                    organization != null ? organization.get_id() : null,
                    "other",
                    buildTagIds());
        }
        // doOnNext hands each created project to the view before ignoreElements drops it, so
        // subscribe needs no consumer; a failure goes to onCreateError, and the dialog is
        // dismissed on either outcome.
        source.observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(view::dismissProgressDialog)
                .doOnError(this::onCreateError)
                .doOnNext(view::onProjectCreated)
                .ignoreElements()
                .subscribe();
    }


    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void onCreateError(Throwable throwable) throws Exception {
        view.showError(throwable);
        view.hideLoading();
    }

    @Override
    public void start() {
        super.start();
        // Resetting to 0 before applyVisibility keeps the index valid for both the two-entry and
        // three-entry arrays.
        selectedIndex = 0;
        view.initView();
        view.showForm();
        applyVisibility();
    }

    public Organization getOrganization() {
        return organization;
    }

    @Nullable
    public ProjectTemplate getTemplate() {
        return template;
    }

    public void changeVisibility(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        view.setVisibility(selectedIndex);
    }
}
