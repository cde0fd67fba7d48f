/*
 * Answers whether a project has a named application turned on, using the Project given to
 * setProject. Each has*App method checks one fixed name through hasApplication.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.Project;

import java.util.List;

/**
 * 项目应用：effort、fakeRole、urge、startDate、taskUniqueId
 */
public class ProjectIntegrations {

    /**
     * Null until setProject; while it is null every has*App query returns false.
     */
    private Project project;

    private boolean hasProject() {
        return project != null;
    }

    /**
     * Matches names exactly and case-sensitively. The loop returns true on the first application
     * whose name matches.
     */
    private boolean hasApplication(String appName) {
        if (!hasProject()) {
            return false;
        }
        List<Project.Application> applications = project.getApplications();
        // 没有应用列表时视为全部启用
        if (applications == null || applications.size() <= 0) {
            return true;
        }
        for (Project.Application application : applications) {
            if (appName.equals(application.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFakeRoleApp() {
        return hasApplication("fakeRole");
    }

    public boolean hasEffortApp() {
        return hasApplication("effort");
    }

    public boolean hasStartDateApp() {
        return hasApplication("startDate");
    }

    public boolean hasUrgeApp() {
        return hasApplication("urge");
    }

    public boolean hasTaskUniqueIdApp() {
        return hasApplication("taskUniqueId");
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
