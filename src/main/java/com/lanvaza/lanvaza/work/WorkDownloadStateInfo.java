/*
 * Mutable holder pairing a work with its DownloadService task and a finished flag, which start as
 * null, null and false and change only through the setters.
 */
package com.lanvaza.lanvaza.work;

import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;

public class WorkDownloadStateInfo {
    private DownloadService.DownloadTask downloadTask;
    private Work work;
    /**
     * Nothing here derives this flag from the task; it changes only through setFinished.
     */
    private boolean finished;

    public DownloadService.DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public Work getWork() {
        return work;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setDownloadTask(DownloadService.DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setWork(Work work) {
        this.work = work;
    }
}
