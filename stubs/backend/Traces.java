// Stand-in backend (not the product's server): a task's progress reports ("traces": ProgressInfo),
// their comments and likes, and the notification that a new one sends the task's people.
package backend;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Progress reports on tasks: made by the app's create screen or another person's web client. */
final class Traces implements Area {
    static final String TRACES = "traces";

    @Override
    public void register(Routes routes) {
        // ProgressInfoCreationForm: title, status, content, attachments; the answer names the task
        // (_id, _projectId) and carries the report under "trace" (ProgressInfoCreationResponse).
        routes.on("POST", "api/tasks/{id}/traces", this::create);
        // A task's reports, newest first (ListResponse: result, totalSize, nextPageToken).
        routes.on("GET", "api/tasks/{id}/traces", c -> {
            String taskId = Call.found(c.store.get(Tasks.TASKS, c.param("id"))).get("_id").getAsString();
            List<JsonObject> traces = c.store.list(TRACES, t -> taskId.equals(Projects.text(t, "_boundToObjectId"))
                    && !Posts.bool(t, "isDeleted"));
            traces.sort(Comparator.comparing((JsonObject t) -> Projects.text(t, "created")).reversed());
            JsonObject page = new JsonObject();
            page.add("result", Call.array(Call.page(traces, 0, c.intQuery("pageSize", traces.size()))));
            page.addProperty("totalSize", traces.size());
            page.addProperty("nextPageToken", "");
            return page;
        });
        routes.on("GET", "api/traces/{id}", c -> found(c));
        routes.on("DELETE", "api/traces/{id}", c -> {
            JsonObject set = new JsonObject();
            set.addProperty("isDeleted", true);
            c.store.update(TRACES, found(c).get("_id").getAsString(), set);
            return new JsonObject();
        });
        routes.on("GET", "api/traces/{id}/activities", c -> {
            String id = found(c).get("_id").getAsString();
            return Call.array(c.store.list(Events.ACTIVITIES, a -> id.equals(Projects.text(a, "_boundToObjectId"))));
        });
        routes.on("POST", "api/traces/{id}/activities", c -> {
            JsonObject trace = found(c);
            JsonObject activity = Posts.comment(c, "trace", trace.get("_id").getAsString());
            JsonObject set = new JsonObject();
            set.addProperty("activityCount", c.store.list(Events.ACTIVITIES, "_boundToObjectId", trace.get("_id").getAsString()).size());
            c.store.update(TRACES, trace.get("_id").getAsString(), set);
            return activity;
        });
        routes.on("GET", "api/traces/{id}/like", c -> Events.likes(c, found(c)));
        routes.on("POST", "api/traces/{id}/like", c -> Events.like(c, TRACES, found(c), true, "likeCount"));
        routes.on("DELETE", "api/traces/{id}/like", c -> Events.like(c, TRACES, found(c), false, "likeCount"));
    }

    private Object create(Call c) {
        JsonObject task = Call.found(c.store.get(Tasks.TASKS, c.param("id")));
        JsonObject form = c.body();
        String title = c.required("title");
        JsonObject trace = new JsonObject();
        trace.addProperty("title", title);
        trace.add("content", form.get("content"));
        trace.add("raw", form.get("raw"));
        trace.addProperty("renderMode", form.has("renderMode") ? Projects.text(form, "renderMode") : "text");
        trace.addProperty("status", form.has("status") ? form.get("status").getAsInt() : 0);
        trace.add("attachments", Posts.works(c, form.get("attachments")));
        trace.addProperty("isDeleted", false);
        trace.add("_boundToObjectId", task.get("_id"));
        trace.addProperty("boundToObjectType", "task");
        trace.addProperty("_creatorId", c.userId());
        trace.add("creator", Works.simpleUser(c.user()));
        trace.addProperty("likeCount", 0);
        trace.addProperty("activityCount", 0);
        JsonObject kept = c.store.insert(TRACES, trace);
        // The task's executor and followers hear of it (the inbox's "trace" messages).
        Set<String> people = new LinkedHashSet<>();
        if (!Projects.text(task, "_executorId").isEmpty()) {
            people.add(Projects.text(task, "_executorId"));
        }
        people.addAll(Works.strings(task.get("involveMembers")));
        Inbox.notifyInvolved(c.store, c.userId(), kept, "trace", people);
        JsonObject answer = new JsonObject();
        answer.add("_id", task.get("_id"));
        answer.add("_projectId", task.get("_projectId"));
        answer.add("trace", kept);
        return answer;
    }

    private static JsonObject found(Call c) {
        JsonObject trace = Call.found(c.store.get(TRACES, c.param("id")));
        if (Posts.bool(trace, "isDeleted")) {
            throw new Call.Failure(404, "NotFound", "Deleted");
        }
        return trace;
    }
}
