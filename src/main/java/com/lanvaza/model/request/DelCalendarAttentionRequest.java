package com.lanvaza.model.request;

import a4.c_2;

/**
 * Mirrors AddCalendarAttentionRequest, but holds the body in a field named $del.
 */
public class DelCalendarAttentionRequest<T> {

    private T $del;

    public DelCalendarAttentionRequest(T body) {
        this.$del = body;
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
