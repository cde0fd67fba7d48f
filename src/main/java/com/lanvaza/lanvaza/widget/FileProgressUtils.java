/*
 * A final holder for one static helper that takes an upload result listener along with a file's
 * name, MIME type, local path, creator id and size.
 */
package com.lanvaza.lanvaza.widget;

import androidx.annotation.NonNull;

public final class FileProgressUtils {

    public static void reportFileProgress(ProgressFileView.UploadResultListener listener, @NonNull final String name,
                                          @NonNull final String mime, @NonNull final String localPath,
                                          @NonNull final String creatorId, final long size) {
    }
}
