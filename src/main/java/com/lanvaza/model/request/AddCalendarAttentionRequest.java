/*
 * Wraps one body object in a single field named $add; the nested body classes each hold one array
 * of project, team or user ids.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

public class AddCalendarAttentionRequest<T> {
    private T $add;

    public AddCalendarAttentionRequest(T body) {
        this.$add = body;
    }

    public static class BodyProject {
        /**
         * Gson writes the dotted name as one literal key, not as nesting.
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
