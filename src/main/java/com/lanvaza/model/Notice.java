package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * An announcement shown as a banner, optionally with a link, for all apps or only for some.
 */
public class Notice implements Serializable {

    @SerializedName("_id")
    private String id;
    private String content;
    private HyperLink hyperLink;
    private List<String> apps;

    public static class HyperLink implements Serializable {
        private String title;
        private String address;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }
    }

    /** Whether the notice shows beside the given app: a notice naming no app shows beside all. */
    public boolean applies(Feature feature) {
        if (apps == null || apps.isEmpty()) {
            return true;
        }
        return feature != null && (apps.contains(feature.appName) || apps.contains(feature.name));
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public HyperLink getHyperLink() {
        return hyperLink;
    }
}
