/*
 * Calls reload on the supplied TaskReloadable only when a user preference is on and the project
 * given to setProject has a non-empty organization id. Until setProject is called, the project is
 * null and reloadIfEnabled does nothing.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Project;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

public class GanttChartPresenter {
    private TaskReloadable reloadable;
    private Project project;

    public GanttChartPresenter(TaskReloadable reloadable) {
        this.reloadable = reloadable;
    }

    public void reloadIfEnabled() {
        // The preference defaults to true when it is absent, so only an explicit false stops the
        // reload.
        boolean isGanttChartEnabled = SharedPrefProvider.getUserSharedPref()
                .getBoolean("LAB_GANTT_CHART_ENABLED", true)
                && project != null
                && !ValidationUtils.isEmpty(project.get_organizationId());
        if (isGanttChartEnabled) {
            reloadable.reload();
        }
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
