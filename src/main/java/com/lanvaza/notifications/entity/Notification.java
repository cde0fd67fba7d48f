/*
 * Gson model of a notification record. Each field is filled from the JSON key in its
 * SerializedName, and the getters return 11 of the 15 fields unchanged. appId, createTime,
 * isDeleted and rules have no getter. All fields use boxed or reference types, so a missing key
 * leaves null instead of 0 or false.
 */
package com.lanvaza.notifications.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class Notification {

    @SerializedName("appId")
    private String appId;

    @SerializedName("boundToObjectTime")
    private Date boundToObjectTime;

    /**
     * Comes from the "_id" key and is exposed through getId.
     */
    @SerializedName("_id")
    private String _id;

    @SerializedName("createTime")
    private Date createTime;

    /**
     * A boxed Integer, so callers that unbox it must first handle null from a missing key.
     */
    @SerializedName("badgeCount")
    private Integer badgeCount;

    @SerializedName("badgeType")
    private String badgeType;

    @SerializedName("isDeleted")
    private Boolean isDeleted;

    /**
     * Nested object that Gson builds from the "payload" key; it is null when the key is absent.
     */
    @SerializedName("payload")
    private NotificationData payload;

    @SerializedName("rules")
    private List<String> rules;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("threadTags")
    private List<String> threadTags;

    @SerializedName("updateTime")
    private Date updateTime;

    @SerializedName("snoozeStartTime")
    private Date snoozeStartTime;

    @SerializedName("snoozeUntilTime")
    private Date snoozeUntilTime;

    @SerializedName("userId")
    private String userId;

    public final Integer getBadgeCount() {
        return this.badgeCount;
    }

    public final String getBadgeType() {
        return this.badgeType;
    }

    public final Date getBoundToObjectTime() {
        return this.boundToObjectTime;
    }

    public final NotificationData getPayload() {
        return this.payload;
    }

    public final Date getSnoozeStartTime() {
        return this.snoozeStartTime;
    }

    public final Date getSnoozeUntilTime() {
        return this.snoozeUntilTime;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final List<String> getThreadTags() {
        return this.threadTags;
    }

    public final Date getUpdateTime() {
        return this.updateTime;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Returns the value read from the "_id" JSON key.
     */
    public final String getId() {
        return this._id;
    }
}
