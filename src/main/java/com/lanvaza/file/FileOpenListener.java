package com.lanvaza.file;

import java.io.File;

/**
 * Callbacks of FileDownloader.openFile, on the main thread: prepareOpen when the copy to the cache
 * starts (with the downloaded file), openReady with the cache copy to open, error if the copy fails.
 */
public interface FileOpenListener {
    void error(Throwable e);

    void prepareOpen(File file);

    void openReady(File file);
}
