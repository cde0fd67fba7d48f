/*
 * Builds the preview URL for the thoughts service. The base URL comes from a newly built API
 * config. The query carries the file id, the project id as boundId, fixed boundType, action and
 * withTitle values, the Gson JSON of CustomStyles and the access token. buildUrl then joins the
 * parameters onto the base URL.
 */
package com.lanvaza.lanvaza.thoughts;

import com.google.gson.Gson;
import com.lanvaza.lanvaza.client.config.LanvazaApiConfigBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ThoughtsHelper {
    private static String buildUrl(final Map<String, String> parameters, String url){
        // With no parameters, the result is the empty string, not the bare URL.
        if (parameters == null || parameters.isEmpty()){
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        builder.append(url).append("?");
        final Iterator<Map.Entry<String, String>> itr = parameters.entrySet().iterator();
        while (itr.hasNext()){
            final Map.Entry<String, String> entry = itr.next();
            final String value = entry.getValue();
            // Entries come from a HashMap, so their order in the query is unspecified. Example:
            // url "u" with {a=1, b=2} builds "u?a=1&b=2&" here.
            builder.append(entry.getKey()).append("=").append(value).append("&");
        }
        url = builder.toString();
        // Drops the trailing "&", giving "u?a=1&b=2" in the example above.
        return url.substring(0,url.length() - 1);
    }

    private static String getBaseUrl() {
        // A new config is built on every call, so each URL picks up whatever base the builder
        // returns at that moment.
        return new LanvazaApiConfigBuilder().build().getThoughtsUrl();
    }

    public static String buildPreviewUrl(String fileId, String projectId, String token){
        String baseUrl = getBaseUrl();
        CustomStyles customStyles = CustomStyles.create();
        Gson gson = new Gson();
        String json = gson.toJson(customStyles);
        //构建preview参数的Map
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("resourceId", fileId);
        urlParams.put("boundId", projectId);
        urlParams.put("boundType", "user");
        urlParams.put("action", "preview");
        urlParams.put("withTitle", "false");
        urlParams.put("styles", json);
        urlParams.put("access_token", token);
        return buildUrl(urlParams, baseUrl);
    }
}
