/*
 * Android file and naming helpers built on java.io and MimeTypeMap. They cover recursive size and
 * deletion, stream copying, byte-size formatting, and URL scheme handling. Extension and MIME
 * lookups chain getUrlExtension into MimeTypeMap, and getUrlExtension falls back to the last path
 * segment when MimeTypeMap finds nothing. Camera files flow from getCameraFile to
 * createCameraFileName to getCameraDirPath, which creates the camera folder under the external
 * cache directory before a timestamped name is appended.
 */
@file:JvmName("FileUtils")

package com.lanvaza.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat

/**
 * Recursively computes the total size of a file or folder
 */
fun getTotalSize(fileOrDirectory: File?): Long {
    if (fileOrDirectory == null) return 0
    var threadSize: Long = 0
    if (fileOrDirectory.isFile) {
        threadSize += fileOrDirectory.length()
    } else {
        // listFiles returns null for a missing path or an I/O error, so such a path counts as 0
        // bytes.
        val files = fileOrDirectory.listFiles() ?: return threadSize

        for (child in files) threadSize += getTotalSize(child)
    }
    return threadSize
}

fun File.copyFile(dst: File) {
    var input: FileInputStream? = null
    var output: FileOutputStream? = null
    try {
        input = FileInputStream(this)
        output = FileOutputStream(dst)
        val buf = ByteArray(1024)
        var len: Int
        while (true) {
            len = input.read(buf)
            // read returns -1 at end of stream, which ends the 1024-byte copy loop.
            // FileOutputStream truncates an existing dst first.
            if (len > 0) output.write(buf, 0, len) else break
        }
    } catch (e: IOException) {
        e.printStackTrace()
        // The exception is rethrown so the caller sees the failure. The finally block still closes
        // both streams, and close errors are only logged.
        throw e
    } finally {
        try {
            if (input != null) input.close()
            if (output != null) output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}

/**
 * Creates the directory at this path if missing.
 */
fun String.createDirectory(): Boolean {
    val file = File(this)
    // Returns true when the directory already exists or mkdirs creates it. It returns false when a
    // regular file occupies the path.
    return file.isDirectory || file.mkdirs()
}

fun Context.getCameraFile(): File {
    val cameraFileName = createCameraFileName()
    return File(cameraFileName)
}

/**
 * Deletes [file]. A directory's children are deleted first; the directory itself
 * is kept when [recursive] is true.
 */
fun deleteFile(file: File?, recursive: Boolean): Boolean {
    var ret = false
    file ?: return false
    if (file.isDirectory) {
        // Counts the children whose deletion returned false. Any failure returns false at once,
        // leaving the directory and any surviving children in place.
        val errNumber = file.list()
                ?.map { deleteFile(File(file, it), recursive) }
                ?.filterNot { it }
                ?.size ?: 0

        if (errNumber != 0) return false

        ret = recursive || file.delete()
    } else {
        ret = file.delete()
    }

    return ret
}

/**
 * Format byte size, e.g. 50.00K, 50.00M
 */
fun formatSize(size: Long): String {
    var sizeString: String
    val format = DecimalFormat("#.00")
    // Thresholds are powers of 1024: 500 gives "500B", and 1536 gives 1536/1024 = 1.5, formatted
    // as "1.50K".
    if (size < 1024L) {
        sizeString = "" + size + "B"
    } else if (size < 1024 * 1024L) {
        sizeString = format.format(size / 1024.toDouble()) + "K"
    } else if (size < 1024 * 1024 * 1024L) {
        sizeString = format.format(size / (1024 * 1024).toDouble()) + "M"
    } else {
        sizeString = format.format(size / (1024 * 1024 * 1024).toDouble()) + "G"
    }
    return sizeString
}

fun Context.getExternalCacheDirPath(): String? {
    return externalCacheDir?.absolutePath
}

fun Context.getCameraDirPath(): String {
    // The trailing slash lets createCameraFileName append a file name directly. The directory is
    // created on every call and the mkdirs result is ignored.
    val cameraDirPath = "${externalCacheDir?.absolutePath}/camera/"
    cameraDirPath.createDirectory()
    return cameraDirPath
}

fun addFileScheme(url: String?): String? {
    if (url == null) return null
    if (url.startsWith("file://")) return url
    return if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) url else "file://$url"
}

fun Context.getExternalFilesDirPath(): String? {
    return getExternalFilesDir(null)?.absolutePath
}

fun getFileUri(filePath: String?): String? {
    if (filePath == null) return null
    val file = File(filePath)
    // Returns the extension of the file's URI, not the URI itself, and returns null when the file
    // does not exist.
    return if (!file.exists()) null else getUrlExtension(Uri.fromFile(file).toString())
}

fun getUrlExtension(url: String?): String {
    // When MimeTypeMap yields nothing, the text after the last dot of the last path segment is
    // used, keeping its case: "photo.v2.JPG" gives "JPG".
    var extension = MimeTypeMap.getFileExtensionFromUrl(url)
    if (ValidationUtils.isEmpty(extension)) {
        val lastSub = Uri.parse(url).lastPathSegment ?: ""
        val index = lastSub.lastIndexOf(".")
        if (index >= 0) extension = lastSub.substring(index + 1)
    }
    return extension
}

fun getFileMimeType(file: File?): String? {
    return if (file == null) null else getMimeTypeFromUrl(Uri.fromFile(file).toString())
}

fun getMimeTypeFromExtension2(extension: String?): String? {
    return if (extension == null) null else MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

}

fun getMimeTypeFromUrl(url: String?): String? {
    val extension = getUrlExtension(url)
    return getMimeTypeFromExtension2(extension)
}

fun getFileNameWithoutExtension(fileName: String?): String {
    if (ValidationUtils.isEmpty(fileName)) {
        return ""
    }
    // lastIndexOf cuts at the final dot: "a.tar.gz" gives "a.tar", ".hidden" gives "", and a name
    // with no dot is returned whole.
    val positionExtension = fileName!!.lastIndexOf(".")
    return if (positionExtension > -1) fileName.substring(0, positionExtension) else fileName
}

fun getFileExtension(fileName: String?): String {
    if (ValidationUtils.isEmpty(fileName)) {
        return ""
    }
    val positionExtension = fileName!!.lastIndexOf(".")
    // "a.tar.gz" gives "gz", and a name with no dot gives "".
    return if (positionExtension > -1) fileName.substring(positionExtension + 1) else ""
}

fun fileExists(path: String?): Boolean {
    return if (ValidationUtils.isEmpty(path)) false else File(path).exists()
}

fun containsIgnoreCase(str: String?, searchStrs: Array<String>?): Boolean {
    if (searchStrs != null) {
        for (searchStr in searchStrs) {
            // Both sides are trimmed of characters up to space. A null str makes the comparison
            // false for every entry.
            if (str?.trim { it <= ' ' }.equals(searchStr.trim { it <= ' ' }, ignoreCase = true)) {
                return true
            }
        }
    }
    return false
}

fun isGif(path: String?): Boolean {
    // Goes through getFileUri, so a missing file yields null and never matches. The
    // case-insensitive compare accepts "GIF".
    return "gif".equals(getFileUri(path), ignoreCase = true)
}

fun Context.createCameraFileName(): String {
    // Millisecond timestamps mean two calls within the same millisecond produce the same path.
    val fileName = "${System.currentTimeMillis()}.jpeg"
    return "${this.getCameraDirPath()}$fileName"
}
