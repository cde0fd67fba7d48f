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
 * User preferences, read and written as JSON by PreferenceJsonAdapter, which writes fewer fields
 * than it reads.
 */
public class Preference implements Serializable {
    private String _id;
    private Notifications notifications;
    private Notification notification;
    private String libraryOrder;
    private HashMap<String, ArrayList<String>> tasklist;
    private Emails emails;
    private String myTaskCreatedSort;
    private String myTaskInvolvesSort;
    private String myTaskExecuteSort;
    private String projectOrder;
    private Tips tips;
    private boolean acceptPrivacyPolicy;
    private ArrayList<String> industryLabels; // 行业标签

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
     * This default stays when the adapter finds no activityMode key, since deserialize starts from
     * new Preference().
     */
    private String activityMode = "text";

    public String getActivityMode() {
        return activityMode;
    }

    public Emails getEmails() {
        return emails;
    }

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
     * Hand-written mapping. Nested objects go through a fresh default Gson, so adapters registered
     * on the caller's Gson don't apply to Notifications, Emails, Tips or the task list map.
     */
    public static class PreferenceJsonAdapter implements JsonSerializer<Preference>, JsonDeserializer<Preference> {

        /**
         * Writes only the keys below. tasklist, projectOrder, acceptPrivacyPolicy,
         * collectBehaviorLogs, activityMode and lastWorkspace are left out, so a
         * serialize-then-deserialize round trip returns them to their defaults.
         */
        @Override
        public JsonElement serialize(Preference src, Type srcType, JsonSerializationContext context) {
            Gson gson = new GsonBuilder().create();
            JsonObject nt = new JsonObject();
            // String properties are added even when null, while the nested objects below are
            // omitted when null.
            nt.addProperty("_id", src.get_id());
            nt.addProperty("libraryOrder", src.getLibraryOrder());
            if (src.getNotifications() != null) {
                nt.add("notifications", gson.toJsonTree(src.getNotifications()));
            }
            if (src.getEmails() != null) {
                nt.add("emails", gson.toJsonTree(src.getEmails()));
            }
            // The deprecated notification key is still written next to notifications.
            if (src.getNotification() != null) {
                nt.add("notification", gson.toJsonTree(src.getNotification()));
            }
            nt.addProperty("myTaskCreatedSort", src.getMyTaskCreatedSort());
            nt.addProperty("myTaskInvolvesSort", src.getMyTaskInvolvesSort());
            nt.addProperty("myTaskExecuteSort", src.getMyTaskExecuteSort());
            if (src.getTips() != null) {
                nt.add("tips", gson.toJsonTree(src.getTips()));
            }
            // Primitive, so always written, as false when unset.
            nt.addProperty("hasPersonalProjects", src.getHasPersonalProjects());
            nt.addProperty("personalOrganizationId", src.getPersonalOrganizationId());
            if (src.getIndustryLabels() != null) {
                ArrayList<String> labels = src.getIndustryLabels();
                // Copied element by element. The list size only sets the initial capacity.
                JsonArray jabels = new JsonArray(labels.size());
                for (String label : labels) {
                    jabels.add(label);
                }
                nt.add("industryLabels", jabels);
            }
            return nt;
        }

        /**
         * Every key is optional. A missing key leaves the new instance's default: null objects,
         * false flags and activityMode "text".
         */
        @Override
        public Preference deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new GsonBuilder().create();
            JsonObject nt = json.getAsJsonObject();
            Preference pref = new Preference();
            if (nt.has("_id")) {
                pref.set_id(nt.getAsJsonPrimitive("_id").getAsString());
            }
            // MainApp's sign-in flow reads the last workspace to choose between home and the
            // organization chooser; nothing else sets it.
            if (nt.has("lastWorkspace") && !nt.get("lastWorkspace").isJsonNull()) {
                pref.setLastWorkspace(nt.getAsJsonPrimitive("lastWorkspace").getAsString());
            }
            if (nt.has("collectBehaviorLogs")) {
                pref.setCollectBehaviorLogs(nt.getAsJsonPrimitive("collectBehaviorLogs").getAsBoolean());
            }
            if (nt.has("libraryOrder")) {
                pref.setLibraryOrder(nt.getAsJsonPrimitive("libraryOrder").getAsString());
            }
            if (nt.has("notifications")) {
                Notifications notificates = (gson.fromJson(nt.getAsJsonObject("notifications"), Notifications.class));
                pref.setNotifications(notificates);
            }
            if (nt.has("emails")) {
                Emails emails = (gson.fromJson(nt.getAsJsonObject("emails"), Emails.class));
                pref.setEmails(emails);
            }
            if (nt.has("tasklist")) {
                // TypeToken keeps the generic map type that erasure would drop. HashMap.class
                // alone would not carry the ArrayList<String> value type.
                Type jsonType = new TypeToken<HashMap<String, ArrayList<String>>>() {
                }.getType();
                HashMap<String, ArrayList<String>> tasklist = (gson.fromJson(nt.getAsJsonObject("tasklist"), jsonType));
                pref.setTasklist(tasklist);
            }
            // Each key sets a distinct field, so the order of these checks does not change the
            // result.
            if (nt.has("notification")) {
                Notification notfication = (gson.fromJson(nt.getAsJsonObject("notification"), Notification.class));
                pref.setNotification(notfication);
            }
            if (nt.has("myTaskCreatedSort")) {
                pref.setMyTaskCreatedSort(nt.getAsJsonPrimitive("myTaskCreatedSort").getAsString());
            }
            if (nt.has("myTaskInvolvesSort")) {
                pref.setMyTaskInvolvesSort(nt.getAsJsonPrimitive("myTaskInvolvesSort").getAsString());
            }
            if (nt.has("myTaskExecuteSort")) {
                pref.setMyTaskExecuteSort(nt.getAsJsonPrimitive("myTaskExecuteSort").getAsString());
            }
            if (nt.has("projectOrder")) {
                pref.setProjectOrder(nt.getAsJsonPrimitive("projectOrder").getAsString());
            }
            if (nt.has("acceptPrivacyPolicy")) {
                pref.setAcceptPrivacyPolicy(nt.getAsJsonPrimitive("acceptPrivacyPolicy").getAsBoolean());
            }
            if (nt.has("tips")) {
                pref.setTips(gson.fromJson(nt.getAsJsonObject("tips"), Tips.class));
            }

            if (nt.has("personalOrganizationId")) {
                pref.setPersonalOrganizationId(nt.get("personalOrganizationId").getAsString());
            }
            if (nt.has("hasPersonalProjects")) {
                pref.setHasPersonalProjects(nt.get("hasPersonalProjects").getAsBoolean());
            }

            if (nt.has("activityMode")) {
                pref.setActivityMode(nt.get("activityMode").getAsString());
            }

            // Expects an array. Each element is converted with getAsString, and the list is
            // presized to the array length.
            if (nt.has("industryLabels")) {
                JsonArray array = nt.getAsJsonArray("industryLabels");
                ArrayList<String> industryLabels = new ArrayList<>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    industryLabels.add(array.get(i).getAsString());
                }
                pref.setIndustryLabels(industryLabels);
            }
            return pref;
        }
    }
}
