/*
 * Wraps a single bound object type string; the getter is marked Nullable, so callers must handle a
 * missing value.
 */
package com.lanvaza.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class WorkMeta implements Serializable{

    private String boundToObjectType;

    @Nullable
    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }
}
