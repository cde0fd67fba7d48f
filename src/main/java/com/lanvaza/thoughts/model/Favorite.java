/*
 * Gson-mapped favorite entry that links a user, organization, workspace and node by id, with the
 * workspace name, title, type, a summary and timestamps; each underscore-prefixed id key maps to a
 * plain field name.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

public class Favorite {
    @SerializedName("_id")
    public String id;
    @SerializedName("_userId")
    public String userId;
    @SerializedName("_organizationId")
    public String organizationId;
    @SerializedName("_workspaceId")
    public String workspaceId;
    @SerializedName("_nodeId")
    public String nodeId;
    public String workspaceName;
    public String title;
    public String type;
    public SummaryModel summary;
    public String created;
    public String updated;

}
