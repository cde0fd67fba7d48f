/*
 * Serializable record for one image on disk: its path, selection status, rotation in degrees,
 * media id and optional thumbnail path, plus a folder path and folder name derived from the path
 * at construction. Factory methods build models from media-store cursors by reading the "_data"
 * and "_id" columns. The joined form also takes a thumbnail path, which is kept only if that file
 * exists.
 */
package com.lanvaza.lanvaza.imageselector;

import android.database.Cursor;

import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ValidationUtils;

import java.io.Serializable;

public class ImageMediaModel implements Serializable {
    private final Long id;
    public String folderName;
    public String folderPath;
    public int orientation;
    public boolean status;
    public String thumbPath;
    public String url;

    public ImageMediaModel(String url, boolean status, int orientation) {
        // The short form uses id 0 and no thumbnail.
        this(url, status, orientation, Long.valueOf(0), null);
    }

    public ImageMediaModel(String url, boolean status, int orientation, Long id, String thumbPath) {
        this.url = url;
        this.status = status;
        this.orientation = orientation;
        this.id = id;
        this.thumbPath = thumbPath;
        generateInfos(url);
    }

    private void generateInfos(String url) {
        int startPos;
        // Splits at the last '/': "/sdcard/DCIM/Camera/a.jpg" gives folderPath
        // "/sdcard/DCIM/Camera" and folderName "Camera". A path without '/' sets neither field,
        // and "/a.jpg" gives folderPath "" with folderName left null.
        if (url != null) {
            startPos = url.lastIndexOf("/");
            if (startPos >= 0 && startPos < url.length()) {
                this.folderPath = url.substring(0, startPos);
                startPos = this.folderPath.lastIndexOf("/") + 1;
                if (startPos >= 0 && startPos < this.folderPath.length()) {
                    this.folderName = this.folderPath.substring(startPos);
                }
            }
        }
    }

    public static ImageMediaModel fromCursor(Cursor cursor) {
        String url = cursor.getString(cursor.getColumnIndex("_data"));
        Long id = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
        return new ImageMediaModel(url, false, 0, id, null);
    }

    public static ImageMediaModel fromJoinedCursor(Cursor cursor, Cursor thumbCursor) {
        String url = cursor.getString(cursor.getColumnIndex("_data"));
        Long id = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
        String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex("_data"));
        // A thumbnail path whose file is missing is dropped, so thumbPath is either an existing
        // file or null.
        if (!FileUtils.fileExists(thumbPath)) {
            thumbPath = null;
        }
        return new ImageMediaModel(url, false, 0, id, thumbPath);
    }

    public String getFolderName() {
        return this.folderName;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean hasFolder() {
        // True only when both folder fields are non-blank, so a root-level file such as "/a.jpg"
        // has no folder.
        return (ValidationUtils.isBlank(this.folderPath) || ValidationUtils.isBlank(this.folderName)) ? false : true;
    }
}
