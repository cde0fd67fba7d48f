package com.lanvaza.thoughts.model;

import annotation.JsonKey;

import java.util.List;

/**
 * 权限表
 */
public class PermissionTable {

    public PermissionDomain node;
    public PermissionDomain workspace;

    public static class PermissionDomain {
        /**
         * Keys are role ids; the admin, member and owner keys equal NodeMember EDITABLE, READ_ONLY
         * and FULL_ACCESS.
         */
        @JsonKey("000000000000000000001000")
        public List<String> admin;
        @JsonKey("000000000000000000000100")
        public List<String> member;
        @JsonKey("000000000000000000000010")
        public List<String> guest;
        @JsonKey("000000000000000000010000")
        public List<String> owner;
    }
}
