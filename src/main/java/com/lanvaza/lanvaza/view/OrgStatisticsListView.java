/*
 * One callback, added to BaseView, that hands an implementing view an ArrayList of organizations.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Organization;

import java.util.ArrayList;

public interface OrgStatisticsListView extends BaseView {
    void loadOrgSuc(ArrayList<Organization> list);
}
