package com.lanvaza.thoughts.model;

import annotation.JsonKey;

/**
 * Favorited node; summary uses the same SummaryModel type as Node and RecentNode.
 */
public class Favorite {
    @JsonKey("_id")
    public String id;
    @JsonKey("_userId")
    public String userId;
    @JsonKey("_organizationId")
    public String organizationId;
    @JsonKey("_workspaceId")
    public String workspaceId;
    @JsonKey("_nodeId")
    public String nodeId;
    public String workspaceName;
    public String title;
    public String type;
    public SummaryModel summary;
    public String created;
    public String updated;

}
