/*
 * Gson-mapped permission table with one permission domain for nodes and one for workspaces.
 */
package com.lanvaza.thoughts.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 权限表
 */
public class PermissionTable {

    public PermissionDomain node;
    public PermissionDomain workspace;

    /**
     * Each list is read from a role-id key; the admin, member and owner keys are the same strings
     * as NodeMember.EDITABLE, READ_ONLY and FULL_ACCESS.
     */
    public static class PermissionDomain {
        @SerializedName("000000000000000000001000")
        public List<String> admin;
        @SerializedName("000000000000000000000100")
        public List<String> member;
        @SerializedName("000000000000000000000010")
        public List<String> guest;
        @SerializedName("000000000000000000010000")
        public List<String> owner;
    }
}
