package com.lanvaza.model.customfield;

import java.io.Serializable;

/**
 * An option row in a project's preview; its type tells which option it is.
 */
public class ProjectPreviewOptionItem implements Serializable {

    private int type;

    public ProjectPreviewOptionItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
