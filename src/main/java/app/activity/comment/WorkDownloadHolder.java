/*
 * Mutable holder pairing a Work with its DownloadService.DownloadProgress and a downloading flag,
 * each read and written only through plain getters and setters.
 */
package app.activity.comment;

import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;

public class WorkDownloadHolder {
    private Work work;
    private DownloadService.DownloadProgress downloader;
    /**
     * Set independently of downloader; nothing here keeps the flag and the downloader in step.
     */
    private boolean downloading;

    public DownloadService.DownloadProgress getDownloader() {
        return downloader;
    }

    public Work getWork() {
        return work;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloader(DownloadService.DownloadProgress downloader) {
        this.downloader = downloader;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setWork(Work work) {
        this.work = work;
    }
}
