/*
 * Carries the favorite state of one referenced item: its id, its type string and a flag, each set
 * and read through plain accessors.
 */
package com.lanvaza.lanvaza.client.response;

public class FavoriteData {
    private String _refId;
    private boolean isFavorite;
    private String refType;

    public void set_refId(String value) {
        this._refId = value;
    }

    public void setIsFavorite(boolean value) {
        this.isFavorite = value;
    }

    public void setRefType(String value) {
        this.refType = value;
    }

    public String get_refId() {
        return this._refId;
    }

    /**
     * The getter is isFavorite and the setter is setIsFavorite, for the same boolean.
     */
    public boolean isFavorite() {
        return this.isFavorite;
    }

    public String getRefType() {
        return this.refType;
    }
}
