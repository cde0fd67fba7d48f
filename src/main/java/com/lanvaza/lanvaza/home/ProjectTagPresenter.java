package com.lanvaza.lanvaza.home;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.utils.LogUtils;

import schedulers.SchedulerProvider;

/**
 * Loads an organization's project groups (tags) for a ProjectGroupView.
 */
public class ProjectTagPresenter {

    private final String organizationId;
    private final ProjectGroupView view;
    private final OrganizationLogic organizationLogic = new OrganizationLogic();

    public ProjectTagPresenter(String organizationId, ProjectGroupView view) {
        this.organizationId = organizationId;
        this.view = view;
    }

    /**
     * Each call loads the list again; a failure is logged and the view keeps what it shows.
     */
    public void loadData() {
        organizationLogic.getProjectTagList(organizationId, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::showProjectTags,
                        e -> LogUtils.error("ProjectTagPresenter", "load project tags failed", e));
    }
}
