/*
 * View contract that receives an organization list and a selection result carrying an
 * isSelectedSelf flag.
 */
package com.lanvaza.lanvaza.organization.choose;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Organization;

import java.util.List;

public interface ChooseOrganizationView extends BaseView {
    void onOrganizationSelected(boolean isSelectedSelf, Organization organization);

    void showOrganizations(List<? extends Organization> organizationList);
}
