// Stand-in backend (not the product's server): the published app version that the app's update
// check reads (UpdateLogic.checkForUpdate from settings, NotificationCenter on home) as the version
// file of its update host, which the runner routes to this server.
package backend;

import com.google.gson.JsonObject;

/**
 * Published versions are kept as kind "releases", each with its "version" (the build timestamp that
 * the app compares with its manifest's "product.timestamp") and "description". The version file
 * names the newest one in both forms that the app reads: UpdateInfo (version, description) and
 * UpgradeVersionInfo (build, update).
 */
final class Releases implements Area {

    static final String RELEASES = "releases";

    @Override
    public void register(Routes routes) {
        routes.open("GET", "android-latest.ver2", c -> {
            JsonObject newest = null;
            for (JsonObject release : c.store.list(RELEASES)) {
                if (newest == null || release.get("version").getAsLong() > newest.get("version").getAsLong()) {
                    newest = release;
                }
            }
            if (newest == null) {
                throw new Call.Failure(404, "NotFound", "No published version");
            }
            JsonObject update = new JsonObject();
            update.add("version", newest.get("version"));
            update.add("description", newest.get("description"));
            JsonObject file = update.deepCopy();
            file.add("build", newest.get("version"));
            file.add("update", update);
            return file;
        });
    }
}
