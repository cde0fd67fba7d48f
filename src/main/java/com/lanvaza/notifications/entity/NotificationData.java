/*
 * Read-only model of a notification payload: top-level strings, three nested objects (Project,
 * User and App), a list of ActionLink entries and one raw JSON element. Each field carries an
 * explicit @SerializedName key, so a Java field can be renamed without changing which JSON key
 * fills it. No setters exist; Gson writes the values into the fields directly.
 */
package com.lanvaza.notifications.entity;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a notification's payload (Notification.getPayload), as NotificationHelper maps it
 * onto a Message. Every field is an object type, so any key missing from the JSON stays null.
 */
public final class NotificationData {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("subtitle")
    private String subtitle;
    /**
     * avatarUrl here is the top-level key; User has its own avatarUrl, read separately, and
     * base64Avatar is a third, independent key.
     */
    @SerializedName("avatarUrl")
    private String avatarUrl;
    @SerializedName("base64Avatar")
    private String base64Avatar;
    /**
     * objectType also appears inside App; the two are separate JSON keys at different depths and
     * are parsed independently, so they can hold different values.
     */
    @SerializedName("objectType")
    private String objectType;
    @SerializedName("latestActivityAction")
    private String latestActivityAction;
    /**
     * Kept as a raw JsonElement, so it may be an object, array or primitive; a reader must check
     * its kind before converting it.
     */
    @SerializedName("activityContent")
    private JsonElement activityContent;
    @SerializedName("projectName")
    private String projectName;
    @SerializedName("organizationName")
    private String organizationName;
    /**
     * Callers chaining getProject().getName() must check the outer object first, since a missing
     * project key leaves it null.
     */
    @SerializedName("project")
    private Project project;
    @SerializedName("user")
    private User user;
    @SerializedName("app")
    private App app;
    /**
     * A missing actionLinks key gives null, not an empty list; entries that are present keep the
     * JSON order.
     */
    @SerializedName("actionLinks")
    private List<ActionLink> actionLinks;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBase64Avatar() {
        return base64Avatar;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getLatestActivityAction() {
        return latestActivityAction;
    }

    public JsonElement getActivityContent() {
        return activityContent;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public Project getProject() {
        return project;
    }

    public User getUser() {
        return user;
    }

    public App getApp() {
        return app;
    }

    public List<ActionLink> getActionLinks() {
        return actionLinks;
    }

    /**
     * Static nested classes, so each can be built without a NotificationData instance; their id
     * fields read the _id key.
     */
    public static final class Project {
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("logo")
        private String logo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }

    /** The user who caused the notification. */
    public static final class User {
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("avatarUrl")
        private String avatarUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /** The object that the notification is about, as the app that sent it names it. */
    public static final class App {
        @SerializedName("objectType")
        private String objectType;
        /**
         * The JSON key is _objectId while the getter is getObjectId, so the leading underscore
         * exists only in the annotation.
         */
        @SerializedName("_objectId")
        private String objectId;
        @SerializedName("meetingObjectId")
        private String meetingObjectId;
        @SerializedName("appId")
        private String appId;
        @SerializedName("appName")
        private String appName;
        @SerializedName("identifier")
        private String identifier;
        @SerializedName("applicantId")
        private String applicantId;
        @SerializedName("applicantName")
        private String applicantName;
        /**
         * The only numeric field; unboxing it to a long without a null check throws when the key
         * is absent.
         */
        @SerializedName("todoTaskId")
        private Long todoTaskId;

        public String getObjectType() {
            return objectType;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getMeetingObjectId() {
            return meetingObjectId;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getApplicantId() {
            return applicantId;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public Long getTodoTaskId() {
            return todoTaskId;
        }
    }

    public static final class ActionLink {
        /**
         * Each entry holds two links; nothing here chooses between actionUrl and fallbackUrl,
         * which is left to the code that reads it.
         */
        @SerializedName("actionUrl")
        private String actionUrl;
        @SerializedName("fallbackUrl")
        private String fallbackUrl;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getFallbackUrl() {
            return fallbackUrl;
        }
    }
}
