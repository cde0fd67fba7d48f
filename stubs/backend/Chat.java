// Stand-in backend (not the product's server): chat rooms and their messages in
// stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rooms (kind "rooms"): a private room of two users ("boundToObjectType" "user", "_usersIds"), a
 * project's room ("project", "_boundToObjectId") or an organization group's room ("group",
 * "_boundToObjectId": its members are the group's; the room has the group's id, by which the app
 * asks for it), made on first ask. Messages are activities
 * (kind "activities", "boundToObjectType" "room") with content.comment and content.attachments.
 * Each room keeps, per user, the unread count ("unread"), who muted it ("mutedBy") and who removed
 * it from their list ("removedBy"). The room list (core/get-messages) is the caller's rooms that
 * hold a message, latest first, as the app's inbox Message rows.
 */
final class Chat implements Area {

    static final String ROOMS = "rooms";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/users/{userId}/room", c -> shown(c, userRoom(c, peer(c, c.param("userId")))));
        routes.on("GET", "api/projects/{projectId}/room", c -> shown(c, projectRoom(c, c.param("projectId"))));
        routes.on("GET", "api/rooms/{roomId}", c -> shown(c, room(c)));
        routes.on("GET", "api/rooms/users/{userId}", c -> shown(c, userRoom(c, peer(c, c.param("userId")))));
        routes.on("GET", "api/rooms/projects/{projectId}", c -> shown(c, projectRoom(c, c.param("projectId"))));
        routes.on("GET", "api/rooms/groups/{roomId}", c -> shown(c, room(c)));
        routes.on("POST", "api/core/send-message/{roomId}", this::send);
        routes.on("POST", "api/rooms/{roomId}/activities", this::send);
        // The members of the organization that the caller last wrote to in private rooms, latest first.
        routes.on("GET", "api/core/get-recent-members/{id}", c -> {
            List<JsonObject> rooms = c.store.list(ROOMS, r -> "user".equals(Works.text(r, "boundToObjectType"))
                    && members(c.store, r).contains(c.userId()) && r.has("_latestActivityId"));
            rooms.sort(Comparator.comparing((JsonObject r) -> Works.text(r, "updated")).reversed());
            JsonArray recent = new JsonArray();
            for (JsonObject room : rooms) {
                for (String userId : members(c.store, room)) {
                    JsonObject member = OrgApps.memberOf(c.store, c.param("id"), userId);
                    if (!userId.equals(c.userId()) && member != null) {
                        recent.add(OrgMembers.shown(member));
                    }
                }
            }
            return recent;
        });
        routes.on("GET", "api/core/get-messages-before/{roomId}/{nextId}", c -> {
            String roomId = Works.text(room(c), "_id");
            Date before = date(c.param("nextId"));
            List<JsonObject> page = messages(c.store, roomId, a -> created(a).before(before));
            page.sort(Comparator.comparing(Chat::created).reversed());
            return Call.array(Call.page(page, 0, c.intQuery("pageSize", 20)));
        });
        routes.on("GET", "api/core/get-messages-after/{roomId}", c -> {
            String roomId = Works.text(room(c), "_id");
            Date after = date(c.query("leftBoundary"));
            List<JsonObject> page = messages(c.store, roomId, a -> updated(a).after(after));
            page.sort(Comparator.comparing(Chat::updated));
            return Call.array(Call.page(page, 0, c.intQuery("pageSize", 20)));
        });
        routes.on("GET", "api/core/get-activity/{activityId}", c ->
                Call.found(c.store.get(Events.ACTIVITIES, c.param("activityId"))));
        routes.on("GET", "api/core/get-messages/{nextId}", this::list);
        routes.on("PUT", "api/core/mark-room-read/{roomId}", c -> {
            read(c, room(c));
            return null;
        });
        routes.on("PUT", "api/core/mark-all-read", c -> readAll(c));
        routes.on("PUT", "api/core/clear-unread", c -> readAll(c));
        routes.on("PUT", "api/core/set-room-muted/{roomId}", c -> {
            JsonObject room = room(c);
            List<String> muted = Works.strings(room.get("mutedBy"));
            muted.remove(c.userId());
            if (c.body().has("isMute") && c.body().get("isMute").getAsBoolean()) {
                muted.add(c.userId());
            }
            return shown(c, set(c.store, room, "mutedBy", strings(muted)));
        });
        routes.on("PUT", "api/activities/{id}/recall", this::recall);
        routes.on("DELETE", "api/core/remove-room/{roomId}", c -> {
            JsonObject room = room(c);
            List<String> removed = Works.strings(room.get("removedBy"));
            if (!removed.contains(c.userId())) {
                removed.add(c.userId());
            }
            set(c.store, room, "removedBy", strings(removed));
            return null;
        });
    }

    /** A message from the caller: text, attachments (works as sent: images, files) or both. */
    private Object send(Call c) {
        JsonObject room = room(c);
        JsonObject body = c.body();
        String text = Works.text(body, "content");
        JsonArray attachments = body.has("attachments") && body.get("attachments").isJsonArray()
                ? body.getAsJsonArray("attachments") : new JsonArray();
        if ((text == null || text.trim().isEmpty()) && attachments.size() == 0
                && !(body.has("share") && body.get("share").isJsonObject())) {
            throw new Call.Failure(400, "ParamError", "Missing content");
        }
        String kind = "project".equals(Works.text(room, "boundToObjectType")) ? "project" : "user";
        String action = "activity.room.direct." + kind + ".message";
        if (text == null || text.trim().isEmpty()) {
            action += isImages(attachments) ? ".photo" : attachments.size() > 0 ? ".attachments" : ".share";
        }
        JsonObject content = new JsonObject();
        content.addProperty("comment", text);
        content.add("attachments", attachments);
        for (String field : new String[] {"share", "voice"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                content.add(field, body.get(field));
            }
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("action", action);
        activity.addProperty("boundToObjectType", "room");
        activity.add("_boundToObjectId", room.get("_id"));
        activity.addProperty("_creatorId", c.userId());
        activity.add("creator", Works.simpleUser(c.user()));
        activity.add("content", content);
        activity.addProperty("title", text);
        if (body.has("mentionedUsers")) {
            activity.add("mentionedUsers", body.get("mentionedUsers"));
        }
        JsonObject kept = c.store.insert(Events.ACTIVITIES, activity);
        JsonObject unread = room.has("unread") ? room.getAsJsonObject("unread") : new JsonObject();
        for (String userId : members(c.store, room)) {
            int count = unread.has(userId) ? unread.get(userId).getAsInt() : 0;
            unread.addProperty(userId, userId.equals(c.userId()) ? 0 : count + 1);
        }
        JsonObject fields = new JsonObject();
        fields.add("unread", unread);
        fields.add("removedBy", new JsonArray());
        fields.add("_latestActivityId", kept.get("_id"));
        c.store.update(ROOMS, Works.text(room, "_id"), fields);
        List<String> others = members(c.store, room);
        others.remove(c.userId());
        Realtime.publish(c.store, others, ":new:chatMessages/" + Works.text(room, "_id"), kept);
        return kept;
    }

    /**
     * The caller takes back a message of theirs: it becomes a recall notice (action
     * "....message.recall" of the room's kind, text and attachments gone), for all in the room
     * (":change:chatMessage/": the open rooms reload it).
     */
    private Object recall(Call c) {
        JsonObject activity = c.store.get(Events.ACTIVITIES, c.param("id"));
        if (activity == null || !"room".equals(Works.text(activity, "boundToObjectType"))) {
            throw new Call.Failure(404, "NotFound", "No such message");
        }
        if (!c.userId().equals(Works.text(activity, "_creatorId"))) {
            throw new Call.Failure(403, "NoPermission", "Only its sender can recall a message");
        }
        JsonObject room = c.store.get(ROOMS, Works.text(activity, "_boundToObjectId"));
        String kind = Works.text(room, "boundToObjectType");
        JsonObject content = new JsonObject();
        content.add("attachments", new JsonArray());
        JsonObject fields = new JsonObject();
        fields.addProperty("action", "activity.room.direct." + kind + ".message.recall");
        fields.add("content", content);
        JsonObject recalled = c.store.update(Events.ACTIVITIES, c.param("id"), fields);
        Realtime.publish(c.store, members(c.store, room), ":change:chatMessage/" + c.param("id"), recalled);
        return recalled;
    }

    /** The caller's rooms that hold a message, latest first, before the cursor, as inbox rows. */
    private Object list(Call c) {
        Date before = date(c.param("nextId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject room : c.store.list(ROOMS, r -> members(c.store, r).contains(c.userId())
                && !Works.strings(r.get("removedBy")).contains(c.userId()))) {
            JsonObject latest = room.has("_latestActivityId")
                    ? c.store.get(Events.ACTIVITIES, Works.text(room, "_latestActivityId")) : null;
            if (latest != null && created(latest).before(before)) {
                rows.add(row(c, room, latest));
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Works.text(row, "updated")).reversed());
        return Call.array(Call.page(rows, 0, c.intQuery("pageSize", 30)));
    }

    /** A room as the app's inbox Message: its title, the latest text, who and what it is about. */
    private static JsonObject row(Call c, JsonObject room, JsonObject latest) {
        JsonObject row = new JsonObject();
        row.add("_id", room.get("_id"));
        row.addProperty("objectType", "room");
        row.add("_objectId", room.get("_id"));
        row.addProperty("_userId", c.userId());
        JsonObject shown = shown(c, room);
        if (shown.has("project")) {
            row.add("project", shown.get("project"));
            row.add("_projectId", shown.getAsJsonObject("project").get("_id"));
            row.add("title", shown.getAsJsonObject("project").get("name"));
        } else if (shown.has("group")) {
            row.add("group", shown.get("group"));
            row.add("title", shown.getAsJsonObject("group").get("name"));
        } else {
            JsonObject other = other(c, room);
            row.add("creator", other);
            row.add("title", other == null ? null : other.get("name"));
        }
        String text = Works.text(latest.getAsJsonObject("content"), "comment");
        JsonObject author = latest.getAsJsonObject("creator");
        row.addProperty("subtitle", (author == null ? "" : Works.text(author, "name") + ": ")
                + (text == null || text.isEmpty() ? "[" + Works.text(latest, "action").replaceAll(".*\\.", "") + "]" : text));
        int unread = room.has("unread") && room.getAsJsonObject("unread").has(c.userId())
                ? room.getAsJsonObject("unread").get(c.userId()).getAsInt() : 0;
        row.addProperty("unreadActivitiesCount", unread);
        row.addProperty("isRead", unread == 0);
        row.addProperty("isMute", Works.strings(room.get("mutedBy")).contains(c.userId()));
        row.add("latestActivityAction", latest.get("action"));
        row.add("created", room.get("created"));
        row.add("updated", latest.get("created"));
        row.add("boundToObjectUpdated", latest.get("created"));
        return row;
    }

    private static Object readAll(Call c) {
        for (JsonObject room : c.store.list(ROOMS, r -> members(c.store, r).contains(c.userId()))) {
            read(c, room);
        }
        return null;
    }

    private static void read(Call c, JsonObject room) {
        JsonObject unread = room.has("unread") ? room.getAsJsonObject("unread") : new JsonObject();
        unread.addProperty(c.userId(), 0);
        set(c.store, room, "unread", unread);
    }

    /** The private room of the caller and the user, made on first ask. */
    private static JsonObject userRoom(Call c, String userId) {
        Call.found(c.store.get(Accounts.USERS, userId));
        for (JsonObject room : c.store.list(ROOMS, "boundToObjectType", "user")) {
            List<String> users = Works.strings(room.get("_usersIds"));
            if (users.contains(c.userId()) && users.contains(userId) && users.size() == (userId.equals(c.userId()) ? 1 : 2)) {
                return room;
            }
        }
        JsonObject room = new JsonObject();
        room.addProperty("boundToObjectType", "user");
        JsonArray users = new JsonArray();
        users.add(c.userId());
        if (!userId.equals(c.userId())) {
            users.add(userId);
        }
        room.add("_usersIds", users);
        return c.store.insert(ROOMS, room);
    }

    /** The project's room, made on first ask; its members are the project's members. */
    private static JsonObject projectRoom(Call c, String projectId) {
        Call.found(c.store.get(Projects.PROJECTS, projectId));
        JsonObject room = c.store.find(ROOMS, "_boundToObjectId", projectId);
        if (room != null) {
            return room;
        }
        room = new JsonObject();
        room.addProperty("boundToObjectType", "project");
        room.addProperty("_boundToObjectId", projectId);
        return c.store.insert(ROOMS, room);
    }

    /** The room of an organization group (its id is the group's), made on first ask; its members are the group's. */
    private static JsonObject groupRoom(Call c, String groupId) {
        Call.found(c.store.get(OrgMembers.GROUPS, groupId));
        JsonObject room = c.store.get(ROOMS, groupId);
        if (room != null) {
            return room;
        }
        room = new JsonObject();
        room.addProperty("_id", groupId);
        room.addProperty("boundToObjectType", "group");
        room.addProperty("_boundToObjectId", groupId);
        return c.store.insert(ROOMS, room);
    }

    /** The user id of a user, or of the user of a membership (the member rows' "_id"). */
    private static String peer(Call c, String id) {
        if (c.store.get(Accounts.USERS, id) != null) {
            return id;
        }
        JsonObject member = Call.found(c.store.get(Organizations.MEMBERS, id));
        return Works.text(member, "_userId");
    }

    /** The room of the path's roomId (or of the group of that id) that the caller is in. */
    private static JsonObject room(Call c) {
        JsonObject room = c.store.get(ROOMS, c.param("roomId"));
        if (room == null && c.store.get(OrgMembers.GROUPS, c.param("roomId")) != null) {
            room = groupRoom(c, c.param("roomId"));
        }
        Call.found(room);
        if (!members(c.store, room).contains(c.userId())) {
            throw new Call.Failure(403, "Forbidden", "Not a member of this room");
        }
        return room;
    }

    /** The user ids in the room: the two users, the project's or the group's members. */
    static List<String> members(Store store, JsonObject room) {
        if ("group".equals(Works.text(room, "boundToObjectType"))) {
            JsonObject group = store.get(OrgMembers.GROUPS, Works.text(room, "_boundToObjectId"));
            return group == null ? new ArrayList<>() : Works.strings(group.get("_memberIds"));
        }
        if ("project".equals(Works.text(room, "boundToObjectType"))) {
            return projectUsers(store, Works.text(room, "_boundToObjectId"));
        }
        return Works.strings(room.get("_usersIds"));
    }

    /** The user ids of a project's members and its creator. */
    static List<String> projectUsers(Store store, String projectId) {
        List<String> users = new ArrayList<>();
        for (JsonObject member : store.list(Organizations.MEMBERS, "_boundToObjectId", projectId)) {
            if (Works.text(member, "_userId") != null) {
                users.add(Works.text(member, "_userId"));
            }
        }
        JsonObject project = store.get(Projects.PROJECTS, projectId);
        String creator = project == null ? null : Works.text(project, "_creatorId");
        if (creator != null && !users.contains(creator)) {
            users.add(creator);
        }
        return users;
    }

    /** The room as the app's Room: its users (or project), the caller's mute. */
    private static JsonObject shown(Call c, JsonObject room) {
        JsonObject shown = room.deepCopy();
        JsonArray users = new JsonArray();
        for (String userId : members(c.store, room)) {
            JsonObject user = c.store.get(Accounts.USERS, userId);
            if (user != null) {
                users.add(Works.simpleUser(user));
            }
        }
        shown.add("users", users);
        shown.addProperty("isMute", Works.strings(room.get("mutedBy")).contains(c.userId()));
        if ("project".equals(Works.text(room, "boundToObjectType"))) {
            JsonObject project = c.store.get(Projects.PROJECTS, Works.text(room, "_boundToObjectId"));
            if (project != null) {
                JsonObject brief = new JsonObject();
                brief.add("_id", project.get("_id"));
                brief.add("name", project.get("name"));
                brief.add("logo", project.get("logo"));
                shown.add("project", brief);
            }
        }
        JsonObject group = "group".equals(Works.text(room, "boundToObjectType"))
                ? c.store.get(OrgMembers.GROUPS, Works.text(room, "_boundToObjectId")) : null;
        if (group != null) {
            JsonObject brief = new JsonObject();
            brief.add("_id", group.get("_id"));
            brief.add("name", group.get("name"));
            shown.add("group", brief);
        }
        return shown;
    }

    /** The other user of a private room (the caller in a room of one). */
    private static JsonObject other(Call c, JsonObject room) {
        for (String userId : Works.strings(room.get("_usersIds"))) {
            if (!userId.equals(c.userId()) || Works.strings(room.get("_usersIds")).size() == 1) {
                JsonObject user = c.store.get(Accounts.USERS, userId);
                return user == null ? null : Works.simpleUser(user);
            }
        }
        return null;
    }

    private static List<JsonObject> messages(Store store, String roomId, java.util.function.Predicate<JsonObject> filter) {
        return store.list(Events.ACTIVITIES, a -> "room".equals(Works.text(a, "boundToObjectType"))
                && roomId.equals(Works.text(a, "_boundToObjectId")) && filter.test(a));
    }

    private static boolean isImages(JsonArray attachments) {
        for (JsonElement work : attachments) {
            JsonObject file = work.isJsonObject() ? work.getAsJsonObject() : new JsonObject();
            String type = String.valueOf(Works.text(file, "fileType")).toLowerCase(Locale.US);
            if (!"image".equals(Works.text(file, "fileCategory")) && !type.matches("png|jpe?g|gif|webp")) {
                return false;
            }
        }
        return attachments.size() > 0;
    }

    private static JsonObject set(Store store, JsonObject room, String field, JsonElement value) {
        JsonObject fields = new JsonObject();
        fields.add(field, value);
        return store.update(ROOMS, Works.text(room, "_id"), fields);
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private static Date created(JsonObject object) {
        return date(Works.text(object, "created"));
    }

    private static Date updated(JsonObject object) {
        return date(Works.text(object, "updated"));
    }

    /** An ISO date or day as the app sends it (UTC, a day from its start); a missing or other text is now. */
    static Date date(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                if (text != null && text.length() == pattern.replace("'", "").length()) {
                    return format.parse(text);
                }
            } catch (ParseException e) {
                // not in this form: the next one, else now
            }
        }
        return new Date();
    }
}
