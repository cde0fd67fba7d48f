package com.lanvaza.lanvaza.task;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The teams a reminder can be sent to on the screen that is open: the teams that the task's
 * involved members belong to, each once, in the order first met.
 */
public final class TeamManager {
    private static List<Team> teams = Collections.emptyList();

    private TeamManager() {
    }

    public static List<Team> getTeams() {
        return teams;
    }

    /** Collects the teams of the given members; members without teams add none. */
    public static void setTeamsOf(List<Member> members) {
        Set<Team> found = new LinkedHashSet<>();
        if (members != null) {
            for (Member member : members) {
                if (member != null && member.getTeams() != null) {
                    for (Team team : member.getTeams()) {
                        if (team != null && team.get_id() != null) {
                            found.add(team);
                        }
                    }
                }
            }
        }
        teams = Collections.unmodifiableList(new ArrayList<>(found));
    }
}
