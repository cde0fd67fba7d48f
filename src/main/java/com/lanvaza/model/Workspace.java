/*
 * Represents a workspace entry that is either built from an Organization or marks a special choice
 * such as the create-new flag. Equality and hashCode use only id, so entries with the same id are
 * equal even when their org or name differ.
 */
package com.lanvaza.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

public class Workspace implements Serializable {
    /**
     * Holds the same string as PERSONAL_ORGANIZATION_ID, so a workspace given either id equals one
     * given the other.
     */
    public static final String PERSONAL_VERSION_ID = "000000000000000000000405";
    public static final String FLAG_CREATE_NEW_ORGANIZATION = "flag_create_new_organization";
    public static final String PERSONAL_ORGANIZATION_ID = "000000000000000000000405";

    public String id;
    public Organization org = null;
    public String name = null;
    public boolean isPersonal = false;

    /**
     * org must be non-null, because its id and name are read right away; isPersonal is always
     * false for workspaces built this way.
     */
    public Workspace(Organization org){
        this.id = org.get_id();
        this.org = org;
        this.name = org.getName();
        this.isPersonal = false;
    }

    public Workspace(String versionId, String name, Organization org, boolean isPersonal) {
        this.id = versionId;
        this.org = org;
        this.name = name;
        this.isPersonal = isPersonal;
    }

    /**
     * Flag entry: its id is the flag string, and its org and name are null.
     */
    public static Workspace makeCreateSpaceFlag() {
        return new Workspace(Workspace.FLAG_CREATE_NEW_ORGANIZATION,null,null,true);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Workspace) {
            return Objects.equals(this.id, ((Workspace) obj).id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : super.hashCode();
    }

    //是不是测试用的组织
    public boolean isTestOrg() {
        return this.org != null && "sandbox".equals(this.org.getCategory());
    }
}
