/*
 * Serializable, Gson-mapped user profile with contact, language and region fields plus storageAuth
 * and socketToken strings.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMe implements Serializable {
    @SerializedName("_id")
    public String id;
    public String name;
    public String email;
    public String lang;
    public String region;
    public String avatarUrl;
    public String storageAuth;
    public String socketToken;
}
