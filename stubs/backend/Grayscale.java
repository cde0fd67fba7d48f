// Stand-in backend (not the product's server): feature switches (grayscale configs) in stubs/backend/Backend.
package backend;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Grayscale configs are kept as GrayscaleConfig reads them (kind "grayscale"): one without an
 * "organizationId" holds for every user, one with it for the members of that organization.
 */
final class Grayscale implements Area {

    static final String GRAYSCALE = "grayscale";

    @Override
    public void register(Routes routes) {
        routes.on("GET", "gray/v1/users/settings:unionAll", c -> Call.result(c.store.list(GRAYSCALE,
                config -> !config.has("organizationId") || config.get("organizationId").isJsonNull())));
        routes.on("GET", "api/users/urbs-feature-union-organizations", c -> {
            Set<String> organizationIds = new HashSet<>();
            for (JsonObject member : c.store.list(Organizations.MEMBERS, "_userId", c.userId())) {
                organizationIds.add(member.get("_boundToObjectId").getAsString());
            }
            return Call.result(c.store.list(GRAYSCALE, config -> config.has("organizationId")
                    && !config.get("organizationId").isJsonNull()
                    && organizationIds.contains(config.get("organizationId").getAsString())));
        });
    }
}
