// Stand-in backend (not the product's server): the power-ups (applications) that a project can use,
// in stubs/backend/Backend.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The power-ups on offer are kept as PowerUp reads them (kind "powerups": name, type 1 for the
 * project's navigation apps, 0 for integrations, title {en, zh}, status "online", order); the
 * server's own list is written into the store the first time it is read, when the store holds
 * none. A project's applications are its apps (Projects, kind "projectapps"), named by the key of
 * their url ("lanvaza://tasks" is "tasks").
 */
final class PowerUps implements Area {

    static final String POWERUPS = "powerups";

    /** name, type, English title. */
    private static final String[][] CATALOG = {
            {"tasks", "1", "Tasks"}, {"posts", "1", "Posts"}, {"works", "1", "Files"},
            {"events", "1", "Events"}, {"projectinfoapp", "1", "Overview"}, {"groupchat", "1", "Group chat"},
            {"tasklist", "3", "Task table"}, {"github", "0", "GitHub"}, {"evernote", "0", "Evernote"},
            {"bookkeeping", "0", "Bookkeeping"}, {"thoughts", "1", "Thoughts"}, {"story", "1", "Stories"},
            {"bug", "1", "Bugs"}, {"sprint", "1", "Sprints"},
    };

    /** The English title of the power-up of that name, or null. */
    static String title(String name) {
        for (String[] entry : CATALOG) {
            if (entry[0].equals(name)) {
                return entry[2];
            }
        }
        return null;
    }

    @Override
    public void register(Routes routes) {
        routes.on("GET", "api/applications", c -> Call.array(catalog(c.store)));
        routes.on("GET", "api/core/get-application/{projectId}", c -> {
            JsonArray applications = new JsonArray();
            for (JsonObject app : c.store.list(Projects.APPS, "_boundToObjectId", c.param("projectId"))) {
                JsonObject application = new JsonObject();
                application.addProperty("name", Projects.text(app, "url").replace("lanvaza://", ""));
                application.add("order", app.get("order"));
                applications.add(application);
            }
            JsonObject answer = new JsonObject();
            answer.add("applications", applications);
            return answer;
        });
    }

    static java.util.List<JsonObject> catalog(Store store) {
        synchronized (store) {
            if (store.list(POWERUPS).isEmpty()) {
                for (int i = 0; i < CATALOG.length; i++) {
                    JsonObject powerUp = new JsonObject();
                    powerUp.addProperty("name", CATALOG[i][0]);
                    powerUp.addProperty("type", Integer.parseInt(CATALOG[i][1]));
                    JsonObject title = new JsonObject();
                    title.addProperty("en", CATALOG[i][2]);
                    title.addProperty("zh", CATALOG[i][2]);
                    powerUp.add("title", title);
                    powerUp.addProperty("status", "online");
                    powerUp.addProperty("order", i);
                    store.insert(POWERUPS, powerUp);
                }
            }
        }
        return store.list(POWERUPS);
    }
}
