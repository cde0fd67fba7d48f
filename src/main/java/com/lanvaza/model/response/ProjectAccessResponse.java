/*
 * Response with one access flag, a primitive that reads false until set.
 */
package com.lanvaza.model.response;

import java.io.Serializable;

public class ProjectAccessResponse implements Serializable {

    private boolean canAccess;

    public boolean isCanAccess() {
        return canAccess;
    }
}
