/*
 * Same shape as the add request but wraps the body in a field named $del; the nested body classes
 * each hold one array of project, team or user ids.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

public class DelCalendarAttentionRequest<T> {

    private T $del;

    public DelCalendarAttentionRequest(T body) {
        this.$del = body;
    }

    public static class BodyProject {
        /**
         * Gson writes the dotted name as one literal key, not as nested objects.
         */
        @SerializedName("body.projects")
        private String[] projects;

        public BodyProject(String[] projects) {
            this.projects = projects;
        }
    }

    public static class BodyTeam {
        @SerializedName("body.teams")
        private String[] teams;

        public BodyTeam(String[] teams) {
            this.teams = teams;
        }
    }

    public static class BodyUsers {
        @SerializedName("body.users")
        private String[] users;

        public BodyUsers(String[] users) {
            this.users = users;
        }
    }
}
