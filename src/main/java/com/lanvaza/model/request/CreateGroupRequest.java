/*
 * Holds an organization id, a group name and member user ids; Gson writes the organization field
 * under the key _organizationId.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateGroupRequest {

    @SerializedName("_organizationId")
    String organization;

    @SerializedName("name")
    String name;

    @SerializedName("userIds")
    List<String> userIds;

    public CreateGroupRequest(String organization, String name, List<String> userIds) {
        this.organization = organization;
        this.name = name;
        this.userIds = userIds;
    }
}
