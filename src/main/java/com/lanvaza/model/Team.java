/*
 * Holds a team record with its embedded members, parent chain and ancestors, and serves as both a
 * mention target and an attention target through the interfaces it implements. Identity rests on
 * _id alone: equals and hashCode both use it, so two instances with the same id are equal whatever
 * their other fields hold, and two with null ids are equal to each other. Static helpers turn a
 * nested TeamMember into a Member and order a list by pos, while TeamCreatedComparator orders
 * teams by creation date. shallowClone builds a copy that shares its lists and nested objects with
 * the source.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import com.lanvaza.model.calendar.AttentionShowInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Team implements Serializable, MentionShowInfo, AttentionShowInfo {

    /**
     * Returned by getMentionType for every team instance.
     */
    public static final String MENTION_TYPE_TEAM = "team";

    public static final String UNASSIGNED_TEAM_ID = "unassigned_team_id";

    public static final String ALL_MEMBER_TEAM_TYPE = "default";

    public static final String ID_ROOT = "id_root";

    /**
     * Returned by getAttentionType; it is a different string from the mention type, so the two
     * interface methods cannot share one constant.
     */
    public static final String ATTENTION_TYPE_TEAM = "teams";

    /**
     * Member entries embedded in the team; convertTeam turns one of them into a Member.
     */
    private List<TeamMember> hasMembers;

    private String name;
    private String pinyin;
    private String py;
    private String _id;
    private int membersCount;
    private String type;

    private String style;
    private ParentTeam parent;
    private int pos;
    private int subTeamsCount;
    /**
     * These ancestor ids and the ancestor Team list below are set independently; neither setter
     * updates the other, so callers must keep them matched.
     */
    private List<String> ancestorIds;
    /**
     * Gson fills this list from the singular JSON key ancestor, not from the field name.
     */
    @SerializedName("ancestor")
    private List<Team> ancestors;

    /**
     * Defaults to 0 and is changed only through setIconRes.
     */
    private int iconRes;

    private Date updated;
    private Date created;

    private String _creatorId;
    private String _organizationId;
    private String _parentId;

    /**
     * Builds a fresh Member from six TeamMember fields: id, avatar URL, joined date, name, title
     * and type; role, invited and the disabled flag are not carried over.
     */
    public static Member convertTeam(TeamMember teamMember) {
        Member member = new Member();
        member.set_id(teamMember.get_id());
        member.setAvatarUrl(teamMember.getAvatarUrl());
        member.setJoined(teamMember.getJoined());
        member.setName(teamMember.getName());
        member.setTitle(teamMember.getTitle());
        member.setType(teamMember.getType());
        return member;
    }

    /**
     * Sorts the given list in place by ascending pos and returns that same list, so the caller's
     * list is reordered too. For pos values 3, 1, 2 the result is 1, 2, 3; Collections.sort is
     * stable, so teams with equal pos keep their input order.
     */
    public static List<Team> sortByPos(List<Team> teams) {
        Collections.sort(teams, (t1, t2) -> t1.getPos() - t2.getPos());
        return teams;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // instanceof also accepts subclasses of Team, which then compare by id like Team itself.
        if (!(obj instanceof Team)) {
            return false;
        }
        // Identity is the id alone: two teams with id "a" are equal whatever their names, and a
        // team with a null id equals only another Team whose id is also null.
        return get_id() == null ? ((Team) obj).get_id() == null : get_id().equals(((Team) obj).get_id());
    }

    public List<String> getAncestorIds() {
        return ancestorIds;
    }

    public List<Team> getAncestors() {
        return ancestors;
    }

    @Override
    public String getAttentionType() {
        return ATTENTION_TYPE_TEAM;
    }

    /**
     * Always null for teams; the interfaces require an avatar URL but this class stores none.
     */
    @Override
    public String getAvatarUrl() {
        return null;
    }

    public Date getCreated() {
        return created;
    }

    public List<TeamMember> getHasMembers() {
        return hasMembers;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMembersCount() {
        return membersCount;
    }

    @Override
    public String getMentionType() {
        return MENTION_TYPE_TEAM;
    }

    @Override
    public String getName() {
        return name;
    }

    public ParentTeam getParent() {
        return parent;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    public int getPos() {
        return pos;
    }

    @Override
    public String getPy() {
        return py;
    }

    public String getStyle() {
        return style;
    }

    public int getSubTeamsCount() {
        return subTeamsCount;
    }

    public String getType() {
        return type;
    }

    public Date getUpdated() {
        return updated;
    }

    public String get_creatorId() {
        return _creatorId;
    }

    @Override
    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public String get_parentId() {
        return _parentId;
    }

    @Override
    public int hashCode() {
        // Matches equals: hashes the id, and a null id hashes to 0, the same value for every team
        // without an id.
        return this._id != null ? this._id.hashCode() : 0;
    }

    public void setAncestorIds(List<String> ancestorIds) {
        this.ancestorIds = ancestorIds;
    }

    public void setAncestors(List<Team> ancestors) {
        this.ancestors = ancestors;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setHasMembers(List<TeamMember> hasMembers) {
        this.hasMembers = hasMembers;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(ParentTeam parent) {
        this.parent = parent;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSubTeamsCount(int subTeamsCount) {
        this.subTeamsCount = subTeamsCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_creatorId(String _creatorId) {
        this._creatorId = _creatorId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    // copies every field except iconRes; lists and nested objects are shared, not copied
    public Team shallowClone() {
        Team team = new Team();
        team.setHasMembers(this.getHasMembers());
        team.set_creatorId(this.get_creatorId());
        team.set_organizationId(this.get_organizationId());
        team.setName(this.getName());
        team.setPinyin(this.getPinyin());
        team.setPy(this.getPy());
        // Copying the id makes the clone equal to the source with the same hashCode, so the two
        // collide as keys in sets and maps.
        team.set_id(this.get_id());
        team.setUpdated(this.getUpdated());
        team.setCreated(this.getCreated());
        team.setType(this.getType());
        team.setMembersCount(this.getMembersCount());
        team.setStyle(this.getStyle());
        team.set_parentId(this.get_parentId());
        team.setParent(this.getParent());
        team.setPos(this.getPos());
        team.setSubTeamsCount(this.getSubTeamsCount());
        team.setAncestorIds(this.getAncestorIds());
        team.setAncestors(this.getAncestors());
        return team;
    }

    /**
     * Parent link of a team; each ParentTeam can point at its own parent, forming a chain that
     * ends where parent is null.
     */
    public static class ParentTeam implements Serializable {
        private String name;
        private ParentTeam parent;
        private String style;
        private String _id;
        private String _parentId;

        public String getName() {
            return name;
        }

        public ParentTeam getParent() {
            return parent;
        }

        public String getStyle() {
            return style;
        }

        public String get_id() {
            return _id;
        }

        public String get_parentId() {
            return _parentId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent(ParentTeam parent) {
            this.parent = parent;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void set_parentId(String _parentId) {
            this._parentId = _parentId;
        }
    }

    /**
     * Member entry nested in a team; convertTeam copies part of it into a Member.
     */
    public static class TeamMember implements Serializable {

        private String _id;
        private String title;
        private String avatarUrl;
        private int role;
        private String type;
        private boolean isDisabled;
        private String name;
        private Date invited;
        private Date joined;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public Date getInvited() {
            return invited;
        }

        public Date getJoined() {
            return joined;
        }

        public String getName() {
            return name;
        }

        public int getRole() {
            return role;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String get_id() {
            return _id;
        }

        public boolean isDisabled() {
            return isDisabled;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setDisabled(boolean disabled) {
            isDisabled = disabled;
        }

        public void setInvited(Date invited) {
            this.invited = invited;
        }

        public void setJoined(Date joined) {
            this.joined = joined;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Orders teams by created date, oldest first, with undated teams placed before all dated ones.
     */
    public static final class TeamCreatedComparator implements Comparator<Team> {

        @Override
        public int compare(Team o1, Team o2) {
            // Two missing dates tie, so their relative order is left to the stability of the sort
            // that uses this comparator.
            if (o1.created == null && o2.created == null) {
                return 0;
            } else if (o1.created == null) {
                // Only o1 lacks a date, so it sorts first: null against any date gives -1.
                return -1;
            } else if (o2.created == null) {
                return 1;
            } else {
                return o1.created.compareTo(o2.created);
            }
        }
    }
}
