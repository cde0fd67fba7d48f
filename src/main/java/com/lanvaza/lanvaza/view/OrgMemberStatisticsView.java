/*
 * Organization statistics callbacks: the team list loaded or failed, and member statistics
 * together with the order type used.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.MemberStatisticsResponse;
import com.lanvaza.model.Team;

import java.util.ArrayList;

public interface OrgMemberStatisticsView extends BaseView {

    void loadTeamsSuc(ArrayList<Team> data);

    void loadTeamFailed();

    void queryMemberStatisticsSuc(MemberStatisticsResponse result, int orderType);
}
