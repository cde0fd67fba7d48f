/*
 * Holds one urge record tied to another object through a bound object id and type. Gson reads it
 * with underscored JSON keys such as _id, _creatorId and _boundToObjectId mapped onto plain field
 * names. It has only getters and setters, with no logic linking the fields.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Urge implements Serializable {
    @SerializedName("_id")
    private String id;
    @SerializedName("_creatorId")
    private String creatorId;
    @SerializedName("_boundToObjectId")
    private String boundToObjectId;
    /**
     * created stays a raw string while updated is a Date, so Gson parses the two timestamps
     * differently.
     */
    private String created;
    private boolean isDeleted;
    private Date updated;
    /**
     * The annotation repeats the field name, so the JSON key is the same as it would be without
     * it.
     */
    @SerializedName("boundToObjectType")
    private String boundToObjectType;

    public String getBoundToObjectId() {
        return boundToObjectId;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public String getCreated() {
        return created;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getId() {
        return id;
    }

    public Date getUpdated() {
        return updated;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setBoundToObjectId(String boundToObjectId) {
        this.boundToObjectId = boundToObjectId;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
