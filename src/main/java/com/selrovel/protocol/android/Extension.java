/*
 * Base class of overridable hooks that supply connection settings, each defaulting to empty, null
 * or zero. The vhost comes from the app's manifest meta-data and the env from the params map.
 * buildUri joins the SDK version, vhost, the URL-encoded user id and the remaining params into the
 * connection URI.
 */
package com.selrovel.protocol.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.codec.MessageCodec;
import com.selrovel.protocol.util.StringUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Extension implements TokenListener {

    private Context context;

    /**
     * Reads a string entry from the manifest meta-data of the app's own package, returning null
     * when there is no meta-data bundle or the package is not found; context must be set before
     * this runs.
     */
    private String getMetaData(String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return null;
            }
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    protected Map<String, String> getParams() {
        return Collections.emptyMap();
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public byte[] getPayload() {
        return null;
    }

    public URI getUrl() {
        return null;
    }

    public URI getFallbackUrl() {
        return null;
    }

    public Map<String, String> getCookies() {
        return null;
    }

    public MessageCodec getCodec() {
        return null;
    }

    public long getTimeout() {
        return 0;
    }

    public String getVhost() {
        return getMetaData("lwp.vhost");
    }

    /**
     * Returns null when getParams returns null or has no env key.
     */
    public String getEnv() {
        Map<String, String> result = getParams();
        if (result != null) {
            return result.get("env");
        } else {
            return null;
        }
    }

    /**
     * Builds a new map on each call; code 2 maps to the typing route, and getRouteIds below maps
     * the typing send route to 1.
     */
    public Map<Integer, String> getRouteByCode() {
        Map<Integer, String> routeIds = new HashMap<Integer, String>();
        routeIds.put(2, "/s/typing");
        return routeIds;
    }

    public Map<String, Integer> getRouteIds() {
        Map<String, Integer> routeIds = new HashMap<String, Integer>();
        routeIds.put("/r/Typing/send", 1);
        return routeIds;
    }

    public URI buildUri() {
        Map<String, String> params = getParams();
        StringBuilder builder = new StringBuilder();
        // Each param except uid becomes key=value&, so the query ends with an ampersand when any
        // param remains; keys and values are appended as given.
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                // uid is appended separately below
                if ("uid".equalsIgnoreCase(entry.getKey())) continue;
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        String uid = UserSession.getUid();
        // A null or empty uid skips encoding, and an encoding failure keeps the raw uid.
        if(StringUtils.isNotEmpty(uid)) {
            try {
                uid = URLEncoder.encode(uid,"UTF-8");
            }catch (Exception e) {
                // ignore exception
            }
        }
        return URI.create(String.format("https://vip.service.example/alfa?sdkver=%s&vhost=%s&dver=%s&os=android&uid=%s&%s",
                Config.sdkVersion, getVhost() == null? "":getVhost(), 3, uid, builder.toString()));
    }

    public int getRetryCount() {
        return 0;
    }

    public void onInit() {
    }
    
}
