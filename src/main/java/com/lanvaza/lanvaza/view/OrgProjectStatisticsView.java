/*
 * Callbacks, added to BaseView, through which a page of organization project statistics and one
 * project's access data reach an implementing view; the access callback also returns the project
 * id it belongs to.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.client.response.ProjectStatisticsResponse;

public interface OrgProjectStatisticsView extends BaseView {
    void loadOrgProjectStatisticsSuc(ProjectStatisticsResponse projectStatisticsResponse, int page);
    void loadProjectAccessSuc(ProjectAccessResponse projectAccessResponse, String projectId);
}
