package com.lanvaza.thoughts.model;

import java.io.Serializable;

/**
 * Detail of a node that the list endpoints send with withDetail: for a file its name, type, storage
 * key, download url and size; for a folder how many files, documents and folders it holds.
 */
public class NodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileName;
    public String fileType;
    public String fileKey;
    public String downloadUrl;
    public int fileSize;

    public int subFileCount;
    public int subDocumentCount;
    public int subFolderCount;
}
