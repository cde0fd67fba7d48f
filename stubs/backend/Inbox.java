// Stand-in backend (not the product's server): what the inbox does to the signed-in user's
// notifications in stubs/backend/Backend (read, later, delete, mute, rules), and how the server
// makes a notification and the push that it would send for it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

/**
 * A notification (kind "notifications", as InboxItem reads it) carries tags: "normal" or
 * "private", "unread" or "read", "time:now" or "time:later" (snoozed), "mentionMe"; its
 * "badgeCount" is 1 while unread. Each new notification also gives a push (kind "pushes": the
 * message that the push service would deliver to the user's devices, in the form that the app's
 * push parser reads). The mute setting of an app is kind "mutes", by "_userId" and "appId"; push
 * rules are kind "pushrules"; subscriptions kind "subscriptions".
 */
final class Inbox implements Area {

    static final String PUSHES = "pushes";
    static final String MUTES = "mutes";
    static final String RULES = "pushrules";
    static final String SUBSCRIPTIONS = "subscriptions";
    /** The app id that the app's inbox asks for (AppSetting.lanvazaAppId). */
    static final String INBOX_APP_ID = "YOUR_NOTIFICATION_APP_ID";

    @Override
    public void register(Routes routes) {
        routes.on("PUT", "api/notifications/{id}/read", c -> markRead(c, own(c, c.param("id"))));
        routes.on("PUT", "api/notifications/read", c -> {
            for (JsonObject n : mine(c)) {
                markRead(c, n);
            }
            return null;
        });
        routes.on("PUT", "api/notifications/{id}/snooze", c -> {
            JsonObject n = own(c, c.param("id"));
            boolean later = c.body().has("toggle") && c.body().get("toggle").getAsBoolean();
            JsonArray tags = without(n.getAsJsonArray("tags"), later ? "time:now" : "time:later");
            tags.add(later ? "time:later" : "time:now");
            JsonObject fields = new JsonObject();
            fields.add("tags", tags);
            fields.addProperty("snoozeStartTime", later ? Store.isoDate(new Date()) : null);
            fields.add("snoozeUntilTime", later && c.body().has("until") ? c.body().get("until") : null);
            return c.store.update(Notifications.NOTIFICATIONS, n.get("_id").getAsString(), fields);
        });
        routes.on("DELETE", "api/notifications/{id}", c -> {
            c.store.delete(Notifications.NOTIFICATIONS, own(c, c.param("id")).get("_id").getAsString());
            return null;
        });
        routes.on("DELETE", "api/notifications", c -> {
            for (JsonObject n : mine(c)) {
                c.store.delete(Notifications.NOTIFICATIONS, n.get("_id").getAsString());
            }
            return null;
        });
        routes.on("GET", "api/mobile/mute", c -> {
            JsonObject mute = c.store.list(MUTES, m -> c.userId().equals(text(m, "_userId"))
                    && text(m, "appId").equals(c.query("appId"))).stream().findFirst().orElse(null);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", mute != null && mute.get("mute").getAsBoolean());
            return answer;
        });
        routes.on("PUT", "api/mobile/mute", c -> {
            JsonObject fields = new JsonObject();
            fields.addProperty("_userId", c.userId());
            fields.addProperty("appId", c.query("appId"));
            fields.addProperty("mute", c.body().has("mute") && c.body().get("mute").getAsBoolean());
            List<JsonObject> kept = c.store.list(MUTES, m -> c.userId().equals(text(m, "_userId"))
                    && text(m, "appId").equals(c.query("appId")));
            return kept.isEmpty() ? c.store.insert(MUTES, fields)
                    : c.store.update(MUTES, kept.get(0).get("_id").getAsString(), fields);
        });
        // Devices of the user's web sessions: the sessions that a web client opened (none from
        // this app, which signs in as a mobile client).
        routes.on("GET", "api/users/online", c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("web", c.store.list(Accounts.SESSIONS, s -> c.userId().equals(text(s, "userId"))
                    && "web".equals(text(s, "client"))).size());
            return answer;
        });
        // A rule sent with the "rule" of one of the user's rules changes that rule (its channels and
        // badge type); any other is a new rule of the user.
        routes.on("POST", "api/rules", c -> {
            JsonObject rule = c.body();
            c.required("appId");
            rule.addProperty("_userId", c.userId());
            JsonObject kept = has(rule, "rule") ? c.store.list(RULES, r -> c.userId().equals(text(r, "_userId"))
                    && text(r, "appId").equals(text(rule, "appId")) && text(r, "rule").equals(text(rule, "rule")))
                    .stream().findFirst().orElse(null) : null;
            if (kept == null) {
                return c.store.insert(RULES, rule);
            }
            JsonObject fields = new JsonObject();
            for (String field : new String[] {"channels", "badgeType", "tags"}) {
                if (has(rule, field)) {
                    fields.add(field, rule.get(field));
                }
            }
            return c.store.update(RULES, text(kept, "_id"), fields);
        });
        routes.on("GET", "api/rules", c -> {
            if (c.store.list(RULES, r -> c.userId().equals(text(r, "_userId")) && text(r, "appId").equals(c.query("appId"))).isEmpty()) {
                for (String name : DEFAULT_RULES) {
                    c.store.insert(RULES, defaultRule(c.userId(), c.query("appId"), name));
                }
            }
            return Call.result(c.store.list(RULES, r -> c.userId().equals(text(r, "_userId"))
                    && text(r, "appId").equals(c.query("appId"))
                    && Notifications.hasTags(r, c.query("tags"))));
        });
        routes.on("POST", "api/subscribe", c -> {
            JsonObject subscription = c.body();
            c.required("consumerId");
            subscription.addProperty("_userId", c.userId());
            return c.store.insert(SUBSCRIPTIONS, subscription);
        });
    }

    /** The push rules that the server gives a user of an app when the user has none yet. */
    static final String[] DEFAULT_RULES = {"update", "objectlink", "mentionMe", "reminder"};

    /** A rule of the user: pushed to the phone with a number badge; may go by mail, or badge by a dot or not at all. */
    private static JsonObject defaultRule(String userId, String appId, String name) {
        JsonObject rule = new JsonObject();
        rule.addProperty("_userId", userId);
        rule.addProperty("appId", appId);
        rule.addProperty("name", name);
        rule.addProperty("rule", name);
        rule.addProperty("badgeType", "number");
        JsonArray badgeTypes = new JsonArray();
        badgeTypes.add("number");
        badgeTypes.add("dot");
        badgeTypes.add("none");
        rule.add("badgeTypeChoices", badgeTypes);
        JsonArray channels = new JsonArray();
        channels.add("mobile");
        rule.add("channels", channels);
        JsonArray channelChoices = new JsonArray();
        channelChoices.add("mobile");
        channelChoices.add("email");
        rule.add("channelChoices", channelChoices);
        rule.add("tags", new JsonArray());
        return rule;
    }

    private static boolean has(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull();
    }

    /**
     * Makes a notification for the user and the push that the server sends for it. The payload is
     * what InboxItem.Payload reads (title, summary, content, creator, project, android: objectType,
     * _objectId, ...); private messages (chats) are tagged "private", the others "normal".
     */
    static JsonObject notify(Store store, String userId, JsonObject payload, boolean privateMessage) {
        String now = Store.isoDate(new Date());
        JsonObject n = new JsonObject();
        n.addProperty("userId", userId);
        n.addProperty("appId", INBOX_APP_ID);
        JsonArray tags = new JsonArray();
        tags.add(privateMessage ? "private" : "normal");
        tags.add("unread");
        tags.add("time:now");
        n.add("tags", tags);
        n.addProperty("badgeCount", 1);
        n.addProperty("badgeType", "number");
        n.addProperty("isDeleted", false);
        n.add("payload", payload);
        n.addProperty("createTime", now);
        n.addProperty("updateTime", now);
        n.addProperty("boundToObjectTime", now);
        JsonObject kept = store.insert(Notifications.NOTIFICATIONS, n);
        // The user's open apps hear of it on the socket (NotificationParser: {"notification": item}).
        JsonObject change = new JsonObject();
        change.add("notification", kept);
        Realtime.publish(store, java.util.Collections.singleton(userId), "notification.app:" + INBOX_APP_ID, change);

        JsonObject android = payload.has("android") ? payload.getAsJsonObject("android") : new JsonObject();
        JsonObject exts = new JsonObject();
        exts.addProperty("description", text(payload, text(payload, "summary").isEmpty() ? "content" : "summary"));
        exts.addProperty("_objectId", text(android, "_objectId"));
        exts.addProperty("objectType", text(android, "objectType"));
        exts.addProperty("badge", Notifications.badge(store, userId));
        JsonObject body = new JsonObject();
        body.addProperty("title", text(payload, "title"));
        body.add("exts", exts);
        JsonObject push = new JsonObject();
        push.addProperty("userId", userId);
        push.addProperty("_notificationId", kept.get("_id").getAsString());
        push.addProperty("body", body.toString());
        push.addProperty("delivered", false);
        store.insert(PUSHES, push);
        return kept;
    }

    /**
     * The notifications that the server sends when a person involves others in an object (an event
     * made or its members changed): each involved member but the person gets one, whose payload
     * names the person, the object's title and where it opens (android objectType and _objectId).
     */
    static void notifyInvolved(Store store, String byUserId, JsonObject object, String objectType, Iterable<String> memberIds) {
        JsonObject by = store.get(Accounts.USERS, byUserId);
        for (String memberId : memberIds) {
            if (memberId.equals(byUserId) || store.get(Accounts.USERS, memberId) == null) {
                continue;
            }
            JsonObject creator = new JsonObject();
            creator.addProperty("_id", byUserId);
            creator.addProperty("name", by == null ? "" : text(by, "name"));
            creator.addProperty("avatarUrl", by == null ? "" : text(by, "avatarUrl"));
            JsonObject android = new JsonObject();
            android.addProperty("objectType", objectType);
            android.addProperty("_objectId", text(object, "_id"));
            JsonObject payload = new JsonObject();
            payload.addProperty("title", text(object, "title"));
            payload.addProperty("summary", text(creator, "name") + " involved you in the " + objectType + " " + text(object, "title"));
            payload.addProperty("content", text(object, "content"));
            payload.addProperty("actionName", "involve");
            payload.add("creator", creator);
            payload.add("android", android);
            notify(store, memberId, payload, false);
        }
    }

    /**
     * The system notification that the server sends a person whom another person added to a
     * project or took out of it (android objectType "system"; actionName the activity, as
     * Activity.ActionType names it; the project that its detail links to).
     */
    static void notifyProjectMember(Store store, String byUserId, JsonObject project, String memberId, boolean added) {
        if (memberId.equals(byUserId)) {
            return;
        }
        JsonObject by = store.get(Accounts.USERS, byUserId);
        String byName = by == null ? "" : text(by, "name");
        JsonObject creator = new JsonObject();
        creator.addProperty("_id", byUserId);
        creator.addProperty("name", byName);
        JsonObject android = new JsonObject();
        android.addProperty("objectType", "system");
        android.addProperty("_objectId", text(project, "_id"));
        JsonObject shown = new JsonObject();
        shown.addProperty("_id", text(project, "_id"));
        shown.addProperty("name", text(project, "name"));
        shown.addProperty("logo", text(project, "logo"));
        JsonObject payload = new JsonObject();
        payload.addProperty("title", text(project, "name"));
        payload.addProperty("summary", byName + (added ? " added you to the project " : " removed you from the project ")
                + text(project, "name"));
        payload.addProperty("actionName", added ? "activity.project.invite.members" : "activity.project.remove.member");
        payload.add("creator", creator);
        payload.add("project", shown);
        payload.add("android", android);
        notify(store, memberId, payload, false);
    }

    /** Marks it read: "unread" becomes "read" and its badge count 0. */
    private static JsonObject markRead(Call c, JsonObject n) {
        JsonArray tags = without(n.getAsJsonArray("tags"), "unread");
        if (!tags.contains(new com.google.gson.JsonPrimitive("read"))) {
            tags.add("read");
        }
        JsonObject fields = new JsonObject();
        fields.add("tags", tags);
        fields.addProperty("badgeCount", 0);
        return c.store.update(Notifications.NOTIFICATIONS, n.get("_id").getAsString(), fields);
    }

    /** The user's notifications of the asked app that carry every asked tag. */
    private static List<JsonObject> mine(Call c) {
        String appId = c.query("appId");
        return c.store.list(Notifications.NOTIFICATIONS, n -> c.userId().equals(text(n, "userId"))
                && (appId == null || appId.isEmpty() || appId.equals(text(n, "appId")))
                && Notifications.hasTags(n, c.query("tags")));
    }

    /** The notification, when it is the signed-in user's (else 404). */
    private static JsonObject own(Call c, String id) {
        JsonObject n = Call.found(c.store.get(Notifications.NOTIFICATIONS, id));
        if (!c.userId().equals(text(n, "userId"))) {
            throw new Call.Failure(404, "NotFound", "Not found");
        }
        return n;
    }

    private static JsonArray without(JsonArray tags, String tag) {
        JsonArray kept = new JsonArray();
        for (JsonElement t : tags == null ? new JsonArray() : tags) {
            if (!t.getAsString().equals(tag)) {
                kept.add(t);
            }
        }
        return kept;
    }

    static String text(JsonObject object, String field) {
        return Projects.text(object, field);
    }
}
