/*
 * One annotation mark read from JSON. It records the object and version it is bound to, its
 * creator, a number, a type string and its coordinate box.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Skitch implements Serializable {
    /**
     * Shared constants for comparisons: -1 for num and "point" for type.
     */
    public static final  int NUM_INVALID = -1;
    public static final String TYPE_POINT = "point";

    @SerializedName("boundToObjectId")
    public String boundToObjectId;

    @SerializedName("boundToObjectType")
    public String boundToObjectType;

    @SerializedName("coordinate")
    public SkitchCoordinate coordinate;

    @SerializedName("_creatorId")
    public String creatorId;

    @SerializedName("_id")
    public String id;

    @SerializedName("num")
    public int num;

    @SerializedName("type")
    public String type;

    @SerializedName("_versionId")
    public String versionId;
}
