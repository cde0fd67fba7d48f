package com.lanvaza.model.request;

import a4.c_2;

import java.util.List;

/**
 * The annotation value _organizationId differs from the field name organization.
 */
public class CreateGroupRequest {

    @c_2("_organizationId")
    String organization;

    @c_2("name")
    String name;

    @c_2("userIds")
    List<String> userIds;

    public CreateGroupRequest(String organization, String name, List<String> userIds) {
        this.organization = organization;
        this.name = name;
        this.userIds = userIds;
    }
}
