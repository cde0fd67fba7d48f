package download;

/**
 * One file to download for the thoughts file screen: what to fetch and where its local copy lives.
 */
public class DownloadTask {

    public String fileName;
    public String fileKey;
    public String fileType;
    public String downloadUrl;
    /** Where the file is (or will be) stored on the device; set from {@link DownloadPaths#getLocalPath}. */
    public String localPath;
}
