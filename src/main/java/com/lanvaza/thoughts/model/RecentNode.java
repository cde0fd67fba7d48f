/*
 * Serializable record of a recent node with tree, ownership and deletion fields like those on
 * Node, plus a footprint model.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentNode implements Serializable {

    private static final long serialVersionUID = 7627236270514363631L;

    @SerializedName("_id")
    public String id;
    public String type;
    public String title;
    /**
     * pos is a String here, unlike the double pos on Node, so the two values need conversion
     * before they can be compared.
     */
    public String pos;
    public Object deletedAt;
    public String created;
    public String updated;
    public List<String> _ancestorIds;
    public Object archivedAt;
    @SerializedName("_workspaceId")
    public String workspaceId;
    public String _ownerId;
    public Object _deletedBy;
    public Object _archivedBy;
    public String _parentId;
    public ExtraModel extra;
    public SummaryModel summary;
    public FootPrintModel footprint;
}
