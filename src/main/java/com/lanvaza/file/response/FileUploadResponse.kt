package com.lanvaza.file.response

import a4.c_2

data class FileUploadResponse(
        @JvmField
        @c_2("downloadUrl")
        var downloadUrl: String = "",
        @JvmField
        @c_2("fileCategory")
        var fileCategory: String = "",
        @JvmField
        @c_2("fileKey")
        var fileKey: String = "",
        @JvmField
        @c_2("fileName")
        var fileName: String = "",
        @JvmField
        @c_2("fileType")
        var fileType: String = "",
        @JvmField
        @c_2("thumbnailUrl")
        var thumbnailUrl: String = "",
        @JvmField
        @c_2("previewUrl")
        var previewUrl: String = "",
        @JvmField
        @c_2("source")
        var source: String = "",
        @JvmField
        @c_2("fileSize")
        var fileSize: Long = 0,
        @JvmField
        @c_2("imageHeight")
        var imageHeight: Int = 0,
        @JvmField
        @c_2("imageWidth")
        var imageWidth: Int = 0
)
