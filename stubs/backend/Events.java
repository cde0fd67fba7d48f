// Stand-in backend (not the product's server): calendar events and their comments in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Events (kind "events") are kept as the app sends them (Event: title, startDate/endDate or
 * allDayStart/allDayEnd with isAllDay, recurrence rules, reminders, involveMembers, _projectId,
 * _organizationId ...). A series is one event with its RRULE/EXDATE lines: the app expands the
 * occurrences itself, so a range query answers every series that starts before the range ends.
 * Answers carry the creator and the involved members ("involvers") as objects. Comments are
 * activities (kind "activities") bound to the event.
 */
final class Events implements Area {

    static final String EVENTS = "events";
    static final String ACTIVITIES = "activities";

    @Override
    public void register(Routes routes) {
        // Named paths before the {id} ones: routes match in the order they are registered.
        // The involved members' events (the app asks "others" for members it follows and
        // "invisible" for itself, with the same query), a project's, a team's, the user's own.
        routes.on("GET", "api/events/others", c -> inRange(c, e -> involvesAny(e, c.query("_userId"))));
        routes.on("GET", "api/events/invisible", c -> inRange(c, e -> involvesAny(e, c.query("_userId"))));
        routes.on("GET", "api/events/me", c -> inRange(c, e -> involvesAny(e, c.userId())));
        // A project's events that have not ended before "today" (the link finder's event page).
        routes.on("GET", "api/events", c -> {
            Instant today = instant(c.query("today"));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject event : c.store.list(EVENTS, "_projectId", c.query("_projectId"))) {
                Instant end = instant(text(event, "endDate"));
                if (today == null || end == null || !end.isBefore(today)) {
                    shown.add(starred(c, shown(c.store, event)));
                }
            }
            return Call.array(shown);
        });
        routes.on("GET", "api/projects/events", c -> inRange(c, e -> oneOf(text(e, "_projectId"), c.query("_projectId"))));
        routes.on("GET", "api/projects/{id}/events", c -> inRange(c, e -> c.param("id").equals(text(e, "_projectId"))));
        routes.on("GET", "api/teams/events", c -> inRange(c, e -> involvesTeam(c.store, e, c.query("_teamId"))));
        routes.on("GET", "api/events/detect", c -> new JsonObject());
        // The new event's participant picker: the members of its project ("_projectId"), as users
        // (UserCollectionData); the search keeps those whose name holds "q".
        routes.on("GET", "api/events/recommend-involvemembers", c -> involveMembers(c, null));
        routes.on("GET", "api/events/search-involvemembers", c -> involveMembers(c, c.query("q")));
        // What the add-event screen reads of the chosen project: its event types (scene field
        // configs), members, tags and custom fields, each a kind of its own keyed by "_projectId".
        routes.on("GET", "api/projects/{id}/scenariofieldconfigs", c -> Call.array(c.store.list("scenariofieldconfigs",
                f -> c.param("id").equals(text(f, "_projectId")) && (c.query("objectType") == null
                        || c.query("objectType").equals(text(f, "objectType")))).stream()
                .map(f -> Scrum.withStatuses(c.store, f)).collect(java.util.stream.Collectors.toList())));
        routes.on("GET", "api/core/list-tags-by-target/{id}", c -> Call.array(c.store.list("tags", "_projectId", c.param("id"))));
        // The project's custom fields, of the bound type asked for (application: tasks' fields); a
        // project field's values also as "customFieldValues" (a file field's as "workValues"), which
        // the Overview's reader (ProjectServiceImpl.listLayoutFields) takes.
        routes.on("GET", "api/projects/{id}/customfieldlinks", c -> {
            List<JsonObject> links = new ArrayList<>();
            for (JsonObject link : c.store.list("customfieldlinks", l -> c.param("id").equals(text(l, "_projectId"))
                    && (c.query("boundType") == null || text(l, "boundType").isEmpty() || c.query("boundType").equals(text(l, "boundType"))))) {
                links.add(valued(link));
            }
            return Call.array(links);
        });
        // The user's role in each project asked for (the calendar reads it to attach permissions).
        routes.on("GET", "api/projects/permission-binding", c -> {
            List<JsonObject> bindings = new ArrayList<>();
            for (String projectId : split(c.query("_projectId"))) {
                for (JsonObject member : c.store.list(Organizations.MEMBERS, m -> c.userId().equals(text(m, "_userId"))
                        && "project".equals(text(m, "boundToObjectType")) && projectId.equals(text(m, "_boundToObjectId")))) {
                    JsonObject binding = new JsonObject();
                    binding.addProperty("_projectId", projectId);
                    binding.addProperty("memberRoleId", text(member, "roleId"));
                    binding.addProperty("level", text(member, "roleLevel"));
                    binding.add("permissions", new JsonArray());
                    bindings.add(binding);
                }
            }
            return Call.array(bindings);
        });
        routes.on("POST", "api/events", this::create);
        routes.on("GET", "api/events/{id}", c -> starred(c, shown(c.store, found(c))));
        routes.on("PUT", "api/events/{id}", this::update);
        routes.on("DELETE", "api/events/{id}", c -> {
            JsonObject event = found(c);
            c.store.delete(EVENTS, c.param("id"));
            return shown(c.store, event);
        });
        routes.on("PUT", "api/events/{id}/involveMembers", this::involve);
        routes.on("PUT", "api/events/{id}/tagIds", c -> {
            c.store.update(EVENTS, found(c).get("_id").getAsString(), c.body());
            return c.body();
        });
        routes.on("PUT", "api/events/{id}/location", c -> fields(c, "location"));
        routes.on("PUT", "api/events/{id}/content", c -> fields(c, "content"));
        routes.on("PUT", "api/events/{id}/visible", this::update);
        routes.on("PUT", "api/events/{id}/customfields", this::update);
        routes.on("PUT", "api/events/{id}/scenariofieldconfigId", this::update);
        routes.on("GET", "api/events/{id}/objectlinkeds", c -> Call.array(c.store.list("objectlinks",
                l -> text(found(c), "_id").equals(text(l, "_parentId")))));
        routes.on("GET", "api/core/list-org-tags/{id}", c -> Call.array(c.store.list("tags", "_organizationId", c.param("id"))));
        routes.on("GET", "api/events/{id}/activities", c -> Call.array(activities(c.store, found(c))));
        routes.on("POST", "api/events/{id}/activities", c -> comment(c, found(c), c.field("content")));
        routes.on("POST", "api/events/{id}/comments_repeat_event", this::commentOccurrence);
        routes.on("GET", "api/events/{id}/like", c -> likes(c, found(c)));
        routes.on("POST", "api/events/{id}/like", c -> like(c, EVENTS, found(c), true, "likesCount"));
        routes.on("DELETE", "api/events/{id}/like", c -> like(c, EVENTS, found(c), false, "likesCount"));
        routes.on("GET", "api/events/{id}/favorite", c -> Me.favorite(c, "event", shown(c.store, found(c))));
        routes.on("POST", "api/events/{id}/favorite", c -> Me.setFavorite(c, "event", shown(c.store, found(c)), true));
        routes.on("DELETE", "api/events/{id}/favorite", c -> Me.unfavorite(c, "event", () -> shown(c.store, found(c))));
    }

    private Object create(Call c) {
        JsonObject event = c.body();
        String title = text(event, "title");
        if (title.trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing title");
        }
        if (!event.has("startDate") && !event.has("allDayStart")) {
            throw new Call.Failure(400, "ParamError", "Missing startDate");
        }
        event.addProperty("_creatorId", c.userId());
        JsonArray involved = event.has("involveMembers") && event.get("involveMembers").isJsonArray()
                ? event.getAsJsonArray("involveMembers") : new JsonArray();
        if (!contains(involved, c.userId())) {
            involved.add(c.userId());
        }
        event.add("involveMembers", involved);
        event.remove("involvers");
        event.remove("creator");
        if (!has(event, "_organizationId") && has(event, "_projectId")) {
            JsonObject project = c.store.get(Projects.PROJECTS, text(event, "_projectId"));
            if (project != null && has(project, "_organizationId")) {
                event.addProperty("_organizationId", text(project, "_organizationId"));
            }
        }
        event.addProperty("isArchived", false);
        event.addProperty("isDeleted", false);
        JsonObject kept = c.store.insert(EVENTS, event);
        activity(c, kept, "create", null);
        Inbox.notifyInvolved(c.store, c.userId(), kept, "event", strings(kept.get("involveMembers")));
        return shown(c.store, kept);
    }

    /** Sets the fields sent (title, dates, recurrence, reminders, ...), as PUT events/{id} does. */
    private Object update(Call c) {
        JsonObject event = found(c);
        JsonObject fields = c.body();
        if (fields.has("title") && text(fields, "title").trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing title");
        }
        fields.remove("_creatorId");
        fields.remove("involvers");
        fields.remove("creator");
        return shown(c.store, c.store.update(EVENTS, text(event, "_id"), fields));
    }

    private Object fields(Call c, String name) {
        JsonObject set = new JsonObject();
        set.addProperty(name, c.field(name));
        return shown(c.store, c.store.update(EVENTS, text(found(c), "_id"), set));
    }

    /** InvolveFollowerRequest: a whole list (involveMembers), or members to add and to drop. */
    private Object involve(Call c) {
        JsonObject event = found(c);
        JsonObject body = c.body();
        Set<String> members = new java.util.LinkedHashSet<>(strings(event.get("involveMembers")));
        if (body.has("involveMembers") && body.get("involveMembers").isJsonArray()) {
            members = new java.util.LinkedHashSet<>(strings(body.get("involveMembers")));
        }
        members.addAll(strings(body.get("addInvolvers")));
        members.removeAll(strings(body.get("delInvolvers")));
        JsonObject set = new JsonObject();
        JsonArray list = new JsonArray();
        members.forEach(list::add);
        set.add("involveMembers", list);
        for (String other : new String[] {"involveTeams", "involveGroups"}) {
            if (body.has(other) && body.get(other).isJsonArray()) {
                set.add(other, body.get(other));
            }
        }
        members.removeAll(strings(event.get("involveMembers")));
        Inbox.notifyInvolved(c.store, c.userId(), event, "event", members);
        return shown(c.store, c.store.update(EVENTS, text(event, "_id"), set));
    }

    /** The events that pass the filter and whose time (or series) meets startDate..endDate. */
    private static JsonArray inRange(Call c, Predicate<JsonObject> filter) {
        Instant from = instant(c.query("startDate"));
        Instant to = instant(c.query("endDate"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : c.store.list(EVENTS, filter)) {
            Instant start = start(event);
            Instant end = end(event);
            boolean series = event.has("recurrence") && event.get("recurrence").isJsonArray()
                    && event.getAsJsonArray("recurrence").size() > 0;
            boolean beforeEnd = to == null || start == null || start.isBefore(to);
            boolean afterStart = series || from == null || end == null || end.isAfter(from);
            boolean archived = event.has("isArchived") && event.get("isArchived").getAsBoolean();
            if (beforeEnd && afterStart && !archived) {
                found.add(starred(c, shown(c.store, event)));
            }
        }
        return Call.array(found);
    }

    private static JsonArray objects(Store store, String kind, JsonElement ids) {
        JsonArray found = new JsonArray();
        for (String id : strings(ids)) {
            JsonObject object = store.get(kind, id);
            if (object != null) {
                found.add(object);
            }
        }
        return found;
    }

    /** The event as the caller sees it in a list: isFavorite when the caller keeps it among their favorites. */
    static JsonObject starred(Call c, JsonObject event) {
        event.addProperty("isFavorite", !Me.favorites(c, text(event, "_id")).isEmpty());
        return event;
    }

    /** The event with its creator, involved members and project as objects. */
    static JsonObject shown(Store store, JsonObject event) {
        JsonObject creator = person(store, text(event, "_creatorId"));
        if (creator != null) {
            event.add("creator", creator);
        }
        JsonArray involvers = new JsonArray();
        for (String id : strings(event.get("involveMembers"))) {
            JsonObject member = person(store, id);
            if (member != null) {
                involvers.add(member);
            }
        }
        event.add("involvers", involvers);
        // The involved teams and groups as objects (Event.involveTeamList, involveGroupList).
        event.add("involveTeamList", objects(store, OrgMembers.TEAMS, event.get("involveTeams")));
        event.add("involveGroupList", objects(store, OrgMembers.GROUPS, event.get("involveGroups")));
        JsonObject project = has(event, "_projectId") ? store.get(Projects.PROJECTS, text(event, "_projectId")) : null;
        if (project != null) {
            event.add("project", project);
        }
        event.addProperty("commentsCount", store.list(ACTIVITIES, a -> text(event, "_id").equals(text(a, "_boundToObjectId"))
                && "comment".equals(text(a, "action"))).size());
        return event;
    }

    /** A user as the app's Member / SimpleUser: id, name, avatar. */
    static JsonObject person(Store store, String userId) {
        JsonObject user = store.get(Accounts.USERS, userId);
        if (user == null) {
            return null;
        }
        JsonObject person = new JsonObject();
        person.addProperty("_id", userId);
        person.addProperty("_userId", userId);
        person.addProperty("_memberId", userId);
        for (String field : new String[] {"name", "email", "phone", "avatarUrl"}) {
            if (user.has(field)) {
                person.add(field, user.get(field));
            }
        }
        return person;
    }

    private static List<JsonObject> activities(Store store, JsonObject event) {
        return store.list(ACTIVITIES, a -> text(event, "_id").equals(text(a, "_boundToObjectId")));
    }

    private JsonObject comment(Call c, JsonObject event, String content) {
        if (content == null || content.trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing content");
        }
        return activity(c, event, "comment", content);
    }

    /** An activity on the event: its creation or a comment (content.comment). */
    private static JsonObject activity(Call c, JsonObject event, String action, String comment) {
        JsonObject activity = new JsonObject();
        activity.addProperty("action", action);
        activity.addProperty("boundToObjectType", "event");
        activity.addProperty("_boundToObjectId", text(event, "_id"));
        activity.addProperty("_creatorId", c.userId());
        activity.add("creator", person(c.store, c.userId()));
        JsonObject content = new JsonObject();
        if (comment != null) {
            content.addProperty("comment", comment);
        } else {
            content.addProperty("title", text(event, "title"));
        }
        activity.add("content", content);
        activity.addProperty("title", comment != null ? comment : text(event, "title"));
        return c.store.insert(ACTIVITIES, activity);
    }

    /**
     * A comment on one occurrence of a series: that occurrence becomes an event of its own (the
     * series leaves it out with an EXDATE), and the comment goes to it.
     */
    private Object commentOccurrence(Call c) {
        JsonObject series = found(c);
        Instant occurrence = Instant.ofEpochMilli(c.body().has("timestamp") ? c.body().get("timestamp").getAsLong() : 0);
        JsonObject single = series.deepCopy();
        single.remove("_id");
        single.remove("recurrence");
        single.remove("created");
        single.remove("updated");
        Instant start = start(series);
        Instant end = end(series);
        if (start != null && end != null) {
            long length = end.toEpochMilli() - start.toEpochMilli();
            single.addProperty("startDate", Store.isoDate(Date.from(occurrence)));
            single.addProperty("endDate", Store.isoDate(new Date(occurrence.toEpochMilli() + length)));
        }
        single.addProperty("_sourceId", text(series, "_id"));
        single.addProperty("sourceDate", Store.isoDate(Date.from(occurrence)));
        JsonObject kept = c.store.insert(EVENTS, single);
        JsonArray rules = series.has("recurrence") && series.get("recurrence").isJsonArray()
                ? series.getAsJsonArray("recurrence") : new JsonArray();
        rules.add("EXDATE:" + DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC).format(occurrence));
        JsonObject set = new JsonObject();
        set.add("recurrence", rules);
        c.store.update(EVENTS, text(series, "_id"), set);
        comment(c, kept, c.field("content"));
        JsonObject answer = new JsonObject();
        JsonObject created = new JsonObject();
        created.addProperty("_id", text(kept, "_id"));
        JsonObject repeat = new JsonObject();
        repeat.addProperty("_id", text(series, "_id"));
        answer.add("new", created);
        answer.add("repeat", repeat);
        return answer;
    }

    private static JsonObject involveMembers(Call c, String q) {
        JsonObject users = Tasks.projectUsers(c.store, c.query("_projectId"));
        JsonArray found = new JsonArray();
        for (JsonElement user : users.getAsJsonArray("users")) {
            if (q == null || text(user.getAsJsonObject(), "name").toLowerCase().contains(q.trim().toLowerCase())) {
                found.add(user);
            }
        }
        users.add("users", found);
        return users;
    }

    /** LikeData: whether the user likes it, the count and who. */
    static JsonObject likes(Call c, JsonObject event) {
        List<String> likers = strings(event.get("likedBy"));
        JsonObject answer = new JsonObject();
        answer.addProperty("isLike", likers.contains(c.userId()));
        answer.addProperty("likesCount", likers.size());
        JsonArray group = new JsonArray();
        for (String id : likers) {
            JsonObject person = person(c.store, id);
            if (person != null) {
                group.add(person);
            }
        }
        answer.add("likesGroup", group);
        return answer;
    }

    /** Likes or unlikes a stored item of the kind for the caller; countKey is the count its model reads. */
    static JsonObject like(Call c, String kind, JsonObject item, boolean liked, String countKey) {
        Set<String> likers = new java.util.LinkedHashSet<>(strings(item.get("likedBy")));
        if (liked) {
            likers.add(c.userId());
        } else {
            likers.remove(c.userId());
        }
        JsonArray list = new JsonArray();
        likers.forEach(list::add);
        JsonObject set = new JsonObject();
        set.add("likedBy", list);
        set.addProperty(countKey, likers.size());
        return likes(c, c.store.update(kind, text(item, "_id"), set));
    }

    private static JsonObject found(Call c) {
        return Call.found(c.store.get(EVENTS, c.param("id")));
    }

    /** The start of the event: startDate, or allDayStart's day (UTC). */
    static Instant start(JsonObject event) {
        Instant start = instant(text(event, "startDate"));
        return start != null ? start : instant(text(event, "allDayStart"));
    }

    /** The end of the event: endDate, or the day after allDayEnd (UTC). */
    static Instant end(JsonObject event) {
        Instant end = instant(text(event, "endDate"));
        if (end == null && has(event, "allDayEnd")) {
            Instant day = instant(text(event, "allDayEnd"));
            end = day == null ? null : day.plusSeconds(24 * 3600);
        }
        return end;
    }

    /** An ISO instant, a "yyyy-MM-dd" or "yyyyMMdd" day (UTC), or null. */
    static Instant instant(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            if (text.contains("T")) {
                return Instant.parse(text);
            }
            String day = text.length() == 8 ? text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6) : text;
            return LocalDate.parse(day).atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean involvesAny(JsonObject event, String ids) {
        Set<String> wanted = split(ids);
        for (String member : strings(event.get("involveMembers"))) {
            if (wanted.contains(member)) {
                return true;
            }
        }
        return wanted.contains(text(event, "_creatorId"));
    }

    private static boolean involvesTeam(Store store, JsonObject event, String teamIds) {
        Set<String> wanted = split(teamIds);
        for (String team : strings(event.get("involveTeams"))) {
            if (wanted.contains(team)) {
                return true;
            }
        }
        return false;
    }

    private static boolean oneOf(String value, String list) {
        return !value.isEmpty() && split(list).contains(value);
    }

    /** A query value that may hold several ids (repeated or comma-separated). */
    private static Set<String> split(String ids) {
        Set<String> set = new HashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    set.add(id.trim());
                }
            }
        }
        return set;
    }

    static List<String> strings(JsonElement element) {
        List<String> list = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }

    private static boolean contains(JsonArray array, String value) {
        return strings(array).contains(value);
    }

    static boolean has(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && !text(object, field).isEmpty();
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /** A project's field link with its values also under the key that the app reads (a file field's: workValues). */
    static JsonObject valued(JsonObject link) {
        JsonObject shown = link.deepCopy();
        if (link.has("value")) {
            shown.add("work".equals(text(link, "type")) ? "workValues" : "customFieldValues", link.get("value"));
        }
        return shown;
    }
}
