/*
 * Request body holding one work time, an int fixed at construction.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class UpdateWorkLogRequestData implements Serializable {

    private int worktime;

    public UpdateWorkLogRequestData(int worktime) {
        this.worktime = worktime;
    }
}
