// Stand-in backend (not the product's server): project templates in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Project templates are kept as ProjectTemplate reads them (kind "projecttemplates": _id, name,
 * description, categories, labels, isDemo), with what a project made from one starts with: its
 * apps ("apps": the app keys that the app's preview names, e.g. "tasks") and the stages of its
 * task list ("stages"). The server's own catalog of templates is written into the store the first
 * time templates are read, when the store holds none; every answer is then read from the store.
 * The "live" lists answer the same templates in the ProjectTemplate2 form (id, name, labels,
 * payload), grouped by category for the category list.
 */
final class ProjectTemplates implements Area {

    static final String TEMPLATES = "projecttemplates";

    /** The catalog: name, category, description, apps, stages of the first task list (and proTemplateType). */
    private static final String[][] CATALOG = {
            {"Blank project", "blank", "Start from an empty project", "tasks posts works events projectinfoapp", "To do,Doing,Done"},
            {"Kanban", "general", "Plan work on a board of stages", "tasks tasklist posts works events", "To do,Doing,Done"},
            {"Product launch", "product", "Track a launch from plan to release", "tasks posts works events projectinfoapp", "Plan,Build,Release"},
            {"Marketing campaign", "marketing", "Run a campaign with its posts and files", "posts works events projectinfoapp tasks", "Ideas,Running,Reviewed"},
            {"Scrum", "product", "Plan sprints from stories and bugs", "story bug sprint tasks posts works", "To do,Doing,Done", "scrum"},
            {"Team wiki", "general", "Write the team's documents in folders", "thoughts tasks posts works", "To do,Doing,Done"},
    };

    @Override
    public void register(Routes routes) {
        // The sign-up's template picker: demo templates of the asked industry category.
        routes.on("GET", "api/projecttemplates/demos", c -> Call.array(templates(c.store, t ->
                bool(t, "isDemo") && has(t, "categories", c.query("category")))));
        // The new-project sheet: the templates for the usage ("usage:organization,bindDD:no,lang:en").
        routes.on("GET", "api/core/get-templates/{tabId}", c -> Call.array(templates(c.store, t ->
                has(t, "labels", usage(c.param("tabId"))))));
        // The home's template explorer (ProjectTemplate2): those that carry every label asked for.
        routes.on("GET", "api/project-template/live/recommend", c -> {
            String asked = c.query("label");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : templates(c.store, t -> true)) {
                boolean all = true;
                for (String label : asked == null || asked.isEmpty() ? new String[0] : asked.split(",")) {
                    all &= has(t, "labels", label) || label.startsWith("bindDD:") || label.startsWith("lang:");
                }
                if (all) {
                    found.add(live(t));
                }
            }
            int limit = c.intQuery("limit", 20);
            return Call.result(Call.page(found, (c.intQuery("page", 1) - 1) * limit, limit));
        });
        // The template screen's tabs: one category each, with its templates.
        routes.on("GET", "api/project-template-category/live", c -> {
            Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
            for (JsonObject t : templates(c.store, t -> true)) {
                for (JsonElement category : t.getAsJsonArray("categories")) {
                    byCategory.computeIfAbsent(category.getAsString(), k -> new ArrayList<>()).add(live(t));
                }
            }
            List<JsonObject> categories = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> entry : byCategory.entrySet()) {
                JsonObject category = new JsonObject();
                category.addProperty("id", entry.getKey());
                category.addProperty("name", entry.getKey());
                category.addProperty("sort", categories.size());
                category.add("templates", Call.result(entry.getValue()));
                categories.add(category);
            }
            return Call.result(categories);
        });
        routes.on("GET", "api/projecttemplates/{id}/preview", c -> preview(template(c, c.param("id"))));
        routes.on("GET", "api/core/get-template-preview/{id}", c -> preview(template(c, c.param("id"))));
        // AddTemplateProjectReq: a project with the template's apps and task list.
        routes.on("POST", "api/projects/from-template", c -> {
            JsonObject template = template(c, c.required("_projectTemplateId"));
            JsonObject fields = c.body();
            fields.addProperty("proTemplateType", text(template, "proTemplateType"));
            fields.addProperty("normalType", text(template, "normalType"));
            List<String> apps = new ArrayList<>();
            for (JsonElement app : template.getAsJsonArray("apps")) {
                apps.add(app.getAsString());
            }
            List<String> stages = new ArrayList<>();
            for (JsonElement stage : template.getAsJsonArray("stages")) {
                stages.add(stage.getAsString());
            }
            return Projects.create(c, fields, apps, stages);
        });
    }

    /** The templates of the store that pass the filter; the catalog is written in first when there are none. */
    static List<JsonObject> templates(Store store, java.util.function.Predicate<JsonObject> filter) {
        synchronized (store) {
            if (store.list(TEMPLATES).isEmpty()) {
                for (String[] entry : CATALOG) {
                    JsonObject template = new JsonObject();
                    template.addProperty("name", entry[0]);
                    template.addProperty("description", entry[2]);
                    template.add("categories", array(entry[1]));
                    template.add("labels", array("usage:organization", "usage:personal", entry[1]));
                    template.addProperty("isDemo", true);
                    template.add("apps", array(entry[3].split(" ")));
                    template.add("stages", array(entry[4].split(",")));
                    if (entry.length > 5) {
                        template.addProperty("proTemplateType", entry[5]);
                    }
                    store.insert(TEMPLATES, template);
                }
            }
        }
        return store.list(TEMPLATES, filter);
    }

    private static JsonObject template(Call c, String id) {
        templates(c.store, t -> false);
        return Call.found(c.store.get(TEMPLATES, id));
    }

    /** ProjectTemplatePreview: the apps (Project.Application: name, order) and the task list's stages. */
    private static JsonObject preview(JsonObject template) {
        JsonArray applications = new JsonArray();
        int order = 0;
        for (JsonElement app : template.getAsJsonArray("apps")) {
            JsonObject application = new JsonObject();
            application.addProperty("name", app.getAsString());
            application.addProperty("order", order++);
            applications.add(application);
        }
        JsonArray stages = new JsonArray();
        order = 0;
        for (JsonElement name : template.getAsJsonArray("stages")) {
            JsonObject stage = new JsonObject();
            stage.addProperty("name", name.getAsString());
            stage.addProperty("order", order++);
            stages.add(stage);
        }
        JsonObject taskList = new JsonObject();
        taskList.add("stages", stages);
        JsonArray taskLists = new JsonArray();
        taskLists.add(taskList);
        JsonObject preview = new JsonObject();
        preview.add("applications", applications);
        preview.add("taskLists", taskLists);
        return preview;
    }

    /** The template in the ProjectTemplate2 form. */
    private static JsonObject live(JsonObject template) {
        JsonObject live = new JsonObject();
        live.addProperty("id", text(template, "_id"));
        live.addProperty("name", text(template, "name"));
        live.add("labels", template.get("labels"));
        live.addProperty("createTime", text(template, "created"));
        live.addProperty("updateTime", text(template, "updated"));
        JsonObject payload = new JsonObject();
        payload.addProperty("description", text(template, "description"));
        payload.add("logo", template.get("logo"));
        live.add("payload", payload);
        return live;
    }

    /** The "usage:..." part of the templates' tab key. */
    private static String usage(String key) {
        for (String part : key.split(",")) {
            if (part.startsWith("usage:")) {
                return part;
            }
        }
        return "usage:organization";
    }

    private static boolean has(JsonObject object, String field, String value) {
        return value != null && object.has(field) && object.get(field).isJsonArray()
                && object.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

    private static boolean bool(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static String text(JsonObject object, String field) {
        return Projects.text(object, field);
    }
}
