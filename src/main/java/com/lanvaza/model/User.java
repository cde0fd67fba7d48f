/*
 * Holds one user's profile and account state as a serializable data object, and exposes its
 * identity and contact fields through the UserShowInfo interface it implements. Each accessor
 * reads or writes one field directly, with no checks, copies or derived values. The two exceptions
 * are getRoleLevel and get_memberId, which always return null. Two nested classes hold grouped
 * data: LastEntered keeps one text value each for android, ios and web, starting at NEVER, and
 * Badge holds per-kind counters and flags whose JSON keys are set with Gson annotations. Within
 * User itself, only snapperToken has a renamed JSON key.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class User implements Serializable, UserShowInfo {
    /**
     * Shared sentinel that LastEntered gives each platform field at construction, so a platform
     * that was never set reads NEVER rather than null.
     */
    public static final String NEVER = "NEVER";

    /**
     * The list passed to setAliens is stored as the same reference and returned unchanged; nothing
     * here copies it or replaces null with an empty list.
     */
    private List<Alien> aliens;
    private boolean acceptNewestPrivacyPolicy;
    private Date actived;
    /**
     * This plain int is separate from the nested Badge class; User holds no Badge instance, and
     * setting this count changes nothing in any Badge.
     */
    private int badge;
    private String calLink;
    private Date created;
    /**
     * Has no initializer, so it stays null until setLastEntered runs; the NEVER defaults apply
     * only once a LastEntered object exists.
     */
    private LastEntered lastEntered;
    private Date latestActived;
    private String phoneForLogin;
    private String region;
    /**
     * These boolean fields carry an is prefix, but most accessors drop it (isPay/setPay,
     * isOnline/setOnline); Gson binds by field name, so the JSON keys are isPay, isOnline and so
     * on, not the accessor names.
     */
    private boolean isPay;
    private boolean isOnline;
    private boolean isArchived;
    private boolean isActive;
    private boolean isNew;
    private boolean hasLoginOpenRight;
    private boolean hasLoginTalk;
    private boolean hasLoginTodayRight;
    private String surname;
    private String firstName;
    private String pinyin;
    private String phoneticFirstName;
    private Date updated;
    private String _id;
    private String avatarUrl;
    private String name;
    private String title;
    private String phone;
    private String email;
    private String location;
    private String website;
    /**
     * Gson reads and writes the JSON key tcmToken into this field, so renaming the Java field
     * leaves the wire name unchanged, while changing the annotation breaks existing payloads.
     */
    @SerializedName("tcmToken")
    private String snapperToken;
    private String strikerAuth;
    private Date birthday;
    private List<AlternativeEmail> emails;

    /**
     * Serializable, so it travels with User under Java serialization. Each platform field starts
     * at NEVER and is replaced only through its setter.
     */
    public static class LastEntered implements Serializable {
        private String android = NEVER;
        private String ios = NEVER;
        private String web = NEVER;

        public String getAndroid() {
            return android;
        }

        public String getIos() {
            return ios;
        }

        public String getWeb() {
            return web;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }

        public void setWeb(String web) {
            this.web = web;
        }
    }

    /**
     * Gson maps the five counters to the JSON keys badge, normal, private, later and ated. The
     * four has flags carry no annotation, so their keys are their field names, such as hasNormal.
     */
    public static class Badge {
        @SerializedName("badge") private int badge;
        @SerializedName("normal") private int normalCount;
        @SerializedName("private") private int privateCount;
        @SerializedName("later") private int later;
        @SerializedName("ated") private int atedCount;

        private boolean hasNormal;
        private boolean hasPrivate;
        private boolean hasAted;
        private boolean hasLater;

        public int getBadge() {
            return badge;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public int getPrivateCount() {
            return privateCount;
        }

        public int getLater() {
            return later;
        }

        public int getAtedCount() {
            return atedCount;
        }

        public boolean isHasNormal() {
            return hasNormal;
        }

        public boolean isHasPrivate() {
            return hasPrivate;
        }

        public boolean isHasAted() {
            return hasAted;
        }

        public boolean isHasLater() {
            return hasLater;
        }

        public void setBadge(int badge) {
            this.badge = badge;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public void setPrivateCount(int privateCount) {
            this.privateCount = privateCount;
        }

        public void setLater(int later) {
            this.later = later;
        }

        public void setAtedCount(int atedCount) {
            this.atedCount = atedCount;
        }

        public void setHasNormal(boolean hasNormal) {
            this.hasNormal = hasNormal;
        }

        public void setHasPrivate(boolean hasPrivate) {
            this.hasPrivate = hasPrivate;
        }

        public void setHasAted(boolean hasAted) {
            this.hasAted = hasAted;
        }

        public void setHasLater(boolean hasLater) {
            this.hasLater = hasLater;
        }
    }

    public boolean isAcceptNewestPrivacyPolicy() {
        return acceptNewestPrivacyPolicy;
    }

    public void setAcceptNewestPrivacyPolicy(boolean acceptNewestPrivacyPolicy) {
        this.acceptNewestPrivacyPolicy = acceptNewestPrivacyPolicy;
    }

    public Date getActived() {
        return actived;
    }

    public void setActived(Date actived) {
        this.actived = actived;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getCalLink() {
        return calLink;
    }

    public void setCalLink(String calLink) {
        this.calLink = calLink;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Unlike setPay, setOnline, setArchived and setActive, this setter keeps the Is in its name
     * while the getter is isNew.
     */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isHasLoginOpenRight() {
        return hasLoginOpenRight;
    }

    public void setHasLoginOpenRight(boolean hasLoginOpenRight) {
        this.hasLoginOpenRight = hasLoginOpenRight;
    }

    public boolean isHasLoginTalk() {
        return hasLoginTalk;
    }

    public void setHasLoginTalk(boolean hasLoginTalk) {
        this.hasLoginTalk = hasLoginTalk;
    }

    public boolean isHasLoginTodayRight() {
        return hasLoginTodayRight;
    }

    public void setHasLoginTodayRight(boolean hasLoginTodayRight) {
        this.hasLoginTodayRight = hasLoginTodayRight;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    /**
     * The implementations from here through setBirthday serve UserShowInfo; each is a direct field
     * read or write, so any value rules belong to callers.
     */
    @Override
    public String get_id() {
        return _id;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getWebsite() {
        return website;
    }

    @Override
    public Date getBirthday() {
        return birthday;
    }

    @Override
    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void setWebsite(String website) {
        this.website = website;
    }

    public String getSnapperToken() {
        return snapperToken;
    }

    public void setSnapperToken(String snapperToken) {
        this.snapperToken = snapperToken;
    }

    public String getPhoneticFirstName() {
        return phoneticFirstName;
    }

    public void setPhoneticFirstName(String phoneticFirstName) {
        this.phoneticFirstName = phoneticFirstName;
    }

    @Override
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * The only way to change isArchived here; isArchived() reads the same field.
     */
    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * User.
     */
    @Override
    public List<AlternativeEmail> getEmails() {
        return emails;
    }

    @Override
    public void setEmails(List<AlternativeEmail> emails) {
        this.emails = emails;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isActive() {
        return isActive;
    }

    public List<Alien> getAliens() {
        return aliens;
    }

    public void setAliens(List<Alien> aliens) {
        this.aliens = aliens;
    }

    /**
     * Always null: User keeps no role level, so code reading users through UserShowInfo must
     * handle a null role.
     */
    @Override
    public String getRoleLevel() {
        return null;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhoneForLogin() {
        return phoneForLogin;
    }

    public void setPhoneForLogin(String phoneForLogin) {
        this.phoneForLogin = phoneForLogin;
    }

    /**
     * Can return null when no LastEntered was ever set; callers must check before reading the
     * platform fields.
     */
    public LastEntered getLastEntered() {
        return lastEntered;
    }

    public void setLastEntered(LastEntered lastEntered) {
        this.lastEntered = lastEntered;
    }
    /**
     * latestActived is a separate Date from actived; setting one leaves the other unchanged.
     */
    public void setLatestActived(Date latestActived) {
        this.latestActived = latestActived;
    }

    public Date getLatestActived() {
        return latestActived;
    }
    /**
     * Always null: User keeps no member id, so UserShowInfo callers get null here, unlike get_id.
     */
    @Override
    public String get_memberId() {
        return null;
    }

    public String getStrikerAuth() {
        return strikerAuth;
    }

    public void setStrikerAuth(String strikerAuth) {
        this.strikerAuth = strikerAuth;
    }
}
