package com.lanvaza.utils;

import java.io.File;

/**
 * How an attempt to open a downloaded file with another app ended.
 */
public interface FileOpenCallback {

    /** An app was started for the file. */
    void onFileHandled(String fileType, File file);

    /** No app took the file (or it is missing); the caller shows it itself. */
    void onFileReady(String fileType, File file);
}
