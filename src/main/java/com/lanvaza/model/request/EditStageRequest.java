/*
 * Request body carrying only a stage's new name, readable and settable.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class EditStageRequest implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
