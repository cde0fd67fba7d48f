/*
 * Callbacks for a project-creation screen: the created Project, plus the member and organization
 * lists it loads, alongside BaseView's progress hooks.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;

import java.util.ArrayList;
import java.util.List;

public interface AddProjectView extends BaseView {
    void onAddProjectFinish(Project project);

    void onLoadMembersFinish(ArrayList<Member> members);

    void onLoadOrganizationFinish(List<Organization> organizations);

}
