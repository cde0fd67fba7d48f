/*
 * Models one feature entry: Gson fills the annotated fields from JSON, and Parcelable carries an
 * instance between Android components. Static helpers classify a feature by comparing its url with
 * the scheme constants, telling custom apps, whitelisted apps and official apps apart.
 * setScrumFeatureOrder gives the story, bug and sprint entries negative orders. Identity rests on
 * id alone. isLightTaskBoard decodes actionUrl in place and looks for the board or table scheme.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.scrum.SmartGroup;
import com.lanvaza.utils.LogUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Feature implements Parcelable {

    public static final String INBOX_FEATURE_ID = "inbox_feature_id";
    public static final String HISTORY_FEATURE_ID = "history_feature_id";
    public static final String ME_FEATURE_ID = "me_feature_id";
    public static final String PAN_FEATURE_ID = "pan_feature_id";
    public static final String CHAT_FEATURE_ID = "chat_feature_id";
    public static final String TODO_FEATURE_ID = "todo_feature_id";
    public static final String CALENDAR_FEATURE_ID = "calendar_feature_id";
    public static final String PROJECT_FEATURE_ID = "project_feature_id";
    public static final String VIDEO_MEETING_ID = "video_meeting_id";

    private static final String NATIVE_MODE_FEATURE = "native";
    public static final String TAG = Feature.class.getName();
    public static final String FEATURE_CUSTOM_SCHEME = "lanvaza://customapp-%s";

    public static final String FEATURE_ISSUE_SCHEME = "lanvaza://bug";
    public static final String FEATURE_STORY_SCHEME = "lanvaza://story";
    public static final String FEATURE_SPRINT_SCHEME = "lanvaza://sprint";
    public static final String FEATURE_TABLE_SCHEME = "lanvaza://tasklist";
    public static final String FEATURE_TASK_BOARD_SCHEME = "lanvaza://kanban";

    public static final String FEATURE_TASK_SCHEME = "lanvaza://tasks";

    public static final String ORIGIN_NAME_TASKLIST="tasklist";

    public static final String FEATURE_POST_SCHEME = "lanvaza://posts";
    public static final String FEATURE_WORK_SCHEME = "lanvaza://works";
    public static final String FEATURE_DOCUMENT_SCHEME = "lanvaza://thoughts";
    public static final String FEATURE_EVENT_SCHEME = "lanvaza://events";
    public static final String FEATURE_PROJECT_OVERVIEW = "lanvaza://projectinfoapp";
    public static final String FEATURE_GROUP_CHAT_SCHEME = "lanvaza://groupchat";
    public static final String FEATURE_MEMBER_SCHEME = "lanvaza://organization/members";

    public static final String TYPE_PAN = "TYPE_PAN";
    public static final String TYPE_INBOX_FEATURE = "TYPE_INBOX_FEATURE";
    public static final String TYPE_HISTORY = "TYPE_HISTORY";
    public static final String TYPE_ME_FEATURE = "TYPE_ME_FEATURE";
    public static final String TYPE_VIDEO_MEETING = "TYPE_VIDEO_MEETING";
    public static final String TYPE_CHAT_FEATURE = "TYPE_CHAT_FEATURE";
    public static final String TYPE_TODO = "TYPE_TODO";
    public static final String TYPE_CALENDAR_FEATURE = "TYPE_CALENDAR_FEATURE";
    public static final String TYPE_PROJECT_FEATURE = "TYPE_PROJECT_FEATURE";

    public static final String TYPE_ORG_FEATURE = "TYPE_ORG_FEATURE";

    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "alias")
    public String alias;
    @SerializedName(value = "_consumerId")
    public String consumerId;
    @SerializedName(value = "_id")
    public String id;
    @SerializedName(value = "url")
    public String url;
    public String actionUrl;
    @SerializedName(value = "avatarUrl")
    public String avatarUrl;
    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "isLandingPage")
    public boolean isLandingPage;
    @SerializedName(value = "mode")
    public String mode;
    /**
     * Defaults to Integer.MAX_VALUE. Gson builds the object through the no-argument constructor,
     * so that default stays when the JSON has no order key, and setScrumFeatureOrder only rewrites
     * an order of exactly 0.
     */
    @SerializedName(value = "order")
    public int order = Integer.MAX_VALUE;
    @SerializedName(value = "icon")
    public String icon;
    public String originName;
    @SerializedName(value = "_appName")
    public String appName;
    @SerializedName(value = "payload")
    public Payload payload;

    /**
     * Private and unannotated, so under Gson default naming it reads the key status; isOpen treats
     * only the value 1 as open.
     */
    private int status;

    public String featureType=TYPE_ORG_FEATURE;

    public class Payload implements Serializable {
        @SerializedName(value = "sfcs")
        public String[] sfcs;

        @SerializedName(value = "smartgroup")
        public SmartGroup smartGroup;
    }

    public Feature() {

    }

    /**
     * Formats FEATURE_CUSTOM_SCHEME with this feature's id and compares the result with url, so id
     * abc matches only a url ending in customapp-abc. A null feature gives false; a null id
     * formats as the text null.
     */
    public static boolean isCustomApplication(Feature feature) {
        return feature != null && String.format(FEATURE_CUSTOM_SCHEME, feature.id).equals(feature.url);
    }

    /**
     * True when url equals one of the listed scheme constants or the feature is a custom app. The
     * group chat scheme counts only when GrayscaleFeatures allows it for isGroupChatAllowed. The
     * kanban and member schemes are not listed, so those urls return false.
     */
    public static boolean isInWhiteList(Feature feature, boolean isGroupChatAllowed) {
        return feature != null
                && (FEATURE_TASK_SCHEME.equals(feature.url)
                || FEATURE_TABLE_SCHEME.equals(feature.url)
                || FEATURE_STORY_SCHEME.equals(feature.url)
                || FEATURE_ISSUE_SCHEME.equals(feature.url)
                || FEATURE_SPRINT_SCHEME.equals(feature.url)
                || FEATURE_POST_SCHEME.equals(feature.url)
                || FEATURE_WORK_SCHEME.equals(feature.url)
                || FEATURE_EVENT_SCHEME.equals(feature.url)
                || (GrayscaleFeatures.INSTANCE.isGroupchatAppAllowed(isGroupChatAllowed) && FEATURE_GROUP_CHAT_SCHEME.equals(feature.url))
                || FEATURE_PROJECT_OVERVIEW.equals(feature.url)
                || FEATURE_DOCUMENT_SCHEME.equals(feature.url)
                || isCustomApplication(feature));
    }

    /**
     * Checks only the parsed scheme, so any url with that scheme qualifies, custom apps included;
     * a null feature or url returns false before parsing.
     */
    public static boolean isTbOfficialApp(Feature feature) {
        return feature != null
                && feature.url != null
                && "lanvaza".equals(Uri.parse(feature.url).getScheme());
    }

    /**
     * Changes the passed feature in place and returns the same object. Only an order of exactly 0
     * is rewritten: story becomes -3, bug -2 and sprint -1, giving story < bug < sprint < 0, while
     * other urls keep 0. A null feature throws NullPointerException.
     */
    public static Feature setScrumFeatureOrder(Feature feature) {
        if (feature.order == 0) {
            if (FEATURE_STORY_SCHEME.equals(feature.url)) {
                feature.order = -3;
            } else if (FEATURE_ISSUE_SCHEME.equals(feature.url)) {
                feature.order = -2;
            } else if (FEATURE_SPRINT_SCHEME.equals(feature.url)) {
                feature.order = -1;
            }
        }
        return feature;
    }

    public boolean isOpen() {
        return status == 1;
    }


    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality uses id alone, so two features with the same id are equal whatever their other
     * fields. hashCode agrees by hashing id, using 0 for null. The receiver's id must be non-null
     * when obj is another Feature, since id.equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Feature) {
            Feature temp = (Feature) obj;
            return id.equals(temp.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Feature(Parcel) field for field; changing
        // one without the other shifts every later value. payload is not written, so a copy read
        // from a parcel has a null payload.
        dest.writeString(id);
        dest.writeString(consumerId);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(url);
        dest.writeString(actionUrl);
        dest.writeString(avatarUrl);
        dest.writeString(description);
        dest.writeByte((byte) (isLandingPage ? 1 : 0));
        dest.writeString(mode);
        dest.writeInt(order);
        dest.writeString(icon);
        dest.writeString(originName);
        dest.writeString(appName);
        dest.writeInt(status);
        dest.writeString(featureType);
    }

    protected Feature(Parcel in) {
        id = in.readString();
        consumerId = in.readString();
        name = in.readString();
        alias = in.readString();
        url = in.readString();
        actionUrl = in.readString();
        avatarUrl = in.readString();
        description = in.readString();
        isLandingPage = in.readByte() != 0;
        mode = in.readString();
        order = in.readInt();
        icon = in.readString();
        originName = in.readString();
        appName = in.readString();
        status = in.readInt();
        featureType = in.readString();
    }

    /**
     * Decodes actionUrl as UTF-8 and writes the result back to the field, so each later call
     * decodes the already decoded text again. It then looks for the kanban or tasklist scheme as a
     * substring: an escaped %3A%2F%2Fkanban decodes to ://kanban and returns true. A null
     * actionUrl returns false; on an encoding error the url stays undecoded and is still checked.
     */
    public boolean isLightTaskBoard() {
        boolean isLightTaskBoard = false;
        if (actionUrl != null) {
            try {
                actionUrl = URLDecoder.decode(actionUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.error(TAG, "isUseLightTaskBoard", e);
            }

            isLightTaskBoard = actionUrl.contains(FEATURE_TASK_BOARD_SCHEME) || actionUrl.contains(FEATURE_TABLE_SCHEME);
        }

        return isLightTaskBoard;
    }
}
