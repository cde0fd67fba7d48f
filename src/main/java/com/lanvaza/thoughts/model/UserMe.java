package com.lanvaza.thoughts.model;

import annotation.JsonKey;

import java.io.Serializable;

/**
 * Current user's profile, carrying storageAuth and socketToken as well.
 */
public class UserMe implements Serializable {
    @JsonKey("_id")
    public String id;
    public String name;
    public String email;
    public String lang;
    public String region;
    public String avatarUrl;
    public String storageAuth;
    public String socketToken;
}
