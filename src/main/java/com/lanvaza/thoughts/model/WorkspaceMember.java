/*
 * Cloneable, Gson-mapped workspace member with role and workspace ids, a bound type, timestamps,
 * and organization, team and user details.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

/**
 * 工作空间成员
 */
public class WorkspaceMember implements Cloneable {

    @SerializedName("_id")
    public String id;
    @SerializedName("_roleId")
    public String roleId;
    @SerializedName("_workspaceId")
    public String workspaceId;
    public String boundType;
    public boolean isAdded;
    public String created;
    public String updated;
    public Organization organization;
    public Team team;
    public User user;

    /**
     * Values for boundType, one for each of the organization, team and user detail fields.
     */
    public static final String USER = "user";
    public static final String TEAM = "team";
    public static final String ORGANIZATION = "organization";

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
