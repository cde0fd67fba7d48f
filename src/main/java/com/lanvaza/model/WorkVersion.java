/*
 * Holds a work version's ids, file key and skitches list as public fields mapped from JSON keys by
 * Gson. EMPTY is one shared instance with every field null; since the fields are public, a write
 * to it is seen by every holder of EMPTY.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkVersion implements Serializable {
    public static final WorkVersion EMPTY = new WorkVersion();
    @SerializedName("_id")
    public String id;
    @SerializedName("_workId")
    public String workId;
    @SerializedName("_creatorId")
    public String creatorId;
    @SerializedName("fileKey")
    public String fileKey;
    @SerializedName("skitches")
    public List<Skitch> skitches;
}
