package com.lanvaza.model.response;

import json.JsonKey;

/**
 * Four member counts for an organization; any count not set stays 0.
 */
public class OrgMemberCountResponse {
    @JsonKey("disabledCount")
    public int disabledCount;
    @JsonKey("newJoinedCount")
    public int newJoinedCount;
    @JsonKey("totalCount")
    public int totalCount;
    @JsonKey("unassignedCount")
    public int unassignedCount;
}
