/*
 * Request body holding a new file name, set only through its setter.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class WorkRenameRequest implements Serializable {

    private String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
