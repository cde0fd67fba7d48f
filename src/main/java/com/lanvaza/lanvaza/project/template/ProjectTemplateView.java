package com.lanvaza.lanvaza.project.template;

import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

/**
 * The screen that names and creates one project from a chosen template (AddProjectByTemplatesActivity),
 * driven by ProjectTemplatePresenter.
 */
public interface ProjectTemplateView extends BaseView {
    void setupActionBar();

    void showTemplate(ProjectTemplate template);

    void showOrganization(Organization organization);

    void bindListeners(boolean ownershipEditable);

    void showOrganizations(Organization current, List<Organization> organizations, boolean selectMe);

    void showOwnershipDialog(Organization current);

    void onProjectCreated(Project project);

    void showErrorMessage(Throwable throwable);
}
