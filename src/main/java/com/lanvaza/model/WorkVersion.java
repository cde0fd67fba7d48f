package com.lanvaza.model;

import a4.c_2;

import java.io.Serializable;
import java.util.List;

public class WorkVersion implements Serializable {
    /**
     * One shared instance with every field null. Writing to its public fields changes it for every
     * holder.
     */
    public static final WorkVersion EMPTY = new WorkVersion();
    @c_2("_id")
    public String id;
    @c_2("_workId")
    public String workId;
    @c_2("_creatorId")
    public String creatorId;
    @c_2("fileKey")
    public String fileKey;
    @c_2("skitches")
    public List<Skitch> skitches;
}
