/*
 * Read-only set of page and site fields that Gson fills; with no setters, values come only from
 * deserialization.
 */
package com.lanvaza.model.response;

import java.util.List;

public final class Payload {

    /**
     * Elements are typed as Object, so Gson builds them as maps, lists, strings, doubles or
     * booleans instead of typed items.
     */
    private List<Object> carousel;
    private String description;
    private String fromId;
    /**
     * ProjectTemplate2.toProjectTemplate copies this logo and the description into a
     * ProjectTemplate; it uses no other field here.
     */
    private String logo;
    private String pageDescription;
    private String previewProjectId;
    private String replaceOne;
    private String sitePeopleRange;
    private String siteProblemDesc;

    public Payload() {
    }

    public final List<Object> getCarousel() {
        return this.carousel;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getFromId() {
        return this.fromId;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getPageDescription() {
        return this.pageDescription;
    }

    public final String getPreviewProjectId() {
        return this.previewProjectId;
    }

    public final String getReplaceOne() {
        return this.replaceOne;
    }

    public final String getSitePeopleRange() {
        return this.sitePeopleRange;
    }

    public final String getSiteProblemDesc() {
        return this.siteProblemDesc;
    }
}
