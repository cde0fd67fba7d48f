/*
 * Serializable, Gson-mapped workspace with owner and organization ids, visibility, descriptive
 * fields, timestamps, deletion, recycle and star flags, and a nested set of security switches.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Workspace implements Serializable {

    private static final long serialVersionUID = 1131452062339718469L;
    @SerializedName("_id")
    public String id;
    @SerializedName("_ownerId")
    public String ownerId;
    @SerializedName("_organizationId")
    public String organizationId;
    public boolean isPublic;
    public String name;
    public String logo;
    public String description;

    public String created;
    public String updated;
    public boolean isDeleted;
    public boolean isRecycled;
    public boolean isStarred;
    public WorkspaceSecurity workspaceSecurity;

    /**
     * Three boolean switches for sharing, output and moving; Gson leaves each one false when its
     * key is absent.
     */
    public static class WorkspaceSecurity implements Serializable {

        private static final long serialVersionUID = 2787590696189811415L;

        public boolean disableShare;

        public boolean disableOutput;

        public boolean disableMove;

    }

}
