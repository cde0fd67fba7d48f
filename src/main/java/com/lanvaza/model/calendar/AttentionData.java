/*
 * Wraps the followed users, teams and projects in a body object, so reading them takes two steps:
 * getBody(), then the list getter.
 */
package com.lanvaza.model.calendar;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import java.io.Serializable;
import java.util.List;

/**
 * The people, teams and projects whose calendars the user follows.
 */
public class AttentionData implements Serializable {

    /**
     * Null until populated, as are the three lists inside it, so check each before iterating.
     */
    private BodyBean body;

    public static class BodyBean implements Serializable {
        private List<Member> users;
        private List<Team> teams;
        private List<Project> projects;

        public List<Member> getUsers() {
            return users;
        }

        public List<Team> getTeams() {
            return teams;
        }

        public List<Project> getProjects() {
            return projects;
        }
    }

    public BodyBean getBody() {
        return body;
    }
}
