/*
 * Serializable model of a group in an organization, holding its members, logo, name, owner and
 * organization. It also implements MentionShowInfo, and for every instance it reports the fixed
 * mention type held in MENTION_TYPE_GROUP, whatever the group's data. Only the member list, member
 * count, name and id have setters.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable, MentionShowInfo {

    /**
     * Set apart from membersCount, so after either setter the count need not match the list size.
     */
    private List<Member> hasMembers;
    private String logo;
    private int membersCount;
    private String name;
    private Organization organization;
    private String pinyin;
    private String py;
    private String _id;
    private String _organizationId;
    private String _ownerId;

    /**
     * Public so other code can compare a getMentionType result against it.
     */
    public static final String MENTION_TYPE_GROUP = "group";

    /**
     * Returns the constant without reading any field, so it works even on an empty group.
     */
    @Override
    public String getMentionType() {
        return MENTION_TYPE_GROUP;
    }

    public List<Member> getHasMembers() {
        return hasMembers;
    }

    public void setHasMembers(List<Member> hasMembers) {
        this.hasMembers = hasMembers;
    }

    public String getLogo() {
        return logo;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Organization getOrganization() {
        return organization;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPy() {
        return py;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Replaces the id with any string, null included, and does no check.
     */
    public void set_id(String id) {
        this._id = id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public String get_ownerId() {
        return _ownerId;
    }
}
