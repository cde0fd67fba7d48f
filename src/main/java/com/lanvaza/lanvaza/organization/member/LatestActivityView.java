/*
 * View contract for a refreshable list of organization activities, plus a placeholder activity
 * subtype that carries only a start date.
 */
package com.lanvaza.lanvaza.organization.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.OrganizationLatestActivity;

import java.util.Date;
import java.util.List;

public interface LatestActivityView extends BaseView {
    void initView();

    void showLatestActivities(List<OrganizationLatestActivity> organizationLatestActivityList, boolean showErrorTip);

    void setRefreshing(boolean isRefreshing);

    class NullOrgnizationLatestActivity extends OrganizationLatestActivity {
        /**
         * Only the start date is set here; no other field is assigned.
         */
        public NullOrgnizationLatestActivity(Date model) {
            setStartDate(model);
        }
    }
}
