// Stand-in backend (not the product's server): an organization's members, teams and groups in
// stubs/backend/Backend, as the address book, the member screens and the pickers read them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Members of an organization are kind "members" with "boundToObjectType" "organization" (see
 * Organizations.addMember). Teams are kind "teams" ("_organizationId", "_parentId" for a sub-team)
 * and a user is in a team through kind "teammembers" ("_teamId", "_userId"); a member in no team
 * is unassigned. Groups are kind "groups" ("_organizationId", "_memberIds"). Pages are given by
 * "pageToken" (the offset of the next page, empty after the last).
 */
final class OrgMembers implements Area {

    static final String TEAMS = "teams";
    static final String TEAM_MEMBERS = "teammembers";
    static final String GROUPS = "groups";
    static final String INVITATIONS = "invitations";
    static final String PROJECT_TEAMS = "projectteams";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/v2/organizations/{id}/members/count", c -> {
            List<JsonObject> members = members(c.store, c.param("id"));
            JsonObject counts = new JsonObject();
            counts.addProperty("totalCount", members.size());
            counts.addProperty("unassignedCount", unassigned(c.store, c.param("id")).size());
            int disabled = 0;
            for (JsonObject member : members) {
                if (member.has("isDisabled") && member.get("isDisabled").getAsBoolean()) {
                    disabled++;
                }
            }
            counts.addProperty("disabledCount", disabled);
            counts.addProperty("newJoinedCount", 0);
            return counts;
        });
        routes.on("GET", "api/v2/organizations/{id}/teams", c -> Call.result(counted(c.store, c.store.list(TEAMS,
                t -> c.param("id").equals(OrgApps.text(t, "_organizationId")) && OrgApps.text(t, "_parentId").isEmpty()))));
        // A team (Team); an organization's id names its root team, which holds all its members.
        routes.on("GET", "api/teams/{id}", c -> Call.found(team(c.store, c.param("id"))));
        // A team joins a project (InviteSubTeamListActivity's team row): its members join as
        // members ("0"), and the project lists the team (kind "projectteams").
        routes.on("PUT", "api/teams/{teamId}/projects/{projectId}", c -> {
            JsonObject project = Projects.allowed(c, c.param("projectId"), "project.post.member");
            String teamId = OrgApps.text(Call.found(team(c.store, c.param("teamId"))), "_id");
            for (JsonObject member : teamMembers(c.store, teamId)) {
                JsonObject user = c.store.get(Accounts.USERS, OrgApps.text(member, "_userId"));
                if (user != null && Projects.membership(c.store, c.param("projectId"), OrgApps.text(user, "_id")) == null) {
                    Projects.addMember(c.store, project, user, Levels.MEMBER);
                }
            }
            if (projectTeam(c.store, teamId, c.param("projectId")) == null) {
                JsonObject link = new JsonObject();
                link.addProperty("_teamId", teamId);
                link.addProperty("_projectId", c.param("projectId"));
                c.store.insert(PROJECT_TEAMS, link);
            }
            return null;
        });
        // The team leaves the project; with removeMember=true its members leave too (not the
        // caller, not the project's only owner).
        routes.on("DELETE", "api/teams/{teamId}/projects/{projectId}", c -> {
            JsonObject project = Projects.allowed(c, c.param("projectId"), "project.del.member");
            JsonObject link = Call.found(projectTeam(c.store, c.param("teamId"), c.param("projectId")));
            c.store.delete(PROJECT_TEAMS, OrgApps.text(link, "_id"));
            if ("true".equals(c.query("removeMember"))) {
                for (JsonObject member : teamMembers(c.store, c.param("teamId"))) {
                    JsonObject in = Projects.membership(c.store, c.param("projectId"), OrgApps.text(member, "_userId"));
                    if (in != null && !c.userId().equals(OrgApps.text(in, "_userId")) && !Projects.onlyOwner(c.store, project, in)) {
                        c.store.delete(Organizations.MEMBERS, OrgApps.text(in, "_id"));
                    }
                }
            }
            return null;
        });
        // The teams under a parent (none or the organization's id: its top teams).
        routes.on("GET", "api/organizations/{id}/teams", c -> {
            String parentId = c.query("_parentId") == null || c.query("_parentId").equals(c.param("id")) ? "" : c.query("_parentId");
            return Call.array(counted(c.store, c.store.list(TEAMS, t -> c.param("id").equals(OrgApps.text(t, "_organizationId"))
                    && parentId.equals(OrgApps.text(t, "_parentId")))));
        });
        routes.on("GET", "api/v3/teams/{id}/members", c -> page(c, shown(teamMembers(c.store, c.param("id")))));
        routes.on("GET", "api/teams/{id}/members/search", c -> {
            String q = c.query("q") == null ? "" : c.query("q").trim().toLowerCase(java.util.Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject member : teamMembers(c.store, c.param("id"))) {
                for (String field : new String[] {"name", "email", "phone"}) {
                    if (!q.isEmpty() && OrgApps.text(member, field).toLowerCase(java.util.Locale.ROOT).contains(q)) {
                        found.add(member);
                        break;
                    }
                }
            }
            return Call.array(shown(found));
        });
        routes.on("GET", "api/organizations/{id}/team-members", c -> page(c, shown(unassigned(c.store, c.param("id")))));
        routes.on("GET", "api/organizations/{id}/members/unallocated-team", c -> page(c, shown(unassigned(c.store, c.param("id")))));
        routes.on("GET", "api/v3/organizations/{id}/members", c -> page(c, shown(withEmails(c.store, members(c.store, c.param("id"))))));
        // Search by name, email or phone (any part, any case); filter "unassigned" keeps the
        // members in no team.
        routes.on("GET", "api/v2/organizations/{id}/members/search", c -> {
            String q = c.query("q") == null ? "" : c.query("q").trim().toLowerCase(java.util.Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject member : "unassigned".equals(c.query("filter"))
                    ? unassigned(c.store, c.param("id")) : members(c.store, c.param("id"))) {
                for (String field : new String[] {"name", "email", "phone"}) {
                    if (!q.isEmpty() && OrgApps.text(member, field).toLowerCase(java.util.Locale.ROOT).contains(q)) {
                        found.add(member);
                        break;
                    }
                }
            }
            return page(c, shown(found));
        });
        routes.on("GET", "api/v2/organizations/{id}/groups", c -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : c.store.list(GROUPS, "_organizationId", c.param("id"))) {
                groups.add(group(c.store, group));
            }
            return page(c, groups);
        });
        // A group made by a member (CreateGroupRequest): its owner and the users named are its members.
        routes.on("POST", "api/groups", c -> {
            String organizationId = c.required("_organizationId");
            if (OrgApps.memberOf(c.store, organizationId, c.userId()) == null) {
                throw new Call.Failure(403, "Forbidden", "Not a member of this organization");
            }
            String name = c.required("name").trim();
            if (name.isEmpty()) {
                throw new Call.Failure(400, "ParamError", "Missing name");
            }
            JsonArray memberIds = new JsonArray();
            memberIds.add(c.userId());
            for (String userId : Works.strings(c.body().get("userIds"))) {
                if (!memberIds.contains(new com.google.gson.JsonPrimitive(userId))
                        && OrgApps.memberOf(c.store, organizationId, userId) != null) {
                    memberIds.add(userId);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("_organizationId", organizationId);
            group.addProperty("name", name);
            group.addProperty("_ownerId", c.userId());
            group.add("_memberIds", memberIds);
            return group(c.store, c.store.insert(GROUPS, group));
        });
        routes.on("GET", "api/groups/{id}", c -> group(c.store, Call.found(c.store.get(GROUPS, c.param("id")))));
        // Rename (its owner), quit (a member), remove a member and disband (its owner).
        routes.on("PUT", "api/groups/{id}", c -> {
            String name = c.query("name") == null ? "" : c.query("name").trim();
            if (name.isEmpty()) {
                throw new Call.Failure(400, "ParamError", "Missing name");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("name", name);
            return group(c.store, c.store.update(GROUPS, OrgApps.text(owned(c), "_id"), fields));
        });
        // Its owner adds a member of the organization, named by the email of their account; the
        // answer lists the member added.
        routes.on("POST", "api/groups/{id}/members", c -> {
            JsonObject group = owned(c);
            String email = c.query("email") == null ? "" : c.query("email").trim();
            JsonObject user = email.isEmpty() ? null : c.store.find(Accounts.USERS, "email", email);
            JsonObject member = user == null ? null
                    : OrgApps.memberOf(c.store, OrgApps.text(group, "_organizationId"), OrgApps.text(user, "_id"));
            if (member == null) {
                throw new Call.Failure(404, "NotFound", "No member of this organization has that email");
            }
            List<String> memberIds = Works.strings(group.get("_memberIds"));
            if (!memberIds.contains(OrgApps.text(user, "_id"))) {
                memberIds.add(OrgApps.text(user, "_id"));
                JsonArray ids = new JsonArray();
                memberIds.forEach(ids::add);
                JsonObject fields = new JsonObject();
                fields.add("_memberIds", ids);
                c.store.update(GROUPS, OrgApps.text(group, "_id"), fields);
            }
            JsonArray added = new JsonArray();
            added.add(shown(member));
            return added;
        });
        routes.on("PUT", "api/groups/{id}/quit", c -> {
            JsonObject group = Call.found(c.store.get(GROUPS, c.param("id")));
            removeMember(c.store, group, c.userId());
            return null;
        });
        routes.on("DELETE", "api/groups/{id}/members/{userId}", c -> {
            removeMember(c.store, owned(c), c.param("userId"));
            return null;
        });
        routes.on("DELETE", "api/groups/{id}", c -> {
            c.store.delete(GROUPS, OrgApps.text(owned(c), "_id"));
            return null;
        });
        routes.on("GET", "api/v2/groups/{id}/members", c -> group(c.store, Call.found(c.store.get(GROUPS, c.param("id")))).get("hasMembers"));
        routes.on("GET", "api/v3/groups/{id}/members", c -> {
            List<JsonObject> members = new ArrayList<>();
            group(c.store, Call.found(c.store.get(GROUPS, c.param("id")))).getAsJsonArray("hasMembers")
                    .forEach(member -> members.add(member.getAsJsonObject()));
            return page(c, members);
        });
        // The caller's groups in all organizations, each with its organization (the group chat
        // pickers put them under the organization's name).
        routes.on("GET", "api/groups", c -> {
            JsonArray groups = new JsonArray();
            for (JsonObject group : c.store.list(GROUPS, g -> g.has("_memberIds") && g.get("_memberIds").toString().contains("\"" + c.userId() + "\""))) {
                groups.add(group(c.store, group));
            }
            return groups;
        });
        // An owner or administrator takes a member out of the organization (CoreApi
        // removeOrganizationMember); a last workspace that named it is cleared.
        routes.on("DELETE", "api/core/remove-organization-member/{organizationId}/{id}", c -> {
            String organizationId = c.param("organizationId");
            String level = Levels.of(c.store, OrgApps.text(Call.found(OrgApps.memberOf(c.store, organizationId, c.userId())), "_roleId"));
            if (!Levels.OWNER.equals(level) && !Levels.ADMIN.equals(level)) {
                throw new Call.Failure(403, "Forbidden", "Only an administrator removes members");
            }
            c.store.delete(Organizations.MEMBERS, OrgApps.text(Call.found(OrgApps.memberOf(c.store, organizationId, c.param("id"))), "_id"));
            JsonObject preference = Preferences.of(c.store, c.param("id"));
            if (organizationId.equals(OrgApps.text(preference, "lastWorkspace"))) {
                JsonObject none = new JsonObject();
                none.addProperty("lastWorkspace", "");
                c.store.update(Preferences.PREFERENCES, OrgApps.text(preference, "_id"), none);
            }
            return null;
        });
        // A member's profile: the membership with the projects of the organization that the user
        // has joined (projectExperience) and the organization's teams that hold the user (teams).
        routes.on("GET", "api/organizations/{id}/members/detail", c -> {
            JsonObject member = shown(Call.found(OrgApps.memberOf(c.store, c.param("id"), c.query("_userId"))));
            member.add("projectExperience", Reports.joinedProjects(c.store, c.param("id"), c.query("_userId")));
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject in : c.store.list(TEAM_MEMBERS, "_userId", String.valueOf(c.query("_userId")))) {
                JsonObject team = c.store.get(TEAMS, OrgApps.text(in, "_teamId"));
                if (team != null && c.param("id").equals(OrgApps.text(team, "_organizationId"))) {
                    teams.add(team);
                }
            }
            member.add("teams", Call.array(counted(c.store, teams)));
            return member;
        });
        // The organizations of a user, as the caller sees them.
        routes.on("GET", "api/users/{userId}/organizations", c -> {
            JsonArray organizations = new JsonArray();
            for (JsonObject member : c.store.list(Organizations.MEMBERS, "_userId", c.param("userId"))) {
                JsonObject organization = c.store.get(Organizations.ORGANIZATIONS, OrgApps.text(member, "_boundToObjectId"));
                if (organization != null && "organization".equals(OrgApps.text(member, "boundToObjectType"))) {
                    organizations.add(Organizations.shown(c, organization));
                }
            }
            return organizations;
        });
        // An invitation by email: a user with that address joins as a member ("0"); for an
        // address that nobody has signed up with, the invitation is kept (kind "invitations").
        routes.on("POST", "api/organizations/{id}/members/email", c -> {
            String organizationId = c.param("id");
            Call.found(c.store.get(Organizations.ORGANIZATIONS, organizationId));
            JsonObject inviter = OrgApps.memberOf(c.store, organizationId, c.userId());
            JsonObject role = inviter == null ? null : OrgApps.roleOf(c.store, organizationId, OrgApps.text(inviter, "roleLevel"));
            if (role == null || !role.getAsJsonArray("permissions").toString().contains("\"organization.post.member\"")) {
                throw new Call.Failure(403, "Forbidden", "No permission to invite members");
            }
            String email = c.required("email").trim().toLowerCase(java.util.Locale.ROOT);
            JsonObject user = c.store.find(Accounts.USERS, "email", email);
            if (user == null) {
                JsonObject invitation = new JsonObject();
                invitation.addProperty("_organizationId", organizationId);
                invitation.addProperty("email", email);
                invitation.addProperty("_inviterId", c.userId());
                c.store.insert(INVITATIONS, invitation);
            } else if (OrgApps.memberOf(c.store, organizationId, user.get("_id").getAsString()) == null) {
                Organizations.addMember(c.store, organizationId, user, Levels.MEMBER);
            }
            return null;
        });
        // A member's tasks in the organization's projects (the profile's Tasks tab), paged.
        routes.on("GET", "api/organizations/{id}/tasks", c -> {
            java.util.Set<String> projects = new java.util.HashSet<>();
            for (JsonObject project : c.store.list(Projects.PROJECTS, "_organizationId", c.param("id"))) {
                projects.add(OrgApps.text(project, "_id"));
            }
            String executorId = c.query("_executorId");
            return page(c, c.store.list("tasks", t -> projects.contains(OrgApps.text(t, "_projectId"))
                    && (executorId == null || executorId.equals(OrgApps.text(t, "_executorId")))));
        });
        // A member's events (the profile's Schedule tab): those that the member's user created or
        // is involved in, overlapping the dates asked (ISO strings compare in time order).
        routes.on("GET", "api/members/{id}/events", c -> {
            String userId = OrgApps.text(Call.found(c.store.get(Organizations.MEMBERS, c.param("id"))), "_userId");
            String start = c.query("startDate");
            String end = c.query("endDate");
            return Call.array(c.store.list("events", e -> (userId.equals(OrgApps.text(e, "_creatorId"))
                    || (e.has("involveMembers") && e.get("involveMembers").toString().contains("\"" + userId + "\"")))
                    && (end == null || OrgApps.text(e, "startDate").compareTo(end) < 0)
                    && (start == null || OrgApps.text(e, "endDate").compareTo(start) >= 0)));
        });
        routes.on("GET", "api/organizations/{id}/setting", c ->
                Organizations.shown(c, Call.found(c.store.get(Organizations.ORGANIZATIONS, c.param("id")))));
    }

    /**
     * A membership as the app reads a Member: "_id" is the user's id and "_memberId" the
     * membership's own id.
     */
    static JsonObject shown(JsonObject member) {
        JsonObject shown = member.deepCopy();
        shown.addProperty("_memberId", OrgApps.text(member, "_id"));
        shown.addProperty("_id", OrgApps.text(member, "_userId"));
        if (!shown.has("profile")) {
            // The organization's card of the member starts from the account's name and contacts.
            JsonObject profile = new JsonObject();
            for (String field : new String[] {"name", "email", "phone"}) {
                if (member.has(field)) {
                    profile.add(field, member.get(field));
                }
            }
            shown.add("profile", profile);
        }
        // The initials that the app groups (letter headers) and matches members by.
        String name = OrgApps.text(shown.getAsJsonObject("profile"), "name");
        shown.addProperty("py", initials(name.isEmpty() ? OrgApps.text(member, "name") : name));
        return shown;
    }

    /** Each word's first letter (words parted by spaces), a Chinese character's pinyin initial, upper-cased: "Carla Diaz" gives "CD". */
    static String initials(String name) {
        StringBuilder py = new StringBuilder();
        boolean wordStart = true;
        for (char ch : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
            if (pinyin != null && pinyin.length > 0) {
                py.append(pinyin[0].charAt(0));
            } else if (wordStart && Character.isLetterOrDigit(ch)) {
                py.append(ch);
            }
            wordStart = Character.isWhitespace(ch);
        }
        return py.toString().toUpperCase(Locale.ROOT);
    }

    /** The group of the path's id, which the caller owns. */
    private static JsonObject owned(Call c) {
        JsonObject group = Call.found(c.store.get(GROUPS, c.param("id")));
        if (!c.userId().equals(OrgApps.text(group, "_ownerId"))) {
            throw new Call.Failure(403, "Forbidden", "Only the group's owner may do this");
        }
        return group;
    }

    /** The group without that user among its members. */
    private static void removeMember(Store store, JsonObject group, String userId) {
        JsonArray memberIds = new JsonArray();
        for (String id : Works.strings(group.get("_memberIds"))) {
            if (!id.equals(userId)) {
                memberIds.add(id);
            }
        }
        JsonObject fields = new JsonObject();
        fields.add("_memberIds", memberIds);
        store.update(GROUPS, OrgApps.text(group, "_id"), fields);
    }

    /** A group as the app's Group: its members (hasMembers, as Member rows) and their count. */
    static JsonObject group(Store store, JsonObject group) {
        JsonObject shown = group.deepCopy();
        JsonArray members = new JsonArray();
        for (String userId : Works.strings(group.get("_memberIds"))) {
            JsonObject member = OrgApps.memberOf(store, OrgApps.text(group, "_organizationId"), userId);
            if (member != null) {
                members.add(shown(member));
            }
        }
        shown.add("hasMembers", members);
        shown.addProperty("membersCount", members.size());
        JsonObject organization = store.get(Organizations.ORGANIZATIONS, OrgApps.text(group, "_organizationId"));
        if (organization != null) {
            JsonObject brief = new JsonObject();
            brief.add("_id", organization.get("_id"));
            brief.add("name", organization.get("name"));
            shown.add("organization", brief);
        }
        return shown;
    }

    static List<JsonObject> shown(List<JsonObject> members) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject member : members) {
            shown.add(shown(member));
        }
        return shown;
    }

    /** The organization's members, in the order they joined. */
    static List<JsonObject> members(Store store, String organizationId) {
        return store.list(Organizations.MEMBERS, m -> organizationId != null
                && organizationId.equals(OrgApps.text(m, "_boundToObjectId"))
                && "organization".equals(OrgApps.text(m, "boundToObjectType")));
    }

    /** The members with the email of their account where the membership has none (one added later). */
    private static List<JsonObject> withEmails(Store store, List<JsonObject> members) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject member : members) {
            JsonObject user = store.get(Accounts.USERS, OrgApps.text(member, "_userId"));
            if (!member.has("email") && user != null && user.has("email") && !user.get("email").isJsonNull()) {
                member = member.deepCopy();
                member.add("email", user.get("email"));
            }
            found.add(member);
        }
        return found;
    }

    /** The members of a team (those that "teammembers" put in it); the root team (the organization's id) has all. */
    static List<JsonObject> teamMembers(Store store, String teamId) {
        if (store.get(Organizations.ORGANIZATIONS, teamId) != null) {
            return members(store, teamId);
        }
        JsonObject team = Call.found(store.get(TEAMS, teamId));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject in : store.list(TEAM_MEMBERS, "_teamId", teamId)) {
            JsonObject member = OrgApps.memberOf(store, OrgApps.text(team, "_organizationId"), OrgApps.text(in, "_userId"));
            if (member != null) {
                found.add(member);
            }
        }
        return found;
    }

    /** The team of that id (Team); an organization's id names its root team, which holds all its members. */
    static JsonObject team(Store store, String teamId) {
        JsonObject organization = store.get(Organizations.ORGANIZATIONS, teamId);
        JsonObject team = organization == null ? store.get(TEAMS, teamId) : new JsonObject();
        if (organization != null) {
            team.addProperty("_id", teamId);
            team.addProperty("_organizationId", teamId);
            team.addProperty("name", OrgApps.text(organization, "name"));
        } else if (team != null) {
            team = team.deepCopy();
        }
        if (team != null) {
            team.addProperty("membersCount", teamMembers(store, teamId).size());
        }
        return team;
    }

    /** The teams, each with its members' count (Team's membersCount). */
    static List<JsonObject> counted(Store store, List<JsonObject> teams) {
        List<JsonObject> counted = new ArrayList<>();
        for (JsonObject team : teams) {
            counted.add(team(store, OrgApps.text(team, "_id")));
        }
        return counted;
    }

    /** The link of the team to the project, or null. */
    static JsonObject projectTeam(Store store, String teamId, String projectId) {
        for (JsonObject link : store.list(PROJECT_TEAMS, "_projectId", projectId)) {
            if (teamId.equals(OrgApps.text(link, "_teamId"))) {
                return link;
            }
        }
        return null;
    }

    /** The teams that joined the project. */
    static List<JsonObject> projectTeams(Store store, String projectId) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject link : store.list(PROJECT_TEAMS, "_projectId", projectId == null ? "" : projectId)) {
            JsonObject team = team(store, OrgApps.text(link, "_teamId"));
            if (team != null) {
                teams.add(team);
            }
        }
        return teams;
    }

    /** The members that belong to none of the organization's teams. */
    static List<JsonObject> unassigned(Store store, String organizationId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject member : members(store, organizationId)) {
            boolean inTeam = false;
            for (JsonObject in : store.list(TEAM_MEMBERS, "_userId", OrgApps.text(member, "_userId"))) {
                JsonObject team = store.get(TEAMS, OrgApps.text(in, "_teamId"));
                inTeam |= team != null && organizationId.equals(OrgApps.text(team, "_organizationId"));
            }
            if (!inTeam) {
                found.add(member);
            }
        }
        return found;
    }

    /** MemberListResponse / GroupListResponse: one page after "pageToken", with the total. */
    static JsonObject page(Call c, List<JsonObject> all) {
        String token = c.query("pageToken");
        int offset = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int size = c.intQuery("pageSize", 30);
        if (size <= 0) {
            size = 30;
        }
        JsonObject page = Call.result(Call.page(all, offset, size));
        page.addProperty("nextPageToken", offset + size < all.size() ? String.valueOf(offset + size) : "");
        page.addProperty("totalSize", all.size());
        return page;
    }
}
