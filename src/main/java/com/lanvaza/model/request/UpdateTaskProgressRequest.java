/*
 * Request body holding one progress value, a float fixed at construction with no range check.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class UpdateTaskProgressRequest implements Serializable {

    private float progress;

    public UpdateTaskProgressRequest(float progress) {
        this.progress = progress;
    }
}
