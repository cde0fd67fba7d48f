/*
 * Answers per-feature checks for one project set through setProject, each public check looking up
 * a fixed application name in that project's application list.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.Project;

import java.util.List;

public class ProjectFeatureChecker {
    private Project project;

    private boolean hasProject() {
        return project != null;
    }

    private boolean hasApplication(String application) {
        if (!hasProject()) return false;
        boolean res = false;
        List<Project.Application> list = project.getApplications();
        // A null or empty application list turns every feature on, while a missing project turns
        // all of them off.
        if (list == null || list.size() <= 0)
            return true;
        for (Project.Application application1 : list) {
            if (application.equals(application1.getName())) {
                res = true;
            }
        }
        return res;
    }

    public boolean isFakeRoleEnabled() {
        return hasApplication("fakeRole");
    }

    public boolean isEffortEnabled() {
        return hasApplication("effort");
    }

    public boolean isStartDateEnabled() {
        return hasApplication("startDate");
    }

    public boolean isUrgeEnabled() {
        return hasApplication("urge");
    }

    public boolean isTaskUniqueIdEnabled() {
        return hasApplication("taskUniqueId");
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
