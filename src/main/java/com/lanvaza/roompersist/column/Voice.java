/*
 * Describes a file by size, name, category, type, key, download and preview URLs, and a duration,
 * each mapped to a Room column named after the field. fileSize is a long and duration a float;
 * both are primitives, so they read back as 0 rather than null when unset.
 */
package com.lanvaza.roompersist.column;

import androidx.room.ColumnInfo;

public class Voice {

    @ColumnInfo(name = "fileSize")
    public long fileSize;

    @ColumnInfo(name = "fileName")
    public String fileName;

    @ColumnInfo(name = "fileCategory")
    public String fileCategory;

    @ColumnInfo(name = "fileType")
    public String fileType;

    @ColumnInfo(name = "fileKey")
    public String fileKey;

    @ColumnInfo(name = "downloadUrl")
    public String downloadUrl;

    @ColumnInfo(name = "previewUrl")
    public String previewUrl;

    @ColumnInfo(name = "duration")
    public float duration;

}
