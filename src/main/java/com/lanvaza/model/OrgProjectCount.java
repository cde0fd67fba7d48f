/*
 * Holds project counts for an organization in categories (archived, joined, public, starred,
 * suspended, ungrouped) plus a total. It is a plain bean filled by field name, with two keys
 * remapped.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

public class OrgProjectCount {
    /**
     * Primitive longs default to 0, so a category missing from the input reads as zero rather than
     * null.
     */
    private long all;
    private long archived;
    private long joined;
    /**
     * public is a Java keyword and cannot be a field name, so the JSON key public is mapped onto
     * publicProjectCount here.
     */
    @SerializedName("public")
    private long publicProjectCount;
    private long starred;
    private long suspended;
    /**
     * Key matching is case-sensitive, so the lower-case key ungrouped would not reach the
     * camel-case field without this mapping.
     */
    @SerializedName("ungrouped")
    private long unGrouped;

    public long getAll() {
        return all;
    }

    public long getArchived() {
        return archived;
    }

    public long getJoined() {
        return joined;
    }

    public long getPublicProjectCount() {
        return publicProjectCount;
    }

    public long getStarred() {
        return starred;
    }

    public long getSuspended() {
        return suspended;
    }

    public long getUnGrouped() {
        return unGrouped;
    }

    public void setAll(long all) {
        this.all = all;
    }

    public void setArchived(long archived) {
        this.archived = archived;
    }

    public void setJoined(long joined) {
        this.joined = joined;
    }

    public void setPublicProjectCount(long publicProjectCount) {
        this.publicProjectCount = publicProjectCount;
    }

    public void setStarred(long starred) {
        this.starred = starred;
    }

    public void setSuspended(long suspended) {
        this.suspended = suspended;
    }

    public void setUnGrouped(long unGrouped) {
        this.unGrouped = unGrouped;
    }
}
