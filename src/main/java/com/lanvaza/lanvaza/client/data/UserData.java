/*
 * Carries the four profile fields a user edits about themselves as plain strings with getters and
 * setters; none is validated, and a field that is never set stays null.
 */
package com.lanvaza.lanvaza.client.data;

/**
 * The profile fields that the user edits about themselves.
 */
public class UserData {

    private String name;
    private String phone;
    private String website;
    /**
     * Holds the avatar as a URL string, not as image data.
     */
    private String avatarUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
