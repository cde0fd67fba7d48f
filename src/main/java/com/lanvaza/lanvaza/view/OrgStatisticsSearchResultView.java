/*
 * Two callbacks, added to BaseView, each handing an implementing view one statistics object: one
 * for a member and one for a project.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.ProjectStatistics;

public interface OrgStatisticsSearchResultView extends BaseView {
    void queryMemberStatisticsSuc(MemberStatistics memberStatistics);
    void queryProjectStatisticsSuc(ProjectStatistics projectStatistics);
}
