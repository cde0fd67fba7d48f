package com.lanvaza.model.request;

import com.lanvaza.model.Work;
import java.io.Serializable;

/**
 * The editable fields of a file sent back after a change: name, description and file key.
 */
public class UpdateWorkRequest implements Serializable {

    private String fileName;
    private String description;
    private String fileKey;

    public UpdateWorkRequest(Work work) {
        this.fileName = work.getFileName();
        this.description = work.getDescription();
        this.fileKey = work.getFileKey();
    }
}
