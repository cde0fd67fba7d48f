/*
 * Serializable, Gson-mapped organization record with name, logo, description, timestamps, deletion
 * and initialization flags, its creator's id and a Plan from the com.lanvaza.model package.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.Plan;

import java.io.Serializable;

public class Organization implements Serializable {

    private static final long serialVersionUID = -5403182077548242941L;
    @SerializedName("_id")
    public String id;
    public String name;
    public String logo;
    public String description;
    public String created;
    public String updated;
    public boolean isDeleted;
    public boolean isInitialized;
    @SerializedName("_creatorId")
    public String creatorId;
    public Plan plan;
}
