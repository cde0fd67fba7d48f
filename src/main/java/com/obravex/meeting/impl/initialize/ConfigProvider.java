/*
 * An ActionsProvider that also exposes configuration, both as a Requester and as a fastjson
 * JSONObject.
 */
package com.obravex.meeting.impl.initialize;

import app.net.Requester;
import com.alibaba.fastjson.JSONObject;

public interface ConfigProvider extends ActionsProvider {
    Requester getConfig();
    JSONObject getConfigJson();
}
