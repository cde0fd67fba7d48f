/*
 * Request body holding one visibility value as a string, fixed at construction.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class VisibleRequest implements Serializable {

    private String visible;

    public VisibleRequest(String visible) {
        this.visible = visible;
    }
}
