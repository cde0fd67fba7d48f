package download;

/**
 * One state of a download: 100 start, 101 progress, 102 cancel, 103 finish, 104 error.
 */
public class DownloadState {

    public final int id;
    public int state;
    public float percent;
    public long currentSize;
    public long totalSize;

    public DownloadState(int id) {
        this.id = id;
    }
}
