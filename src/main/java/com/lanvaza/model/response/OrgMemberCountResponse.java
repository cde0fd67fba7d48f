/*
 * Four member counts bound by exact JSON key; they are int, so a missing key yields 0, not null.
 */
package com.lanvaza.model.response;

import com.google.gson.annotations.SerializedName;

public class OrgMemberCountResponse {
    @SerializedName("disabledCount")
    public int disabledCount;
    @SerializedName("newJoinedCount")
    public int newJoinedCount;
    @SerializedName("totalCount")
    public int totalCount;
    @SerializedName("unassignedCount")
    public int unassignedCount;
}
