// Stand-in backend (not the product's server): the published app version that the app's update
// check reads (UpdateLogic.checkForUpdate from settings, NotificationCenter on home) as the version
// file of its update host, and that version's package, which the runner routes to this server.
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
            JsonObject newest = newest(c);
            JsonObject update = new JsonObject();
            update.add("version", newest.get("version"));
            update.add("description", newest.get("description"));
            JsonObject file = update.deepCopy();
            file.add("build", newest.get("version"));
            file.add("update", update);
            return file;
        });
        // The package of the newest version (its "package", base64), which the update
        // notification's tap downloads (UpdateLogic.getApkUrl for a release build).
        routes.open("GET", "app-latest.apk", c -> {
            JsonObject newest = newest(c);
            if (!newest.has("package")) {
                throw new Call.Failure(404, "NotFound", "No package for the newest version");
            }
            return new Routes.Raw("application/vnd.android.package-archive",
                    java.util.Base64.getDecoder().decode(newest.get("package").getAsString()));
        });
    }

    private static JsonObject newest(Call c) {
        JsonObject newest = null;
        for (JsonObject release : c.store.list(RELEASES)) {
            if (newest == null || release.get("version").getAsLong() > newest.get("version").getAsLong()) {
                newest = release;
            }
        }
        if (newest == null) {
            throw new Call.Failure(404, "NotFound", "No published version");
        }
        return newest;
    }
}
