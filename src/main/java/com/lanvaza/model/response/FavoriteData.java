/*
 * Records whether a referenced object is a favorite, naming that object by an id and a type
 * string.
 */
package com.lanvaza.model.response;

public class FavoriteData {
    private boolean isFavorite;
    /**
     * Gson binds the keys isFavorite, _refId and refType to these fields by their exact names,
     * including the leading underscore.
     */
    private String _refId;
    private String refType;

    public String getRefType() {
        return refType;
    }

    public String get_refId() {
        return _refId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public void set_refId(String refId) {
        this._refId = refId;
    }
}
