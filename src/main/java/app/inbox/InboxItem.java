package app.inbox;

import json.JsonKey;

import java.util.Date;
import java.util.List;

/**
 * Inbox entry mapped field by field from JSON keys; every field is an object type, so any getter
 * may return null.
 */
public final class InboxItem {

    @JsonKey("badgeCount")
    private Integer badgeCount;

    @JsonKey("badgeType")
    private String badgeType;

    @JsonKey("isDeleted")
    private Boolean deleted;

    @JsonKey("rules")
    private List<String> rules;

    @JsonKey("appId")
    private String appId;

    @JsonKey("boundToObjectTime")
    private Date boundToObjectTime;

    @JsonKey("payload")
    private Payload payload;

    @JsonKey("createTime")
    private Date createTime;

    @JsonKey("snoozeStartTime")
    private Date snoozeStartTime;

    @JsonKey("snoozeUntilTime")
    private Date snoozeUntilTime;

    @JsonKey("tags")
    private List<String> tags;

    @JsonKey("threadTags")
    private List<String> threadTags;

    @JsonKey("updateTime")
    private Date updateTime;

    @JsonKey("userId")
    private String userId;

    /**
     * Read from the "_id" key and exposed through getId.
     */
    @JsonKey("_id")
    private String id;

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
