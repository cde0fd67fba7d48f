package download;

/**
 * Receives each state of the downloads that DownloadService runs.
 */
public interface EventPresenter {

    void onDownloadStateChanged(DownloadTask task, DownloadState state);
}
