/*
 * Callbacks, added to BaseView, that deliver project and member lists together in one call and one
 * project's access data, with the project id, to an implementing view.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.ProjectAccessResponse;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleProject;

import java.util.ArrayList;

public interface OrgStatisticsSearchView extends BaseView {
    void loadProjectsAndTeamsSuc(ArrayList<SimpleProject> projects, ArrayList<Member> teams);
    void loadProjectAccessSuc(ProjectAccessResponse projectAccessResponse, String projectId);
}
