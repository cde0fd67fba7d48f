// Stand-in backend (not the product's server): the search of an organization's members, teams and
// projects (GET api/v3/search), in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET api/v3/search?type=user|team|project&spaceType=organization&_organizationId=ID, the words in
 * "q" or a TQL query in "tql" ("(text ~ 'words') AND (isArchived = false) AND ..."; its text and
 * its "field = true|false" terms are kept), paged by "pageSize" and "pageToken" (the offset of
 * the next page, empty after the last). Users are the organization's members (as OrgMembers shows
 * them: "_id" is the user's id), teams its teams, projects its projects; a text matches any part
 * of the name, in any case.
 */
final class Search implements Area {

    private static final Pattern TEXT = Pattern.compile("text\\s*~\\s*'([^']*)'");
    private static final Pattern FLAG = Pattern.compile("(\\w+)\\s*=\\s*(true|false)");

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/v3/search", c -> {
            String organizationId = c.query("_organizationId");
            String tql = c.query("tql") == null ? "" : c.query("tql");
            Matcher text = TEXT.matcher(tql);
            String words = (c.query("q") != null ? c.query("q") : text.find() ? text.group(1) : "")
                    .trim().toLowerCase(Locale.ROOT);
            List<JsonObject> candidates;
            switch (String.valueOf(c.query("type"))) {
                case "user":
                    candidates = OrgMembers.shown(OrgMembers.members(c.store, organizationId));
                    break;
                case "team":
                    candidates = c.store.list(OrgMembers.TEAMS, "_organizationId", String.valueOf(organizationId));
                    break;
                case "project":
                    candidates = c.store.list(Projects.PROJECTS, "_organizationId", String.valueOf(organizationId));
                    break;
                default:
                    throw new Call.Failure(400, "BadRequest", "Unknown search type " + c.query("type"));
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject candidate : candidates) {
                if (OrgApps.text(candidate, "name").toLowerCase(Locale.ROOT).contains(words) && flagsHold(candidate, tql)) {
                    found.add(candidate);
                }
            }
            return OrgMembers.page(c, found);
        });
    }

    /** Each "field = true|false" of the query holds for the object (a missing field is false). */
    private static boolean flagsHold(JsonObject object, String tql) {
        Matcher flag = FLAG.matcher(tql);
        while (flag.find()) {
            boolean value = object.has(flag.group(1)) && !object.get(flag.group(1)).isJsonNull()
                    && object.get(flag.group(1)).getAsBoolean();
            if (value != Boolean.parseBoolean(flag.group(2))) {
                return false;
            }
        }
        return true;
    }
}
