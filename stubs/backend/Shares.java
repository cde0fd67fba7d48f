// Stand-in backend (not the product's server): an object's share links in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

/**
 * Share links of tasks, posts, events and works (kind "sharelinks", one object per link, found by
 * "boundToObjectType" and "_boundToObjectId"): made with a comment mode and read-only and invited
 * flags, listed for the object, revoked by id. The links name the link's id.
 */
final class Shares implements Area {

    static final String SHARE_LINKS = "sharelinks";

    @Override
    public void register(Routes routes) {
        routes.on("POST", "api/{type}/{typeId}/sharelink", c -> {
            JsonObject body = c.body();
            JsonObject link = new JsonObject();
            link.addProperty("_id", Store.newObjectId());
            link.addProperty("boundToObjectType", c.param("type"));
            link.addProperty("_boundToObjectId", c.param("typeId"));
            link.addProperty("_creatorId", c.userId());
            link.addProperty("commentMode", c.field("commentMode"));
            link.addProperty("isReadonly", flag(body, "readonly"));
            link.addProperty("isInvited", flag(body, "invited"));
            String id = link.get("_id").getAsString();
            link.addProperty("shareLink", "https://app.example/share/" + id);
            link.addProperty("mobileShareLink", "https://app.example/m/share/" + id);
            if (flag(body, "invited")) {
                link.addProperty("inviteShareLink", "https://app.example/invite/" + id);
                link.addProperty("inviteMobileShareLink", "https://app.example/m/invite/" + id);
            }
            return c.store.insert(SHARE_LINKS, link);
        });
        // The object's type is the path's, its id the "type" query (as the app's client sends them).
        routes.on("GET", "api/core/list-share-links/{type}", c -> Call.array(c.store.list(SHARE_LINKS,
                link -> c.param("type").equals(link.get("boundToObjectType").getAsString())
                        && link.get("_boundToObjectId").getAsString().equals(c.query("type")))));
        routes.on("PUT", "api/core/revoke-share-link/{type}/{shareId}", c -> {
            JsonObject link = c.store.get(SHARE_LINKS, c.param("shareId"));
            if (link == null || !link.get("_boundToObjectId").getAsString().equals(c.query("type"))) {
                throw new Call.Failure(404, "NotFound", "No such share link");
            }
            c.store.delete(SHARE_LINKS, c.param("shareId"));
            return new JsonObject();
        });
    }

    private static boolean flag(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() && body.get(name).getAsBoolean();
    }
}
