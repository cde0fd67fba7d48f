/*
 * Drives template selection and project creation for two screens. The first constructor serves a
 * multi-select list. Its init loads the user's preference, picks an industry label from it and
 * loads that industry's templates, and separately loads organizations filtered by plan;
 * createProjects then sends one request per chosen template. The second constructor serves one
 * given template, skips template loading and creates one project with createProject. Both modes
 * share the filtered organization list, the chosen organization that every request is built from,
 * and an isCreating flag that the progress callbacks raise and clear so overlapping create calls
 * are ignored.
 */
package com.lanvaza.lanvaza.project.template;

import app.core.ProjectTemplateRepository;
import app.core.UserSettings;
import app.notification3.DefaultAppSettingProvider;
import io.reactivex.schedulers.Schedulers;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Preference;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectTemplatePresenter extends BasePresenter {

    protected Organization organization;
    public List<Organization> organizations;

    /**
     * Set only by the list constructor; the single-template path leaves it null, so list-only
     * callbacks such as onTemplatesCreated must not run there.
     */
    protected SelectProjectTemplateView view;
    /** Set instead of view when one project is created from one template. */
    protected ProjectTemplateView templateView;
    private ProjectTemplate template;
    protected ProjectTemplateRepository templateLogic;
    public OrganizationLogic organizationLogic;
    public UserSettings preferenceLogic;

    /**
     * True from subscription until the create stream terminates; createProject and createProjects
     * return early while it is set.
     */
    private boolean isCreating = false;

    public ProjectTemplatePresenter(SelectProjectTemplateView view) {
        this.view = view;
        this.templateLogic = new ProjectTemplateRepository();
        this.organizationLogic = new OrganizationLogic();
        this.preferenceLogic = new UserSettings();
    }

    public ProjectTemplatePresenter(ProjectTemplateView view, ProjectTemplate template) {
        this.templateView = view;
        this.template = template;
        this.templateLogic = new ProjectTemplateRepository();
        this.organizationLogic = new OrganizationLogic();
        this.preferenceLogic = new UserSettings();
    }

    @Override
    public void init() {
        super.init();
        // onOrganizationsLoaded appends to this list and returns early while it is still null.
        organizations = new ArrayList<>();

        if (templateView != null) {
            templateView.setupActionBar();
            templateView.showTemplate(template);
            templateView.bindListeners(true);
            loadOrganizations();
            return;
        }
        view.initView();
        loadPreference();
        loadOrganizations();
    }

    private void loadPreference() {
        // An error falls back to the same default label as a preference with no industry labels,
        // so a template request follows either way.
        preferenceLogic.fetchPreference()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(preference -> handleIndustryPreference("general", preference),
                        throwable -> handleError("general", throwable));
    }

    private void handleIndustryPreference(String defaultIndustryLabel, Preference preference) throws Exception {
        ArrayList<String> labels = preference.getIndustryLabels();
        // The first industry label wins, and a null or empty list uses the default; labels
        // [retail, education] load the "retail" templates.
        String select = labels != null && !labels.isEmpty() ? labels.get(0) : defaultIndustryLabel;
        loadTemplates(select);
    }

    private void handleError(String defaultIndustryLabel, Throwable throwable) throws Exception {
        loadTemplates(defaultIndustryLabel);
    }

    private void loadTemplates(String industryLabel) {
        templateLogic.getUserTemplates(industryLabel)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onTemplatesLoaded);
    }

    private void onTemplatesLoaded(List<ProjectTemplate> templates) throws Exception {
        if (templates != null && !templates.isEmpty()) {
            // The first template is passed as the one to preselect.
            view.showTemplates(templates, templates.get(0));
        } else {
            view.showEmptyTemplates();
        }
    }

    private void loadOrganizations() {
        organizationLogic.getOrganizations()
                .map(OrganizationListResponse::getResult)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onOrganizationsLoaded);
    }

    private void onOrganizationsLoaded(List<Organization> organizations) throws Exception {
        if (this.organizations == null) {
            return;
        }

        // Keeps organizations that have no plan or whose plan reports the org as available,
        // appending them to the shared list that the view may then modify.
        for (Organization organization : organizations) {
            Plan plan = organization.getPlan();
            if (plan == null || plan.isOrgAvailable()) {
                this.organizations.add(organization);
            }
        }
        if (templateView != null) {
            // organization may still be null here; the view decides whether to choose one.
            templateView.showOrganizations(organization, this.organizations, isPersonalProjectEnabled());
        } else {
            view.showOrganizations(organization, this.organizations, isPersonalProjectEnabled());
        }
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
        if (templateView != null) {
            templateView.showOrganization(organization);
        }
    }

    public ProjectTemplate getTemplate() {
        return template;
    }

    public void onOwnershipClicked() {
        templateView.showOwnershipDialog(organization);
    }

    /** Creates one project named name from the template, in the chosen organization. */
    public void createProject(String name) {
        // Silently ignored while a create is in flight or before an organization has been chosen.
        if (isCreating || organization == null) {
            return;
        }
        templateLogic.addTemplateProject(buildAddTemplateRequest(name, template.get_id()))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(templateView::onProjectCreated, this::onCreateFailed);
    }

    private void onCreateFailed(Throwable throwable) {
        templateView.showErrorMessage(throwable);
    }

    public void createProjects(List<String> names, List<String> templateIds) {
        // Number of projects asked for, passed on so the view can compare it with how many came
        // back.
        int heteroCount = templateIds.size();
        // Only the organization list is checked here, although buildAddTemplateRequest reads the
        // chosen organization.
        if (organizations == null
                || organizations.size() <= 0
                || isCreating) {
            return;
        }

        // zip pairs names and ids by index and stops at the shorter list, so names [A, B] with ids
        // [t1, t2] make requests (A, t1) and (B, t2). concatMapEager subscribes to each request as
        // it arrives but emits results in input order, and toList delivers them all in one list.
        Observable.zip(Observable.fromIterable(names),
                Observable.fromIterable(templateIds),
                this::buildAddTemplateRequest)
                .subscribeOn(Schedulers.io())
                .concatMapEager(this::createProject)
                .toList()
                .toObservable()
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(
                        created -> onTemplatesCreated(heteroCount, created));
    }

    /**
     * Each request targets whichever organization is chosen at the moment it is built.
     */
    private AddTemplateProjectReq buildAddTemplateRequest(String name, String templateId) {
        AddTemplateProjectReq req = new AddTemplateProjectReq();
        req.setName(name);
        req.set_organizationId(organization.get_id());
        req.set_projectTemplateId(templateId);

        return req;
    }

    private ObservableSource<CreatedProject> createProject(AddTemplateProjectReq req) throws Exception {
        return templateLogic.addTemplateProject(req)
                .map(project -> wrapCreatedProject(req, project));
    }

    /**
     * Keeps the template id beside the returned project so the view can report which template
     * produced it.
     */
    private static CreatedProject wrapCreatedProject(AddTemplateProjectReq req, Project project) throws Exception {
        return new CreatedProject(req.get_projectTemplateId(), project);
    }

    /**
     * Uses the single-template view when present, otherwise the list view.
     */
    private void showProgress(Disposable disposable) throws Exception {
        (templateView != null ? templateView : view).showProgressDialog(R.string.wait);
        isCreating = true;
    }

    private void hideProgress() throws Exception {
        (templateView != null ? templateView : view).dismissProgressDialog();
        isCreating = false;
    }

    private void onTemplatesCreated(int heteroCount, List<CreatedProject> projects) throws Exception {
        view.onProjectsCreated(projects, heteroCount);
    }

    /**
     * Read from the app-wide setting provider on each call rather than cached.
     */
    private boolean isPersonalProjectEnabled() {
        return DefaultAppSettingProvider.getInstance().getSetting().personalProject;
    }

    public static class CreatedProject {
        public String templateId;
        public Project project;

        public CreatedProject(String templateId, Project project) {
            this.templateId = templateId;
            this.project = project;
        }
    }
}
