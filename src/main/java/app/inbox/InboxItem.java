/*
 * Gson-mapped, read-only model of one inbox entry: badge count and type, payload, snooze window,
 * tags and thread tags, timestamps, owner and id. Gson fills each field from the JSON key named in
 * its annotation. Boxed numbers, dates and lists stay null when a key is missing, so callers must
 * check them before unboxing or iterating.
 */
package app.inbox;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class InboxItem {

    @SerializedName("badgeCount")
    private Integer badgeCount;

    @SerializedName("badgeType")
    private String badgeType;

    /**
     * Filled from the JSON key "isDeleted", not "deleted".
     */
    @SerializedName("isDeleted")
    private Boolean deleted;

    @SerializedName("rules")
    private List<String> rules;

    @SerializedName("appId")
    private String appId;

    @SerializedName("boundToObjectTime")
    private Date boundToObjectTime;

    @SerializedName("payload")
    private Payload payload;

    @SerializedName("createTime")
    private Date createTime;

    @SerializedName("snoozeStartTime")
    private Date snoozeStartTime;

    @SerializedName("snoozeUntilTime")
    private Date snoozeUntilTime;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("threadTags")
    private List<String> threadTags;

    @SerializedName("updateTime")
    private Date updateTime;

    @SerializedName("userId")
    private String userId;

    /**
     * The JSON "_id" key maps here, and getId returns it.
     */
    @SerializedName("_id")
    private String id;

    /**
     * Returns null, not zero, when the JSON has no badgeCount.
     */
    public final Integer getBadgeCount() {
        return badgeCount;
    }

    public final String getBadgeType() {
        return badgeType;
    }

    public final Date getBoundToObjectTime() {
        return boundToObjectTime;
    }

    public final Payload getPayload() {
        return payload;
    }

    public final Date getSnoozeStartTime() {
        return snoozeStartTime;
    }

    public final Date getSnoozeUntilTime() {
        return snoozeUntilTime;
    }

    public final List<String> getTags() {
        return tags;
    }

    public final List<String> getThreadTags() {
        return threadTags;
    }

    public final Date getUpdateTime() {
        return updateTime;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getId() {
        return id;
    }

}
