package com.lanvaza.thoughts.model;

import annotation.JsonKey;

public class OrganizationMember implements Cloneable {
    @JsonKey("_id")
    public String id;
    public String boundToObjectType;
    @JsonKey("_boundToObjectId")
    public String boundToObjectId;
    public User userInfo;
    public int role;
    public boolean isDisabled;
    public boolean isAdded;

    /**
     * Shallow copy: the clone shares the same userInfo User object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
