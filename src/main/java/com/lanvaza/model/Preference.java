/*
 * Holds a user's stored preferences: sort and order strings, notification and email settings,
 * tips, a map of string lists, industry labels, workspace and personal-organization fields, and
 * flags. PreferenceJsonAdapter converts it to and from Gson JSON by hand, field by field, instead
 * of by reflection. deserialize reads each key only when it is present and leaves absent ones at
 * their Java defaults, while serialize writes a narrower set of keys, so not every field survives
 * a serialize-then-deserialize round trip. Nested Notifications, Emails, Notification and Tips
 * objects go through a separate plain Gson instance in both directions.
 */
package com.lanvaza.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The declared HashMap and ArrayList fields are Serializable types. Notifications, Notification,
 * Emails and Tips must be Serializable too for Java serialization to succeed when those fields are
 * set.
 */
public class Preference implements Serializable {
    private String _id;
    private Notifications notifications;
    private Notification notification;
    private String libraryOrder;
    /**
     * Maps each string key to a list of strings. deserialize builds it through a TypeToken, so the
     * values come back as ArrayList<String> rather than untyped lists.
     */
    private HashMap<String, ArrayList<String>> tasklist;
    private Emails emails;
    private String myTaskCreatedSort;
    private String myTaskInvolvesSort;
    private String myTaskExecuteSort;
    private String projectOrder;
    private Tips tips;
    private boolean acceptPrivacyPolicy;
    private ArrayList<String> industryLabels; // 行业标签

    /**
     * Defaults to false when the key is absent, and serialize does not write it.
     */
    private boolean collectBehaviorLogs;

    private String lastWorkspace;

    /**
     * 个人组织ID
     */
    private String personalOrganizationId;

    /**
     * 是否存在个人项目
     */
    private boolean hasPersonalProjects;

    /**
     * Starts as text and keeps that value whenever the input has no activityMode key, because
     * deserialize starts from a new Preference. serialize does not write this field.
     */
    private String activityMode = "text";

    public String getActivityMode() {
        return activityMode;
    }

    public Emails getEmails() {
        return emails;
    }

    /**
     * Named getHasPersonalProjects rather than isHasPersonalProjects. The adapter calls it
     * directly, so renaming it means updating serialize too.
     */
    public boolean getHasPersonalProjects() {
        return hasPersonalProjects;
    }

    public ArrayList<String> getIndustryLabels() {
        return industryLabels;
    }

    public String getLastWorkspace() {
        return lastWorkspace;
    }

    public String getLibraryOrder() {
        return libraryOrder;
    }

    public String getMyTaskCreatedSort() {
        return myTaskCreatedSort;
    }

    public String getMyTaskExecuteSort() {
        return myTaskExecuteSort;
    }

    public String getMyTaskInvolvesSort() {
        return myTaskInvolvesSort;
    }

    @Deprecated
    public Notification getNotification() {
        return notification;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public String getPersonalOrganizationId() {
        return personalOrganizationId;
    }

    public String getProjectOrder() {
        return projectOrder;
    }

    public HashMap<String, ArrayList<String>> getTasklist() {
        return tasklist;
    }

    public Tips getTips() {
        return tips;
    }

    public String get_id() {
        return _id;
    }

    public boolean isAcceptPrivacyPolicy() {
        return acceptPrivacyPolicy;
    }

    public boolean isCollectBehaviorLogs() {
        return collectBehaviorLogs;
    }

    public void setAcceptPrivacyPolicy(boolean acceptPrivacyPolicy) {
        this.acceptPrivacyPolicy = acceptPrivacyPolicy;
    }

    public void setActivityMode(String activityMode) {
        this.activityMode = activityMode;
    }

    public void setCollectBehaviorLogs(boolean collectBehaviorLogs) {
        this.collectBehaviorLogs = collectBehaviorLogs;
    }

    public void setEmails(Emails emails) {
        this.emails = emails;
    }

    public void setHasPersonalProjects(boolean hasPersonalProjects) {
        this.hasPersonalProjects = hasPersonalProjects;
    }

    public void setIndustryLabels(ArrayList<String> industryLabels) {
        this.industryLabels = industryLabels;
    }

    public void setLastWorkspace(String lastWorkspace) {
        this.lastWorkspace = lastWorkspace;
    }

    public void setLibraryOrder(String libraryOrder) {
        this.libraryOrder = libraryOrder;
    }

    public void setMyTaskCreatedSort(String myTaskCreatedSort) {
        this.myTaskCreatedSort = myTaskCreatedSort;
    }

    public void setMyTaskExecuteSort(String myTaskExecuteSort) {
        this.myTaskExecuteSort = myTaskExecuteSort;
    }

    public void setMyTaskInvolvesSort(String myTaskInvolvesSort) {
        this.myTaskInvolvesSort = myTaskInvolvesSort;
    }

    @Deprecated
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public void setPersonalOrganizationId(String personalOrganizationId) {
        this.personalOrganizationId = personalOrganizationId;
    }

    public void setProjectOrder(String projectOrder) {
        this.projectOrder = projectOrder;
    }

    public void setTasklist(HashMap<String, ArrayList<String>> tasklist) {
        this.tasklist = tasklist;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Takes effect only once registered on a GsonBuilder for Preference. It then replaces
     * reflection-based mapping for this type, so a new field is neither read nor written until it
     * is added to both methods below.
     */
    public static class PreferenceJsonAdapter implements JsonSerializer<Preference>, JsonDeserializer<Preference> {

        /**
         * Writes _id, libraryOrder, the three myTask sort strings, hasPersonalProjects and
         * personalOrganizationId every time. It writes notifications, emails, notification, tips
         * and industryLabels only when they are non-null. tasklist, projectOrder,
         * acceptPrivacyPolicy, collectBehaviorLogs, lastWorkspace and activityMode are not
         * written.
         */
        @Override
        public JsonElement serialize(Preference src, Type srcType, JsonSerializationContext context) {
            // A fresh Gson without registered adapters serializes the nested objects, so adapters
            // configured on the caller's Gson do not apply to them.
            Gson gson = new GsonBuilder().create();
            JsonObject jsonObject = new JsonObject();
            // addProperty with a null String stores JSON null, so a null _id or sort string is
            // written as an explicit null key rather than left out.
            jsonObject.addProperty("_id", src.get_id());
            jsonObject.addProperty("libraryOrder", src.getLibraryOrder());
            if (src.getNotifications() != null) {
                jsonObject.add("notifications", gson.toJsonTree(src.getNotifications()));
            }
            if (src.getEmails() != null) {
                jsonObject.add("emails", gson.toJsonTree(src.getEmails()));
            }
            if (src.getNotification() != null) {
                jsonObject.add("notification", gson.toJsonTree(src.getNotification()));
            }
            jsonObject.addProperty("myTaskCreatedSort", src.getMyTaskCreatedSort());
            jsonObject.addProperty("myTaskInvolvesSort", src.getMyTaskInvolvesSort());
            jsonObject.addProperty("myTaskExecuteSort", src.getMyTaskExecuteSort());
            if (src.getTips() != null) {
                jsonObject.add("tips", gson.toJsonTree(src.getTips()));
            }
            // A primitive boolean, so this key is always present and is false when unset.
            jsonObject.addProperty("hasPersonalProjects", src.getHasPersonalProjects());
            jsonObject.addProperty("personalOrganizationId", src.getPersonalOrganizationId());
            if (src.getIndustryLabels() != null) {
                ArrayList<String> labels = src.getIndustryLabels();
                // Copies each label into a new JsonArray sized to the list; a null entry in the
                // list is added as JSON null.
                JsonArray labelArray = new JsonArray(labels.size());
                for (String label : labels) {
                    labelArray.add(label);
                }
                jsonObject.add("industryLabels", labelArray);
            }
            return jsonObject;
        }

        /**
         * Builds a new Preference and copies in each recognised key present in the object. Unknown
         * keys are ignored and missing ones leave the defaults: null, false, or text for
         * activityMode. json must be a JSON object, since getAsJsonObject is called
         * unconditionally.
         */
        @Override
        public Preference deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Nested objects are decoded by this plain Gson rather than the context, so any
            // adapters the caller registered for Notifications, Emails, Notification or Tips are
            // not used here.
            Gson gson = new GsonBuilder().create();
            JsonObject jsonObject = json.getAsJsonObject();
            Preference pref = new Preference();
            // Scalar keys are read with getAsJsonPrimitive and converted with getAsString or
            // getAsBoolean, so each must hold a primitive of a convertible kind.
            if (jsonObject.has("_id")) {
                pref.set_id(jsonObject.getAsJsonPrimitive("_id").getAsString());
            }
            // MainApp's sign-in flow reads the last workspace to choose between home and the
            // organization chooser; nothing else sets it.
            if (jsonObject.has("lastWorkspace") && !jsonObject.get("lastWorkspace").isJsonNull()) {
                // Reached only when the key exists and is not JSON null, so an explicit null
                // leaves lastWorkspace null.
                pref.setLastWorkspace(jsonObject.getAsJsonPrimitive("lastWorkspace").getAsString());
            }
            if (jsonObject.has("collectBehaviorLogs")) {
                pref.setCollectBehaviorLogs(jsonObject.getAsJsonPrimitive("collectBehaviorLogs").getAsBoolean());
            }
            if (jsonObject.has("libraryOrder")) {
                pref.setLibraryOrder(jsonObject.getAsJsonPrimitive("libraryOrder").getAsString());
            }
            if (jsonObject.has("notifications")) {
                // Decoded from the nested object with the plain Gson; emails, notification and
                // tips below follow the same pattern.
                Notifications notificates = (gson.fromJson(jsonObject.getAsJsonObject("notifications"), Notifications.class));
                pref.setNotifications(notificates);
            }
            if (jsonObject.has("emails")) {
                Emails emails = (gson.fromJson(jsonObject.getAsJsonObject("emails"), Emails.class));
                pref.setEmails(emails);
            }
            if (jsonObject.has("tasklist")) {
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                // builds a HashMap whose values are ArrayList<String> instead of guessing from a
                // raw Map.
                Type jsonType = new TypeToken<HashMap<String, ArrayList<String>>>() {
                }.getType();
                HashMap<String, ArrayList<String>> tasklist = (gson.fromJson(jsonObject.getAsJsonObject("tasklist"), jsonType));
                pref.setTasklist(tasklist);
            }
            if (jsonObject.has("notification")) {
                Notification notfication = (gson.fromJson(jsonObject.getAsJsonObject("notification"), Notification.class));
                pref.setNotification(notfication);
            }
            if (jsonObject.has("myTaskCreatedSort")) {
                pref.setMyTaskCreatedSort(jsonObject.getAsJsonPrimitive("myTaskCreatedSort").getAsString());
            }
            if (jsonObject.has("myTaskInvolvesSort")) {
                pref.setMyTaskInvolvesSort(jsonObject.getAsJsonPrimitive("myTaskInvolvesSort").getAsString());
            }
            if (jsonObject.has("myTaskExecuteSort")) {
                pref.setMyTaskExecuteSort(jsonObject.getAsJsonPrimitive("myTaskExecuteSort").getAsString());
            }
            if (jsonObject.has("projectOrder")) {
                pref.setProjectOrder(jsonObject.getAsJsonPrimitive("projectOrder").getAsString());
            }
            if (jsonObject.has("acceptPrivacyPolicy")) {
                pref.setAcceptPrivacyPolicy(jsonObject.getAsJsonPrimitive("acceptPrivacyPolicy").getAsBoolean());
            }
            if (jsonObject.has("tips")) {
                pref.setTips(gson.fromJson(jsonObject.getAsJsonObject("tips"), Tips.class));
            }

            // Read through get() instead of getAsJsonPrimitive, as are hasPersonalProjects and
            // activityMode below. getAsString and getAsBoolean still need a convertible value
            // there.
            if (jsonObject.has("personalOrganizationId")) {
                pref.setPersonalOrganizationId(jsonObject.get("personalOrganizationId").getAsString());
            }
            if (jsonObject.has("hasPersonalProjects")) {
                pref.setHasPersonalProjects(jsonObject.get("hasPersonalProjects").getAsBoolean());
            }

            // When present, this overrides the text default set by the field initializer.
            if (jsonObject.has("activityMode")) {
                pref.setActivityMode(jsonObject.get("activityMode").getAsString());
            }

            if (jsonObject.has("industryLabels")) {
                JsonArray array = jsonObject.getAsJsonArray("industryLabels");
                // Copies element by element into a list pre-sized to the array. Each element goes
                // through getAsString, so the array is expected to hold strings or other
                // primitives.
                ArrayList<String> industryLabels = new ArrayList<>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    industryLabels.add(array.get(i).getAsString());
                }
                pref.setIndustryLabels(industryLabels);
            }
            // Returned even when json is an empty object, in which case every field keeps its
            // default.
            return pref;
        }
    }
}
