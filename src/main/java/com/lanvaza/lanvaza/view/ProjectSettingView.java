/*
 * Callbacks, added to BaseView, for project settings: organizations, the updated project, a push
 * status response, and delete, quit and archive results.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.ProjectPushStatusResponse;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;

import java.util.ArrayList;

public interface ProjectSettingView extends BaseView {
    void getOrgSuc(ArrayList<Organization> orgs);

    void updateProjectSuc(Project project);

    /**
     * The delete, quit and archive callbacks take no arguments, unlike the list version, which
     * passes a project id.
     */
    void deleteProjectSuc();

    void quitProjectSuc();

    void archiveProjectSuc();

    void upDateProjectPushStatusSuc(ProjectPushStatusResponse projectPushStatusResponse);
}
