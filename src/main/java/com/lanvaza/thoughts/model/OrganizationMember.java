/*
 * Gson-mapped organization member with the bound object's type and id, user details, a numeric
 * role and flags.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class OrganizationMember implements Cloneable {
    @SerializedName("_id")
    public String id;
    public String boundToObjectType;
    @SerializedName("_boundToObjectId")
    public String boundToObjectId;
    public User userInfo;
    public int role;
    public boolean isDisabled;
    public boolean isAdded;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
