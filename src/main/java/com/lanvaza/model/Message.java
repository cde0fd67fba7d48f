/*
 * Models one inbox message: ids for the recipient, project and bound object, display text, read,
 * mention, mute and later flags, badge data, links, app and applicant info, nested Project, Group,
 * Organization and Reminder objects, and raw activity content. It is built from JSON, where
 * ReminderTypeAdapter can turn a JSON null reminder into null. It moves between Android components
 * as a Parcelable: writeToParcel and the Parcel constructor share one fixed field order, and
 * CREATOR rebuilds instances from that data. getObjectMessageType maps the raw objectType text
 * onto the MessageType enum.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class Message implements Parcelable {
    private String _id;
    private String title;
    private String content;
    private String subtitle;
    /**
     * 绑定元素ID
     */
    private String _objectId;
    /**
     * 绑定元素类型
     */
    private String objectType;

    private Organization organization;
    /**
     * 收件人ID
     */
    private String _userId;
    private String _projectId;
    private boolean isRead;
    private boolean isAted;
    private int unreadActivitiesCount;
    private String latestActivityAction;
    private String badgeType;
    private int badgeCount;
    private List<String> threadTags;
    private int page;
    private String actionUrl;
    private String identifier;
    private boolean isShowTaskUrgeCard;
    private String fallbackUrl;
    private String appId;
    private String appName;
    private String applicantId;
    private String applicantName;
    // 绑定的其元素的更新时间
    private Date boundToObjectUpdated;

    /**
     * Lists the known kinds of bound object, each paired with the text used for it in objectType.
     * Most texts equal the constant name, but projectInfo uses the dotted text
     * project.projectinfo. The constant none is the fallback for text that does not match.
     */
    public enum MessageType {
        task("task"),
        post("post"),
        work("work"),
        event("event"),
        room("room"),
        entry("entry"),
        file("file"),
        testcase("testcase"),
        activity("activity"),
        projectInfo("project.projectinfo"),
        none("none");

        private String text;

        MessageType(String text) {
            this.text = text;
        }

        /**
         * Returns the first constant whose text equals the input, ignoring case. Task and TASK
         * both give task, and Project.ProjectInfo gives projectInfo. A null or unmatched input
         * returns none rather than null, so callers need no null check.
         */
        public static MessageType fromString(String text) {
            if (text != null) {
                for (MessageType b : MessageType.values()) {
                    if (text.equalsIgnoreCase(b.text)) {
                        return b;
                    }
                }
            }
            return none;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Never returns null; a missing objectType maps to none.
     */
    public MessageType getObjectMessageType() {
        return MessageType.fromString(objectType);
    }

    /**
     * Group, Project and Organization implement Serializable so that writeToParcel can store them
     * with writeSerializable. Any field added to them must also be Serializable.
     */
    public static class Group implements Serializable {
        private String logo;
        private String name;
        private String _id;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public static class Project implements Serializable {
        private String logo;
        private String name;
        private String _id;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public static class Organization implements Serializable {
        private String name;
        private String _id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * 任务提醒设置时间
     */
    private Reminder reminder;

    /**
     * Pairs the task's last update time with its reminder time. The only constructor sets both
     * dates and does not check either of them for null.
     */
    public static class Reminder implements Serializable {
        public Reminder(Date updated, Date reminderDate) {
            this.updated = updated;
            this.reminderDate = reminderDate;
        }

        /**
         * 任务最后更新时间
         */
        private Date updated;

        /**
         * 任务提醒时间
         */
        private Date reminderDate;

        public Date getReminderDate() {
            return reminderDate;
        }

        public void setReminderDate(Date reminderDate) {
            this.reminderDate = reminderDate;
        }

        public Date getUpdated() {
            return updated;
        }

        public void setUpdated(Date updated) {
            this.updated = updated;
        }
    }

    /**
     * Deserializes Reminder with Gson. A JSON null yields a null Reminder. Any other element is
     * parsed by a new Gson with no registered adapters, so the fields are read by default rules
     * and this adapter is not called again.
     */
    public static class ReminderTypeAdapter implements JsonDeserializer<Reminder> {

        @Override
        public Reminder deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

            if (json instanceof JsonNull) {
                return null;
            }
            // The new Gson uses default date handling, not any date format set on the Gson that
            // invoked this adapter.
            Gson builder = new Gson();
            return builder.fromJson(json, Reminder.class);

        }
    }

    private Project project;

    private Group group;

    /**
     * 消息创建者
     */
    private SimpleUser creator;

    /**
     * 免打扰
     */
    private boolean isMute;

    /**
     * 稍后处理
     */
    private boolean isLater;

    /**
     * 未处理的原始活动内容
     */
    @SerializedName("activityContent")
    public JsonElement activityContent;

    /**
     * A boxed Long keeps a missing value separate from zero; writeToParcel marks null with a
     * single 0 byte.
     */
    private Long todoTaskId;

    /**
     * 更新时间
     */
    private Date updated;

    public List<String> getThreadTags() {
        return threadTags;
    }

    public void setThreadTags(List<String> threadTags) {
        this.threadTags = threadTags;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SimpleUser getCreator() {
        return creator;
    }

    public void setCreator(SimpleUser creator) {
        this.creator = creator;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public String getLatestActivityAction() {
        return latestActivityAction;
    }

    public void setLatestActivityAction(String latestActivityAction) {
        this.latestActivityAction = latestActivityAction;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnreadActivitiesCount() {
        return unreadActivitiesCount;
    }

    public void setUnreadActivitiesCount(int unreadActivitiesCount) {
        this.unreadActivitiesCount = unreadActivitiesCount;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isAted() {
        return isAted;
    }

    public void setAted(boolean isAted) {
        this.isAted = isAted;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String get_objectId() {
        return _objectId;
    }

    public void set_objectId(String _objectId) {
        this._objectId = _objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public String getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isLater() {
        return isLater;
    }

    public void setLater(boolean later) {
        isLater = later;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public boolean isShowTaskUrgeCard() {
        return isShowTaskUrgeCard;
    }

    public void setShowTaskUrgeCard(boolean showTaskUrgeCard) {
        isShowTaskUrgeCard = showTaskUrgeCard;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Long getTodoTaskId() {
        return todoTaskId;
    }

    public void setTodoTaskId(Long todoTaskId) {
        this.todoTaskId = todoTaskId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public Reminder getReminder() {
        return reminder;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getBoundToObjectUpdated() {
        return boundToObjectUpdated;
    }

    public void setBoundToObjectUpdated(Date boundToObjectUpdated) {
        this.boundToObjectUpdated = boundToObjectUpdated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write without the same change in the constructor shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this._userId);
        dest.writeString(this._projectId);
        // Nested objects go through Java serialization, so their classes must implement
        // Serializable; null is written and read back as null.
        dest.writeSerializable(this.creator);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.subtitle);
        dest.writeString(this._objectId);
        dest.writeString(this.objectType);
        // Each boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAted ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unreadActivitiesCount);
        dest.writeString(this.latestActivityAction);
        dest.writeSerializable(this.project);
        dest.writeSerializable(this.group);
        dest.writeByte(this.isMute ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLater ? (byte) 1 : (byte) 0);
        dest.writeString(this.badgeType);
        dest.writeInt(this.badgeCount);
        dest.writeByte(this.isShowTaskUrgeCard ? (byte) 1 : (byte) 0);
        // A null list is written in a form that makes createStringArrayList return null on read.
        dest.writeStringList(this.threadTags);
        dest.writeInt(this.page);
        dest.writeString(this.fallbackUrl);
        dest.writeString(this.actionUrl);
        dest.writeString(this.identifier);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.applicantId);
        dest.writeString(this.applicantName);
        if (todoTaskId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(todoTaskId);
        }
        // Dates are written as epoch milliseconds, with -1 standing for null. A date of exactly -1
        // ms would therefore come back as null.
        dest.writeLong(updated != null ? updated.getTime() : -1);
        dest.writeLong(boundToObjectUpdated != null ? boundToObjectUpdated.getTime() : -1);
        dest.writeSerializable(this.organization);
        dest.writeSerializable(this.reminder);
    }

    public Message() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected Message(Parcel in) {
        this._id = in.readString();
        this._userId = in.readString();
        this._projectId = in.readString();
        this.creator = (SimpleUser) in.readSerializable();
        this.title = in.readString();
        this.content = in.readString();
        this.subtitle = in.readString();
        this._objectId = in.readString();
        this.objectType = in.readString();
        this.isRead = in.readByte() != 0;
        this.isAted = in.readByte() != 0;
        this.unreadActivitiesCount = in.readInt();
        this.latestActivityAction = in.readString();
        this.project = (Project) in.readSerializable();
        this.group = (Group) in.readSerializable();
        this.isMute = in.readByte() != 0;
        this.isLater = in.readByte() != 0;
        this.badgeType = in.readString();
        this.badgeCount = in.readInt();
        this.isShowTaskUrgeCard = in.readByte() != 0;
        this.threadTags = in.createStringArrayList();
        this.page = in.readInt();
        this.fallbackUrl = in.readString();
        this.actionUrl = in.readString();
        this.identifier = in.readString();
        this.appId = in.readString();
        this.appName = in.readString();
        this.applicantId = in.readString();
        this.applicantName = in.readString();
        // The presence byte decides whether a long follows; skipping it would shift every later
        // read.
        if (in.readByte() == 0) {
            todoTaskId = null;
        } else {
            todoTaskId = in.readLong();
        }
        long tempUpdated = in.readLong();
        // -1 turns back into null; any other value becomes a Date with that many milliseconds.
        this.updated = tempUpdated == -1 ? null : new Date(tempUpdated);
        long tempBoundToObjectUpdated = in.readLong();
        this.boundToObjectUpdated = tempBoundToObjectUpdated == -1 ? null : new Date(tempBoundToObjectUpdated);
        this.organization = (Organization) in.readSerializable();
        this.reminder = (Reminder) in.readSerializable();
    }

    /**
     * Android uses this to rebuild Message instances, and arrays of them, from a Parcel.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
