/*
 * Mutable download progress: percent, current and total size, and a finish flag.
 */
package com.lanvaza.file.model

data class FileDownloadModel(
        @JvmField var percent: Float = 0F,
        @JvmField var currentSize: Long = 0,
        @JvmField var totalSize: Long = 0,
        @JvmField var isFinish: Boolean = false
)
