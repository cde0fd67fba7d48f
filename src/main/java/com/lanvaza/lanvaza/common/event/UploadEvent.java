/*
 * Extends Work with upload tracking: a max and progress pair, uploading and failed flags, and a
 * local file path. The constructor keeps path in its own filePath field and hands the file name
 * and parent id to Work's setters. max and progress start at 0, and both flags start false until
 * the setters change them.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Work;

public class UploadEvent extends Work {

    private int max;
    private int progress;

    private boolean isUploading = false;
    private boolean isFailed = false;
    private String filePath = null;

    public UploadEvent(String file, String path, String parentId) {
        this.filePath = path;
        setFileName(file);
        set_parentId(parentId);
    }

    public int getMax() {
        return max;
    }

    public String getPath() {
        return filePath;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setPath(String path) {
        this.filePath = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;
    }
}
