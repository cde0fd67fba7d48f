/*
 * Describes one favorite: the referenced object's id and type, a status, its own id and a flag,
 * with the object itself held untyped in data.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class FavoritesModel implements Serializable {

    /**
     * Declared as Object, so readers must check or cast its runtime type; setData stores any
     * value, null included.
     */
    private Object data;
    private String refId;
    private String refType;
    private String status;
    private String _id;
    private boolean isFavorite;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefType() {
        return refType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String get_id() {
        return _id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }
}
