/*
 * Converts model objects, lists of them, dates and raw JSON elements to and from column values for
 * the Room database. Each @TypeConverter pair maps one type to a String column holding JSON text,
 * or for Date to a Long column, and back again. Single objects are written by the shared gson and
 * read by fromJson. Lists go through toJsonArray and fromJsonList. All of them share one static
 * JsonParser and one Gson. List, date and element converters map null to null in both directions;
 * single-object writers behave differently, as noted below.
 */
package app.convert;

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
import java.util.Iterator;
import java.util.List;

public class Converters {
    /**
     * Shared by fromJson, fromJsonList, parseJson and toJsonArray. Text is first parsed into a
     * tree so its shape (object or array) can be checked before it is mapped to a model class.
     */
    private static JsonParser jsonParser = new JsonParser();
    /**
     * One Gson instance serves every converter. Gson instances are thread-safe, so concurrent Room
     * queries can share it.
     */
    private static Gson gson = new Gson();

    @TypeConverter
    public static String messageGroupToJson(final Message.Group group) {
        // A null group is written as the four-letter text null, not as a null column.
        // fromMessageGroupJson turns that text back into null because it is not a JSON object. The
        // other single-object writers here behave the same way.
        return gson.toJson(group);
    }

    @TypeConverter
    public static Message.Group fromMessageGroupJson(String json) {
        // Goes through fromJson, so a column holding an array or a primitive reads back as null
        // instead of throwing.
        return fromJson(json, Message.Group.class);
    }

    @TypeConverter
    public static String organizationToJson(final Organization organization) {
        return gson.toJson(organization);
    }

    @TypeConverter
    public static Organization fromOrganizationJson(String json) {
        return fromJson(json, Organization.class);
    }

    @TypeConverter
    public static String messageReminderToJson(final Message.Reminder reminder) {
        return gson.toJson(reminder);
    }

    @TypeConverter
    public static Message.Reminder fromMessageReminderJson(String json) {
        return fromJson(json, Message.Reminder.class);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        // Stored as milliseconds since the epoch. For example, a Date one second after the epoch
        // becomes 1000L, and fromTimestamp turns 1000L back into an equal Date.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date fromTimestamp(Long time) {
        // A null column stays null rather than becoming a Date at the epoch.
        return time == null ? null : new Date(time);
    }

    @TypeConverter
    public static String customFieldListToJson(List<CustomField> customField) {
        return toJsonArray(customField, CustomField.class);
    }

    @TypeConverter
    public static List<CustomField> fromCustomFieldListJson(String json) {
        return fromJsonList(json, CustomField.class);
    }

    @TypeConverter
    public static String tagListToJson(List<Tag> tags) {
        return toJsonArray(tags, Tag.class);
    }

    @TypeConverter
    public static String messageProjectToJson(final Message.Project project) {
        return gson.toJson(project);
    }

    @TypeConverter
    public static Message.Project fromMessageProjectJson(String json) {
        return fromJson(json, Message.Project.class);
    }

    @TypeConverter
    public static String projectToJson(Project project) {
        return gson.toJson(project);
    }

    @TypeConverter
    public static Project fromProjectJson(String json) {
        return fromJson(json, Project.class);
    }

    /**
     * 将string的json转为List<T>
     */
    static <T> List<T> fromJsonList(String json, Class<T> targetClass) {
        // A null column yields null, not an empty list, so callers can tell a missing value from a
        // stored [].
        if (json != null) {
            JsonElement element = jsonParser.parse(json);
            // Any other top-level value also yields null instead of a one-element list. For
            // example, the object {"id":1} gives null.
            if (element.isJsonArray()) {
                List<T> list = new ArrayList<>();
                Iterator<JsonElement> iterator = element.getAsJsonArray().iterator();
                while (iterator.hasNext()) {
                    JsonElement item = iterator.next();
                    // Each element is mapped on its own with the plain element class. This avoids
                    // needing a generic List<T> type token.
                    list.add(gson.fromJson(item, targetClass));
                }
                return list;
            }
        }
        return null;
    }

    /**
     * 将jsonElement转为string。
     */
    @TypeConverter
    public static String jsonElementToString(JsonElement jsonElement) {
        // A message without payload has no element; its column stays null.
        return jsonElement == null ? null : jsonElement.toString();
    }

    /**
     * 将string转为jsonElement。
     */
    @TypeConverter
    public static JsonElement parseJson(String jsonString) {
        // Malformed text makes parse throw, and nothing here catches it. A null column reads back
        // as no element.
        return jsonString == null ? null : jsonParser.parse(jsonString);
    }

    @TypeConverter
    public static List<Tag> fromTagListJson(String json) {
        return fromJsonList(json, Tag.class);
    }

    /**
     * 将T转为json array字符串。
     *
     * @return null or an array of json.
     */
    static <T> String toJsonArray(List<T> objectList, Class<T> clazz) {
        // Stays null when the list is null, so the column is written as null rather than as [].
        JsonArray jsonArray = null;
        if (objectList != null) {
            jsonArray = new JsonArray();
            for (T object : objectList) {
                // Gson serializes each item as clazz, the declared element type. A null item
                // serializes to the text null.
                String objectJson = gson.toJson(object, clazz);
                // The text is parsed back into a tree so it can be added as an element. A null
                // item is kept as a JSON null entry, so the list keeps its length.
                JsonElement objectJsonElement = jsonParser.parse(objectJson);
                jsonArray.add(objectJsonElement);
            }
        }
        // Returns the array's compact JSON text, or null when no list was given. An empty list
        // gives [].
        return jsonArray != null ? jsonArray.toString() : null;
    }

    @TypeConverter
    public static String permissionBindingToJson(PermissionBinding permissionBinding) {
        return gson.toJson(permissionBinding);
    }

    @TypeConverter
    public static PermissionBinding fromPermissionBindingJson(String json) {
        // Unlike fromJson, this does not check that the text is a JSON object. A null column still
        // yields null, because Gson returns null for null input.
        return gson.fromJson(json, PermissionBinding.class);
    }

    @TypeConverter
    public static Role fromRoleJson(String json) {
        // Same direct Gson call as fromPermissionBindingJson, without the object-shape check.
        return gson.fromJson(json, Role.class);
    }

    @TypeConverter
    public static String roleToJson(Role role) {
        return gson.toJson(role);
    }

    @TypeConverter
    public static List<HrefPreview> fromHrefPreviewListJson(String json) {
        return fromJsonList(json, HrefPreview.class);
    }

    @TypeConverter
    public static String hrefPreviewListToJson(List<HrefPreview> hrefPreviews) {
        return toJsonArray(hrefPreviews, HrefPreview.class);
    }

    @TypeConverter
    public static String memberListToJson(List<Member> members) {
        return toJsonArray(members, Member.class);
    }

    @TypeConverter
    public static List<Member> fromMemberListJson(String json) {
        return fromJsonList(json, Member.class);
    }

    @TypeConverter
    public static String sceneFieldListToJson(List<SceneField> sceneFields) {
        return toJsonArray(sceneFields, SceneField.class);
    }

    @TypeConverter
    public static List<SceneField> fromSceneFieldListJson(String json) {
        return fromJsonList(json, SceneField.class);
    }

    /**
     * 将json字符串转为T对象。
     */
    static <T> T fromJson(String json, Class<T> targetClass) {
        // A null column yields null without parsing.
        if (json != null) {
            JsonElement element = jsonParser.parse(json);
            // Only a JSON object is mapped to targetClass. Arrays, primitives and the text null
            // all yield null.
            if (element.isJsonObject()) {
                return gson.fromJson(element, targetClass);
            }
        }
        return null;
    }

    @TypeConverter
    public static String testCaseStepListToJson(List<TestCase.Step> steps) {
        return toJsonArray(steps, TestCase.Step.class);
    }

    @TypeConverter
    public static List<TestCase.Step> fromTestCaseStepListJson(String json) {
        return fromJsonList(json, TestCase.Step.class);
    }

    @TypeConverter
    public static String simpleUserListToJson(List<SimpleUser> simpleUsers) {
        return toJsonArray(simpleUsers, SimpleUser.class);
    }

    @TypeConverter
    public static List<SimpleUser> fromSimpleUserListJson(String json) {
        return fromJsonList(json, SimpleUser.class);
    }

    @TypeConverter
    public static String taskFlowStatusListToJson(List<TaskFlowStatus> simpleUsers) {
        return toJsonArray(simpleUsers, TaskFlowStatus.class);
    }

    @TypeConverter
    public static List<TaskFlowStatus> fromTaskFlowStatusListJson(String json) {
        return fromJsonList(json, TaskFlowStatus.class);
    }

    @TypeConverter
    public static String workListToJson(List<Work> works) {
        return toJsonArray(works, Work.class);
    }

    @TypeConverter
    public static List<Work> fromWorkListJson(String json) {
        return fromJsonList(json, Work.class);
    }

    @TypeConverter
    public static List<Organization.Divider> fromOrganizationDividerListJson(String json) {
        return fromJsonList(json, Organization.Divider.class);
    }

    @TypeConverter
    public static String organizationDividerListToJson(List<Organization.Divider> dividers) {
        return toJsonArray(dividers, Organization.Divider.class);
    }

    @TypeConverter
    public static Organization.Change fromOrganizationChangeJson(String json) {
        return fromJson(json, Organization.Change.class);
    }

    @TypeConverter
    public static String organizationChangeToJson(Organization.Change change) {
        return gson.toJson(change);
    }

    @TypeConverter
    public static String planToJson(Plan plan) {
        return gson.toJson(plan);
    }

    @TypeConverter
    public static Plan fromPlanJson(String json) {
        return fromJson(json, Plan.class);
    }

    @TypeConverter
    public static String simpleUserToJson(SimpleUser simpleUser) {
        return gson.toJson(simpleUser);
    }

    @TypeConverter
    public static SimpleUser fromSimpleUserJson(String json) {
        return fromJson(json, SimpleUser.class);
    }

    @TypeConverter
    public static String groupListToJson(List<Group> groups) {
        return toJsonArray(groups, Group.class);
    }

    @TypeConverter
    public static List<Group> fromGroupListJson(String json) {
        return fromJsonList(json, Group.class);
    }

    @TypeConverter
    public static String stringListToJson(List<String> values) {
        // Strings use the same array path, so a two-item list "a", "b" is stored as ["a","b"].
        // fromStringListJson reads it back as a list of two.
        return toJsonArray(values, String.class);
    }

    @TypeConverter
    public static List<String> fromStringListJson(String json) {
        return fromJsonList(json, String.class);
    }

    @TypeConverter
    public static String choiceListToJson(List<CustomField.Choice> choices) {
        return toJsonArray(choices, CustomField.Choice.class);
    }

    @TypeConverter
    public static List<CustomField.Choice> fromChoiceListJson(String json) {
        return fromJsonList(json, CustomField.Choice.class);
    }

    @TypeConverter
    public static String teamListToJson(List<Team> teams) {
        return toJsonArray(teams, Team.class);
    }

    @TypeConverter
    public static List<Team> fromTeamListJson(String json) {
        return fromJsonList(json, Team.class);
    }

    @TypeConverter
    public static String messageOrganizationToJson(final Message.Organization organization) {
        return gson.toJson(organization);
    }

    @TypeConverter
    public static Message.Organization fromMessageOrganizationJson(String json) {
        return fromJson(json, Message.Organization.class);
    }

    @TypeConverter
    public static String eventReminderListToJson(List<Event.Reminder> reminders) {
        return toJsonArray(reminders, Event.Reminder.class);
    }

    @TypeConverter
    public static List<Event.Reminder> fromEventReminderListJson(String json) {
        return fromJsonList(json, Event.Reminder.class);
    }
}
