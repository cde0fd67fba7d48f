/*
 * Models a person in an organization or project: several id strings, contact details, role and
 * level strings, flags, an organization profile, and lists of teams and past projects. A Member
 * can be built from a SimpleUser and turned back into one, and only the id, name and avatar cross
 * over in either direction. Equality and hashing use _id alone, so members with the same non-null
 * _id count as one in hash sets and maps. The mention and attention type methods return fixed
 * strings, and two transient flags hold client-side picking state.
 */
package com.lanvaza.model;

import com.lanvaza.model.calendar.AttentionShowInfo;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Member implements Serializable, MentionShowInfo, AttentionShowInfo {

    /**
     * The identity of the member: equals and hashCode compare only this field, and it becomes the
     * SimpleUser id.
     */
    private String _id;
    private String _memberId;
    private String _userId;
    /**
     * Kept apart from roleId below: get_roleId and getRoleId read different fields, and neither
     * field has a setter.
     */
    private String _roleId;
    private String _boundToObjectId;
    private String boundToObjectType;
    private String type;
    private String name;
    private String avatarUrl;
    private String email;
    private String phone;
    private String title;
    private String website;
    private String pinyin;
    private String section;
    private String py;
    private String roleId;
    private String roleLevel;
    private String orgLevel;
    private Date joined;
    private boolean isDisabled;
    private boolean isVirtual;
    /**
     * Boxed so it can be null; isOrgMember() reports null as false.
     */
    private Boolean isOrgMember;
    private Profile profile;
    private List<Team> teams;
    private List<Project> projectExperience;

    /**
     * Returned by getMentionType; every Member reports this same value.
     */
    public static final String MENTION_TYPE_MEMBER = "member";
    /**
     * Returned by getAttentionType; it is a different string from the mention type.
     */
    public static final String ATTENTION_TYPE_MEMBER = "members";

    /** Set on the client while picking people: the member is outside the current project. */
    private transient boolean notInProject;
    /**
     * Transient like notInProject, so Java serialization does not write it, and a deserialized
     * member has it false.
     */
    private transient boolean inCurrentProject;

    public Member() {
    }

    /** A member standing for a user: same id, name and avatar. */
    public Member(SimpleUser user) {
        // A null user leaves every field unset, so the member has a null _id; it then equals only
        // itself and hashes to 0.
        if (user != null) {
            this._id = user.get_id();
            this.name = user.getName();
            this.avatarUrl = user.getAvatarUrl();
        }
    }

    /**
     * Only _id, name and avatarUrl are passed on; every other field is dropped.
     */
    public SimpleUser toSimpleUser() {
        return new SimpleUser(_id, name, avatarUrl);
    }

    public boolean isOrgMember() {
        // Boolean.TRUE.equals is false for both null and FALSE, so an unknown status reads as not
        // a member.
        return Boolean.TRUE.equals(isOrgMember);
    }

    public boolean isNotInProject() {
        return notInProject;
    }

    public void setNotInProject(boolean notInProject) {
        this.notInProject = notInProject;
    }

    public boolean isInCurrentProject() {
        return inCurrentProject;
    }

    public void setInCurrentProject(boolean inCurrentProject) {
        this.inCurrentProject = inCurrentProject;
    }

    @Override
    public String getMentionType() {
        return MENTION_TYPE_MEMBER;
    }

    @Override
    public String getAttentionType() {
        return ATTENTION_TYPE_MEMBER;
    }

    /** Members are the same when their ids are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, so a subclass instance with the same _id is equal.
        if (!(o instanceof Member)) return false;
        Member that = (Member) o;
        // A null _id never matches, not even another member whose _id is also null; only the
        // identity check above makes such a member equal to itself.
        return _id != null && _id.equals(that._id);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: equal members share a non-null _id and so hash the same, and
        // every member with a null _id lands in bucket 0.
        return _id != null ? _id.hashCode() : 0;
    }

    /** The member's profile in the organization. */
    public static class Profile implements Serializable {
        private String name;
        private String email;
        private String phone;
        private String position;
        private String staffType;
        private String city;
        private Date entryTime;
        private Date birthday;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public String getStaffType() {
            return staffType;
        }

        public String getCity() {
            return city;
        }

        public Date getEntryTime() {
            return entryTime;
        }

        public Date getBirthday() {
            return birthday;
        }

        /** True when the profile holds no field at all (the API sends an empty object). */
        public boolean equalsNull() {
            // Adding a field to Profile requires adding it to this check too, or a profile holding
            // only that field would still count as empty.
            return name == null && email == null && phone == null && position == null
                    && staffType == null && city == null && entryTime == null && birthday == null;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String get_memberId() {
        return _memberId;
    }

    public void set_memberId(String memberId) {
        this._memberId = memberId;
    }

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String userId) {
        this._userId = userId;
    }

    public String get_roleId() {
        return _roleId;
    }

    /**
     * Like several getters below, this has no setter in the class, so the field keeps whatever
     * value was written into it directly.
     */
    public String get_boundToObjectId() {
        return _boundToObjectId;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebsite() {
        return website;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSection() {
        return section;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getOrgLevel() {
        return orgLevel;
    }

    public Date getJoined() {
        return joined;
    }

    public void setJoined(Date joined) {
        this.joined = joined;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    /**
     * Passing null is allowed, and isOrgMember() then returns false.
     */
    public void setOrgMember(Boolean isOrgMember) {
        this.isOrgMember = isOrgMember;
    }

    public Profile getProfile() {
        return profile;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<Project> getProjectExperience() {
        return projectExperience;
    }
}
