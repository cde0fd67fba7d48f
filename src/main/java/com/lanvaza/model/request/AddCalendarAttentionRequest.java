package com.lanvaza.model.request;

import a4.c_2;

/**
 * The body is held in a field named $add. It is meant to be one of the nested Body classes below.
 */
public class AddCalendarAttentionRequest<T> {
    private T $add;

    public AddCalendarAttentionRequest(T body) {
        this.$add = body;
    }

    /**
     * The array is kept as passed, not copied.
     */
    public static class BodyProject {
        @c_2("body.projects")
        private String[] projects;

        public BodyProject(String[] projects) {
            this.projects = projects;
        }
    }

    public static class BodyTeam {
        @c_2("body.teams")
        private String[] teams;

        public BodyTeam(String[] teams) {
            this.teams = teams;
        }
    }

    public static class BodyUsers {
        @c_2("body.users")
        private String[] users;

        public BodyUsers(String[] users) {
            this.users = users;
        }
    }
}
