/*
 * Callbacks the template presenter makes on the multi-select screen: organizations to offer,
 * templates with one to preselect or none at all, the created projects alongside how many were
 * requested, and listener setup.
 */
package com.lanvaza.lanvaza.project.template;

import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTemplate;

import com.lanvaza.lanvaza.view.BaseView;

import java.util.List;

public interface SelectProjectTemplateView extends BaseView {

    void showOrganizations(Organization selected, List<Organization> organizations, boolean shouldAddPersonalProjectOrg);

    void showEmptyTemplates();

    void showTemplates(List<ProjectTemplate> templates, ProjectTemplate selected);

    void onProjectsCreated(List<ProjectTemplatePresenter.CreatedProject> projects, int heteroCount);

    void initView();
}
