package app.common;

import org.json.JSONObject;

/**
 * The {@link Analytics} handed out while analytics is disabled: it tracks nothing and keeps no
 * super properties.
 */
class NoOpPushListener extends Analytics {

    NoOpPushListener() {
    }

    @Override
    public void registerSuperProperties(JSONObject props) {
    }

    @Override
    public void track(String name, JSONObject properties) {
    }
}
