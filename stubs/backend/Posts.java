// Stand-in backend (not the product's server): a project's posts and their comments in
// stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Posts (kind "posts": the app's PostData as sent, with its creator) of a project, newest first;
 * "attachments" sent as ids of the project's works are answered as those works. Comments are
 * activities (kind "activities", "boundToObjectType" "post") with their comment, attachments
 * and mentioned users. Archived posts are in the recycle bin and listed nowhere.
 */
final class Posts implements Area {

    static final String POSTS = "posts";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/posts", c -> {
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : c.store.list(POSTS, "_projectId", c.query("_projectId"))) {
                if (!bool(post, "isArchived")) {
                    posts.add(shown(c, post));
                }
            }
            Collections.reverse(posts);
            int count = c.intQuery("count", 20);
            return Call.array(Call.page(posts, (c.intQuery("page", 1) - 1) * count, count));
        });
        routes.on("POST", "api/posts", this::create);
        routes.on("GET", "api/posts/{id}", c -> shown(c, found(c)));
        // PostTitleRequest or a whole PostData: the fields sent are set (a title, once sent, not blank).
        routes.on("PUT", "api/posts/{id}", c -> {
            JsonObject post = found(c);
            JsonObject fields = new JsonObject();
            for (String field : new String[] {"title", "content", "html", "postMode", "visible"}) {
                if (c.body().has(field) && !c.body().get(field).isJsonNull()) {
                    fields.add(field, c.body().get(field));
                }
            }
            if (fields.has("title") && fields.get("title").getAsString().trim().isEmpty()) {
                throw new Call.Failure(400, "ParamError", "Missing title");
            }
            if (c.body().has("attachments")) {
                fields.add("attachmentIds", c.body().get("attachments"));
            }
            if (fields.has("content") && !fields.has("html") && "html".equals(Works.text(fields.has("postMode") ? fields : post, "postMode"))) {
                fields.addProperty("html", html(Works.text(fields, "content")));
            }
            return shown(c, c.store.update(POSTS, c.param("id"), fields));
        });
        // InvolveFollowerRequest: the followers that a mention prompt adds (addInvolvers) or a list sets.
        routes.on("PUT", "api/posts/{id}/involveMembers", c -> shown(c, (JsonObject) Works.involve(c, POSTS)));
        // PinData: the post is pinned ("isPin", listed first) or not.
        routes.on("PUT", "api/posts/{id}/pin", c -> {
            found(c);
            JsonObject fields = new JsonObject();
            fields.addProperty("isPin", bool(c.body(), "pin"));
            return shown(c, c.store.update(POSTS, c.param("id"), fields));
        });
        // The caller's favorite post (Me.favorite: kind "favorites", refType "post", the post as "data").
        routes.on("GET", "api/posts/{id}/favorite", c -> Me.favorite(c, "post", shown(c, found(c))));
        routes.on("POST", "api/posts/{id}/favorite", c -> Me.setFavorite(c, "post", shown(c, found(c)), true));
        routes.on("DELETE", "api/posts/{id}/favorite", c -> Me.unfavorite(c, "post", () -> shown(c, found(c))));
        routes.on("POST", "api/posts/{id}/archive", c -> archive(c, true));
        routes.on("DELETE", "api/posts/{id}/archive", c -> archive(c, false));
        routes.on("DELETE", "api/posts/{id}", c -> {
            JsonObject post = found(c);
            c.store.delete(POSTS, c.param("id"));
            return post;
        });
        // LikeData of the post: whether the caller likes it, the count and who ("likedBy").
        routes.on("GET", "api/posts/{id}/like", c -> Events.likes(c, found(c)));
        // The objects linked to the post (kind "objectlinks", "_parentId") and its tags ("tagIds").
        routes.on("GET", "api/posts/{id}/objectlinkeds", c ->
                Call.array(c.store.list("objectlinks", "_parentId", Works.text(found(c), "_id"))));
        routes.on("GET", "api/core/list-object-tags/{id}", c -> {
            JsonObject post = found(c);
            List<JsonObject> tags = new ArrayList<>();
            for (String id : Works.strings(post.get("tagIds"))) {
                JsonObject tag = c.store.get("tags", id);
                if (tag != null) {
                    tags.add(tag);
                }
            }
            return Call.array(tags);
        });
        routes.on("GET", "api/posts/{id}/activities", c -> {
            String id = Works.text(found(c), "_id");
            return Call.array(c.store.list(Events.ACTIVITIES, a -> id.equals(Works.text(a, "_boundToObjectId"))));
        });
        routes.on("POST", "api/posts/{id}/activities", c -> comment(c, "post", Works.text(found(c), "_id")));
    }

    private Object create(Call c) {
        JsonObject data = c.body();
        String title = Works.text(data, "title");
        if (title == null || title.trim().isEmpty()) {
            throw new Call.Failure(400, "ParamError", "Missing title");
        }
        JsonObject project = Call.found(c.store.get(Projects.PROJECTS, Works.text(data, "_projectId")));
        JsonObject post = data.deepCopy();
        post.remove("attachments");
        post.add("attachmentIds", data.has("attachments") ? data.get("attachments") : new JsonArray());
        post.add("_projectId", project.get("_id"));
        post.addProperty("_creatorId", c.userId());
        post.add("creator", Works.simpleUser(c.user()));
        JsonArray involved = new JsonArray();
        involved.add(c.userId());
        post.add("involveMembers", involved);
        post.addProperty("isArchived", false);
        post.addProperty("likesCount", 0);
        if ("html".equals(Works.text(post, "postMode")) && !post.has("html")) {
            post.addProperty("html", html(Works.text(post, "content")));
        }
        return shown(c, c.store.insert(POSTS, post));
    }

    /** The html body of a post's text (PostData sends its text as "content", in "html" mode): escaped, its lines as breaks. */
    static String html(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    private static JsonObject found(Call c) {
        return Call.found(c.store.get(POSTS, c.param("id")));
    }

    private static Object archive(Call c, boolean archived) {
        found(c);
        JsonObject fields = new JsonObject();
        fields.addProperty("isArchived", archived);
        return shown(c, c.store.update(POSTS, c.param("id"), fields));
    }

    /**
     * The post with its attachments as works, its followers ("involveMembers", else its creator) as
     * users and whether the caller keeps it among their favorites.
     */
    static JsonObject shown(Call c, JsonObject post) {
        post.add("attachments", works(c, post.get("attachmentIds")));
        JsonArray followers = new JsonArray();
        List<String> ids = post.has("involveMembers") ? Works.strings(post.get("involveMembers"))
                : Collections.singletonList(Works.text(post, "_creatorId"));
        for (String id : ids) {
            JsonObject user = c.store.get(Accounts.USERS, id);
            if (user != null) {
                followers.add(Works.simpleUser(user));
            }
        }
        post.add("followers", followers);
        post.addProperty("isFavorite", !Me.favorites(c, Works.text(post, "_id")).isEmpty());
        return post;
    }

    /** The works of those ids that the store holds. */
    static JsonArray works(Call c, JsonElement ids) {
        JsonArray works = new JsonArray();
        for (String id : Works.strings(ids)) {
            JsonObject work = c.store.get(Works.WORKS, id);
            if (work != null) {
                works.add(Works.shownWork(c, work));
            }
        }
        return works;
    }

    /**
     * CommentActivityRequest on an object: its comment (content), attachments (ids of works) and
     * mentioned users; a comment needs words or an attachment.
     */
    static JsonObject comment(Call c, String type, String objectId) {
        JsonObject request = c.body();
        String text = Works.text(request, "content");
        JsonArray attachments = works(c, request.get("attachments"));
        if ((text == null || text.trim().isEmpty()) && attachments.size() == 0) {
            throw new Call.Failure(400, "ParamError", "Missing content");
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("action", attachments.size() == 0 ? "comment" : "activity.comment.attachments");
        activity.addProperty("boundToObjectType", type);
        activity.addProperty("_boundToObjectId", objectId);
        activity.addProperty("_creatorId", c.userId());
        activity.add("creator", Works.simpleUser(c.user()));
        JsonObject content = new JsonObject();
        content.addProperty("comment", text == null ? "" : text);
        content.add("attachments", attachments);
        activity.add("content", content);
        activity.addProperty("title", text == null ? "" : text);
        // The mentioned users that the store holds (by id: the app's mentionMembers are an interface).
        JsonArray mentioned = new JsonArray();
        for (String id : Works.strings(request.get("mentionedUsers"))) {
            if (c.store.get(Accounts.USERS, id) != null) {
                mentioned.add(id);
            }
        }
        activity.add("mentionedUsers", mentioned);
        return c.store.insert(Events.ACTIVITIES, activity);
    }

    static boolean bool(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
