/*
 * Callbacks, added to BaseView, delivering an organization's teams or an error message.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Team;

import java.util.List;

public interface SelectOrgMemberView extends BaseView {
    void onError(String errorMessage);

    void getTeamsInOrganization(List<Team> teams);
}
