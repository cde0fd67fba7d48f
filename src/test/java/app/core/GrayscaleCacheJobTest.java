package app.core;

import static org.junit.Assert.assertEquals;

import backend.Backend;
import backend.SignedUp;

import com.google.gson.JsonObject;
import com.lanvaza.model.GrayscaleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The feature switches (grayscale configs) as a new version fetches and caches them: a fetch that
 * fails, as when the phone is offline, leaves the switches already cached in effect.
 */
@RunWith(RobolectricTestRunner.class)
public class GrayscaleCacheJobTest {

    @Test
    public void anOfflineFetchKeepsTheCachedSwitches() {
        Backend backend = SignedUp.start("Ann Lee");
        JsonObject config = new JsonObject();
        config.addProperty("name", "use_workspace");
        config.addProperty("value", "true");
        backend.store().insert("grayscale", config);
        GrayscaleConfigRepository grayscale = new GrayscaleConfigRepository();
        grayscale.getGrayscaleMap(true).blockingGet();
        backend.stop();

        Map<String, GrayscaleConfig> offline = grayscale.getGrayscaleMap(true).blockingGet();

        assertEquals("true", offline.get("use_workspace").getValue());
        assertEquals("true", grayscale.getCachedGrayscaleMap().get("use_workspace").getValue());
    }
}
