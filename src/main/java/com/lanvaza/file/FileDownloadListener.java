package com.lanvaza.file;

import com.lanvaza.file.model.FileDownloadModel;

import java.io.File;

/**
 * Callbacks of FileDownloader.startDownload(fromUrl, destPath, listener), on the main thread.
 */
public interface FileDownloadListener {
    void downloadProgress(FileDownloadModel model);

    void downloadSuc(String url, File file);

    void downloadFailed(String url, Throwable throwable);
}
