/*
 * Builds ACTION_VIEW intents that open a local file in another app, one method for each kind of
 * file. Every method goes through one builder and differs only in the MIME type it passes, which
 * lets the system offer the apps that handle that type.
 */
package com.lanvaza.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The view intents that {@link OpenFile} starts, one per kind of file: the file's own Uri with the
 * kind's MIME type, for whichever installed app handles it.
 */
public final class OpenFileIntent {

    /**
     * Only static methods are provided, so no instance is needed.
     */
    private OpenFileIntent() {
    }

    /**
     * The category is CATEGORY_DEFAULT, which the system uses when matching implicit intents.
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
     * Uri.fromFile gives a file: Uri for the path, and setDataAndType sets the data and the type
     * together.
     */
    private static Intent viewIntent(File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        return intent;
    }

    public static Intent getTextFileIntent(File file) {
        return viewIntent(file, "text/plain");
    }

    public static Intent getImageFileIntent(File file) {
        // The wildcard type matches any app that handles images, whatever the image format. The
        // audio and video builders use the same kind of wildcard.
        return viewIntent(file, "image/*");
    }

    public static Intent getPdfFileIntent(File file) {
        return viewIntent(file, "application/pdf");
    }

    public static Intent getHtmlFileIntent(File file) {
        return viewIntent(file, "text/html");
    }

    public static Intent getWordFileIntent(File file) {
        return viewIntent(file, "application/msword");
    }

    public static Intent getExcelFileIntent(File file) {
        return viewIntent(file, "application/vnd.ms-excel");
    }

    public static Intent getPPTFileIntent(File file) {
        return viewIntent(file, "application/vnd.ms-powerpoint");
    }

    public static Intent getApkFileIntent(File file) {
        return viewIntent(file, "application/vnd.android.package-archive");
    }

    public static Intent getAudioFileIntent(File file) {
        return viewIntent(file, "audio/*");
    }

    public static Intent getVideoFileIntent(File file) {
        return viewIntent(file, "video/*");
    }
}
