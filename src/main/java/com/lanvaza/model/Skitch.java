package com.lanvaza.model;

import serialization.JsonKey;

import java.io.Serializable;

/**
 * A mark bound to an object and version; coordinate gives its box. TYPE_POINT is one of the values
 * type can hold.
 */
public class Skitch implements Serializable {
    public static final  int NUM_INVALID = -1;
    public static final String TYPE_POINT = "point";

    @JsonKey("boundToObjectId")
    public String boundToObjectId;

    @JsonKey("boundToObjectType")
    public String boundToObjectType;

    @JsonKey("coordinate")
    public SkitchCoordinate coordinate;

    @JsonKey("_creatorId")
    public String creatorId;

    @JsonKey("_id")
    public String id;

    @JsonKey("num")
    public int num;

    @JsonKey("type")
    public String type;

    @JsonKey("_versionId")
    public String versionId;
}
