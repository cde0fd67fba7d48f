/*
 * Gson model of an upload result: the stored file's URLs, key, name, type, category, source, size
 * and image dimensions. Every property has a default, so a field missing from the JSON is left as
 * an empty string or zero. @JvmField exposes each property as a plain public field to Java
 * callers.
 */
package com.lanvaza.file.response

import com.google.gson.annotations.SerializedName

data class FileUploadResponse(
        @JvmField
        @SerializedName("downloadUrl")
        var downloadUrl: String = "",
        @JvmField
        @SerializedName("fileCategory")
        var fileCategory: String = "",
        @JvmField
        @SerializedName("fileKey")
        var fileKey: String = "",
        @JvmField
        @SerializedName("fileName")
        var fileName: String = "",
        @JvmField
        @SerializedName("fileType")
        var fileType: String = "",
        @JvmField
        @SerializedName("thumbnailUrl")
        var thumbnailUrl: String = "",
        @JvmField
        @SerializedName("previewUrl")
        var previewUrl: String = "",
        @JvmField
        @SerializedName("source")
        var source: String = "",
        @JvmField
        @SerializedName("fileSize")
        var fileSize: Long = 0,
        @JvmField
        @SerializedName("imageHeight")
        var imageHeight: Int = 0,
        @JvmField
        @SerializedName("imageWidth")
        var imageWidth: Int = 0
)
