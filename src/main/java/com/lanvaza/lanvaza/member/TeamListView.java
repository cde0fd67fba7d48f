/*
 * List callback for members that can also be handed a list of teams to show.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;

import java.util.List;

import callback.ListCallback;

public interface TeamListView extends ListCallback<Member> {
    void showTeams(List<Team> teams);
}
