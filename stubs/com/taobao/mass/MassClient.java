/*
 * Stand-in for the ACCS mass-push client (com.taobao.mass), which no Maven registry serves: the
 * topics each service listens to, kept in memory.
 */
package com.taobao.mass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MassClient {

    private static final MassClient INSTANCE = new MassClient();

    private final Map<String, List<String>> topics = new HashMap<>();

    private MassClient() {
    }

    public static MassClient getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getTopicsByService(String service) {
        List<String> list = topics.get(service);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
