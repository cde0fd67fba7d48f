// Stand-in backend (not the product's server): a project's test cases (TestCase), made by another
// person's web client, then read, edited and commented on by the app's test case screen.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Test cases; a project gets its test case type (a "testcase" scene field config) with its first case. */
final class TestCases implements Area {
    static final String TEST_CASES = "testcases";

    @Override
    public void register(Routes routes) {
        // The web client's create: title, _projectId, _executorId, involveMembers, priority,
        // caseType, precondition, steps; the involved people hear of it in their inbox.
        routes.on("POST", "api/testcases", this::create);
        routes.on("GET", "api/testcases/{id}", c -> shown(c, found(c)));
        routes.on("GET", "api/testcases/{id}/tags", c -> tags(c, found(c)));
        routes.on("PUT", "api/testcases/{id}/title", c -> set(c, "title", c.required("title")));
        routes.on("PUT", "api/testcases/{id}/precondition", c -> set(c, "precondition", c.body().get("precondition")));
        routes.on("PUT", "api/testcases/{id}/priority", c -> set(c, "priority", c.body().get("priority")));
        routes.on("PUT", "api/testcases/{id}/case-type", c -> set(c, "caseType", c.body().get("caseType")));
        routes.on("PUT", "api/testcases/{id}/executor-id", c -> set(c, "_executorId", c.body().get("_executorId")));
        routes.on("PUT", "api/testcases/{id}/flowstatus-id", c -> set(c, "_flowstatusId", c.body().get("_flowstatusId")));
        routes.on("PUT", "api/testcases/{id}/involveMembers", c -> set(c, "involveMembers", c.body().get("involveMembers")));
        routes.on("PUT", "api/testcases/{id}/tagIds", c -> {
            set(c, "tagIds", c.body().get("tagIds"));
            JsonObject answer = new JsonObject();
            answer.add("tagIds", c.body().get("tagIds"));
            return answer;
        });
        routes.on("POST", "api/testcases/{id}/archive", c -> set(c, "isArchived", new com.google.gson.JsonPrimitive(true)));
        routes.on("DELETE", "api/testcases/{id}/archive", c -> set(c, "isArchived", new com.google.gson.JsonPrimitive(false)));
        routes.on("GET", "api/testcases/{id}/activities", c -> {
            String id = found(c).get("_id").getAsString();
            return Call.array(c.store.list(Events.ACTIVITIES, a -> id.equals(Projects.text(a, "_boundToObjectId"))));
        });
        routes.on("GET", "api/testcases/{id}/objectlinkeds", c -> Call.array(c.store.list("objectlinks",
                l -> found(c).get("_id").getAsString().equals(Projects.text(l, "_parentId")))));
        routes.on("POST", "api/testcases/{id}/activities", c -> Posts.comment(c, "testcase", found(c).get("_id").getAsString()));
    }

    private Object create(Call c) {
        JsonObject fields = c.body();
        c.required("title");
        JsonObject project = Projects.project(c, c.required("_projectId"));
        String projectId = project.get("_id").getAsString();
        fields.addProperty("_projectId", projectId);
        fields.add("_organizationId", project.get("_organizationId"));
        fields.addProperty("_creatorId", c.userId());
        fields.addProperty("_scenariofieldconfigId", typeOf(c, projectId, c.userId()));
        if (!fields.has("priority")) {
            fields.addProperty("priority", 0);
        }
        fields.addProperty("isArchived", false);
        JsonObject kept = c.store.insert(TEST_CASES, fields);
        Inbox.notifyInvolved(c.store, c.userId(), kept, "testcase", Works.strings(kept.get("involveMembers")));
        return shown(c, kept);
    }

    /** The project's test case type: the one it has, else a new default one. */
    private static String typeOf(Call c, String projectId, String userId) {
        List<JsonObject> types = c.store.list(Tasks.TASK_TYPES, t -> projectId.equals(Projects.text(t, "_projectId"))
                && "testcase".equals(Projects.text(t, "objectType")));
        if (!types.isEmpty()) {
            return types.get(0).get("_id").getAsString();
        }
        JsonObject type = new JsonObject();
        type.addProperty("_projectId", projectId);
        type.addProperty("_creatorId", userId);
        type.addProperty("objectType", "testcase");
        type.addProperty("name", "Test case");
        type.addProperty("isDefault", true);
        type.addProperty("displayed", true);
        JsonArray list = new JsonArray();
        for (String fieldType : new String[] {"precondition", "steps", "priority", "caseType", "tag"}) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldType", fieldType);
            field.addProperty("displayed", true);
            list.add(field);
        }
        type.add("scenariofields", list);
        return c.store.insert(Tasks.TASK_TYPES, type).get("_id").getAsString();
    }

    private static JsonObject found(Call c) {
        return Call.found(c.store.get(TEST_CASES, c.param("id")));
    }

    private static JsonObject set(Call c, String field, JsonElement value) {
        JsonObject fields = new JsonObject();
        fields.add(field, value);
        return shown(c, c.store.update(TEST_CASES, found(c).get("_id").getAsString(), fields));
    }

    private static JsonObject set(Call c, String field, String value) {
        return set(c, field, new com.google.gson.JsonPrimitive(value));
    }

    private static JsonArray tags(Call c, JsonObject testCase) {
        JsonArray tags = new JsonArray();
        for (String id : Works.strings(testCase.get("tagIds"))) {
            JsonObject tag = c.store.get("tags", id);
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /** The case with its executor, its followers (involvers) and its project's name. */
    private static JsonObject shown(Call c, JsonObject testCase) {
        JsonObject answer = testCase.deepCopy();
        answer.add("executor", Events.person(c.store, Projects.text(testCase, "_executorId")));
        JsonArray involvers = new JsonArray();
        for (String id : Works.strings(testCase.get("involveMembers"))) {
            JsonElement member = Events.person(c.store, id);
            if (member != null) {
                involvers.add(member);
            }
        }
        answer.add("involvers", involvers);
        answer.add("tags", tags(c, testCase));
        return answer;
    }
}
