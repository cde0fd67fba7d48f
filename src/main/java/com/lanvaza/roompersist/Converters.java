/*
 * Converts values SQLite cannot hold directly into numbers or JSON text and back again for Room
 * columns. Date becomes epoch milliseconds, JsonElement becomes its JSON text, and model objects
 * or lists of them become JSON strings through one shared Gson. List writers go through listToJson
 * and single-object writers call gson.toJson. Readers go through parseList or parseObject, which
 * first parse the text with the shared JsonParser and check its shape. The PermissionBinding and
 * Role readers are the exceptions and call gson.fromJson directly. Room picks a converter by
 * matching a field's Java type to a converter's parameter or return type.
 */
package com.lanvaza.roompersist;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import com.lanvaza.model.Group;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.Message;
import com.lanvaza.model.Organization;
import com.lanvaza.model.PermissionBinding;
import com.lanvaza.model.Plan;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Team;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.Work;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.taskflow.TaskFlowStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Converters {
    /**
     * Shared by parseJsonElement, listToJson, parseList and parseObject. It only turns text into a
     * JsonElement tree and leaves mapping to model classes to gson.
     */
    private static JsonParser parser = new JsonParser();
    /**
     * One default-configured Gson serves every converter. Changing its configuration changes both
     * how new rows are written and how JSON already stored in columns is read back.
     */
    private static Gson gson = new Gson();

    @TypeConverter
    public static Long dateToLong(Date date) {
        // A Date is stored as milliseconds since the epoch, so new Date(1500) becomes 1500L. A
        // null Date stays null, so the column holds SQL NULL.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long timestamp) {
        // Inverse of dateToLong: 1500L becomes new Date(1500), so a round trip keeps millisecond
        // precision.
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static JsonElement parseJsonElement(String json) {
        // Accepts any JSON shape: object, array, primitive or the literal null. Text the parser
        // rejects throws a JsonParseException while the row is being read.
        return json == null ? null : parser.parse(json);
    }

    @TypeConverter
    public static String jsonElementToString(JsonElement element) {
        // toString gives compact JSON, e.g. an object holding a=1 becomes {"a":1}, which
        // parseJsonElement reads back into an equal tree.
        return element == null ? null : element.toString();
    }

    @TypeConverter
    public static String choicesToJson(List<CustomField.Choice> choices) {
        // List writers delegate to listToJson with the element class, so a null list is stored as
        // SQL NULL and an empty list as [].
        return listToJson(choices, CustomField.Choice.class);
    }

    @TypeConverter
    public static String customFieldsToJson(List<CustomField> customFields) {
        return listToJson(customFields, CustomField.class);
    }

    @TypeConverter
    public static String teamsToJson(List<Team> teams) {
        return listToJson(teams, Team.class);
    }

    @TypeConverter
    public static String tagsToJson(List<Tag> tags) {
        return listToJson(tags, Tag.class);
    }

    @TypeConverter
    public static String groupsToJson(List<Group> groups) {
        return listToJson(groups, Group.class);
    }

    @TypeConverter
    public static String sceneFieldsToJson(List<SceneField> sceneFields) {
        return listToJson(sceneFields, SceneField.class);
    }

    @TypeConverter
    public static String membersToJson(List<Member> members) {
        return listToJson(members, Member.class);
    }

    @TypeConverter
    public static String messageGroupToJson(Message.Group mg) {
        // Single-object writers hand the value straight to gson. A null value is written as the
        // text null rather than SQL NULL, and parseObject turns that text back into null.
        return gson.toJson(mg);
    }

    @TypeConverter
    public static String messageReminderToJson(Message.Reminder mr) {
        return gson.toJson(mr);
    }

    @TypeConverter
    public static String simpleUserToJson(SimpleUser su) {
        return gson.toJson(su);
    }

    @TypeConverter
    public static String organizationToJson(Organization o) {
        return gson.toJson(o);
    }

    @TypeConverter
    public static String eventRemindersToJson(List<Event.Reminder> er) {
        return listToJson(er, Event.Reminder.class);
    }

    @TypeConverter
    public static String organizationChangeToJson(Organization.Change oc) {
        return gson.toJson(oc);
    }

    @TypeConverter
    public static String worksToJson(List<Work> w) {
        return listToJson(w, Work.class);
    }

    @TypeConverter
    public static String hrefPreviewsToJson(List<HrefPreview> hp) {
        return listToJson(hp, HrefPreview.class);
    }

    @TypeConverter
    public static String dividersToJson(List<Organization.Divider> ds) {
        return listToJson(ds, Organization.Divider.class);
    }

    @TypeConverter
    public static String messageOrganizationToJson(Message.Organization mo) {
        return gson.toJson(mo);
    }

    @TypeConverter
    public static String planToJson(Plan p) {
        return gson.toJson(p);
    }

    @TypeConverter
    public static String simpleUsersToJson(List<SimpleUser> su) {
        return listToJson(su, SimpleUser.class);
    }

    @TypeConverter
    public static String testCaseStepsToJson(List<TestCase.Step> tcs) {
        return listToJson(tcs, TestCase.Step.class);
    }

    @TypeConverter
    public static String permissionBindingToJson(PermissionBinding pb) {
        return gson.toJson(pb);
    }

    @TypeConverter
    public static String messageProjectToJson(Message.Project mp) {
        return gson.toJson(mp);
    }

    @TypeConverter
    public static String stringsToJson(List<String> strings) {
        // Each string becomes a JSON string, e.g. a list of a and b is stored as ["a","b"].
        return listToJson(strings, String.class);
    }

    @TypeConverter
    public static String roleToJson(Role r) {
        return gson.toJson(r);
    }

    @TypeConverter
    public static String taskFlowStatusesToJson(List<TaskFlowStatus> strings) {
        return listToJson(strings, TaskFlowStatus.class);
    }

    @TypeConverter
    public static String projectToJson(Project p) {
        return gson.toJson(p);
    }

    @TypeConverter
    public static Project parseProject(String json) {
        // Object readers go through parseObject, so text that is not a JSON object, including
        // null, yields null instead of a partly built model.
        return parseObject(json, Project.class);
    }

    @TypeConverter
    public static List<Tag> parseTags(String json) {
        // List readers go through parseList: SQL NULL or non-array JSON gives null, and [] gives
        // an empty ArrayList.
        return parseList(json, Tag.class);
    }

    @TypeConverter
    public static List<Team> parseTeams(String json) {
        return parseList(json, Team.class);
    }

    @TypeConverter
    public static List<SceneField> parseSceneFields(String json) {
        return parseList(json, SceneField.class);
    }

    @TypeConverter
    public static List<Member> parseMembers(String json) {
        return parseList(json, Member.class);
    }

    @TypeConverter
    public static List<Work> parseWorks(String json) {
        return parseList(json, Work.class);
    }

    @TypeConverter
    public static List<String> parseStrings(String json) {
        return parseList(json, String.class);
    }

    @TypeConverter
    public static List<TestCase.Step> parseTestCaseSteps(String json) {
        return parseList(json, TestCase.Step.class);
    }

    @TypeConverter
    public static List<TaskFlowStatus> parseTaskFlowStatuses(String json) {
        return parseList(json, TaskFlowStatus.class);
    }

    @TypeConverter
    public static List<HrefPreview> parseHrefPreviews(String json) {
        return parseList(json, HrefPreview.class);
    }

    @TypeConverter
    public static List<CustomField> parseCustomFields(String json) {
        return parseList(json, CustomField.class);
    }

    @TypeConverter
    public static List<SimpleUser> parseSimpleUsers(String json) {
        return parseList(json, SimpleUser.class);
    }

    @TypeConverter
    public static SimpleUser parseSimpleUser(String json) {
        return parseObject(json, SimpleUser.class);
    }

    @TypeConverter
    public static Message.Group parseMessageGroup(String json) {
        return parseObject(json, Message.Group.class);
    }

    @TypeConverter
    public static Message.Reminder parseMessageReminder(String json) {
        return parseObject(json, Message.Reminder.class);
    }

    @TypeConverter
    public static List<Group> parseGroups(String json) {
        return parseList(json, Group.class);
    }

    @TypeConverter
    public static Organization parseOrganization(String json) {
        return parseObject(json, Organization.class);
    }

    @TypeConverter
    public static List<Event.Reminder> parseEventReminders(String json) {
        return parseList(json, Event.Reminder.class);
    }

    @TypeConverter
    public static Organization.Change parseOrganizationChange(String json) {
        return parseObject(json, Organization.Change.class);
    }

    @TypeConverter
    public static List<Organization.Divider> parseDividers(String json) {
        return parseList(json, Organization.Divider.class);
    }

    @TypeConverter
    public static Message.Organization parseMessageOrganization(String json) {
        return parseObject(json, Message.Organization.class);
    }

    @TypeConverter
    public static Plan parsePlan(String json) {
        return parseObject(json, Plan.class);
    }

    @TypeConverter
    public static PermissionBinding parsePermissionBinding(String json) {
        // Calls gson.fromJson on the raw text without the isJsonObject check that parseObject
        // makes. A null column value still yields null.
        return gson.fromJson(json, PermissionBinding.class);
    }

    @TypeConverter
    public static Message.Project parseMessageProject(String json) {
        return parseObject(json, Message.Project.class);
    }

    @TypeConverter
    public static Role parseRole(String json) {
        return gson.fromJson(json, Role.class);
    }

    /**
     * Builds a JSON array by serializing each element and parsing the result back into a tree, so
     * element JSON nests inside the array instead of being added as a quoted string. Two Tags, for
     * example, become [{...},{...}].
     */
    static <T> String listToJson(List<T> list, Class<T> type) {
        JsonArray jsonArray = null;
        if (list != null) {
            jsonArray = new JsonArray();
            for (T t : list) {
                // Passing type makes gson use the adapter for the declared element class rather
                // than the runtime class of t.
                String tJson = gson.toJson(t, type);
                jsonArray.add(parser.parse(tJson));
            }
        }
        // Null input gives null (SQL NULL), and an empty list gives the text [].
        return jsonArray != null ? jsonArray.toString() : null;
    }

    /**
     * Inverse of listToJson: maps each array element to type with gson, keeping the order.
     */
    static <T> List<T> parseList(String json, Class<T> type) {
        List<T> list = null;
        if (json != null) {
            final JsonElement jsonElement = parser.parse(json);
            // Anything but an array leaves list null rather than empty, e.g. the text null or an
            // object. Callers must therefore handle null as well as an empty list.
            if (jsonElement.isJsonArray()) {
                list = new ArrayList<>();
                for (JsonElement element : jsonElement.getAsJsonArray()) {
                    // A JSON null element maps back to a null entry, so a list read back has the
                    // same length it was written with.
                    list.add(gson.fromJson(element, type));
                }
            }
        }
        return list;
    }

    static <T> T parseObject(String json, Class<T> type) {
        T object = null;
        if (json != null) {
            final JsonElement jsonElement = parser.parse(json);
            // The text null that gson.toJson writes for a null value parses to JsonNull and fails
            // this check. It therefore comes back as null, which completes the round trip for
            // single-object columns.
            if (jsonElement.isJsonObject()) {
                object = gson.fromJson(jsonElement, type);
            }
        }
        return object;
    }
}
