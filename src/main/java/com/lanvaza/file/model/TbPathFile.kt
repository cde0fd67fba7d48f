/*
 * TbFile backed by a filesystem path. The extension is taken from the file URI and the MIME type
 * from that extension, both once at construction. A path counts as prepared whenever it is a
 * regular file, so the uploader never waits on it.
 */
package com.lanvaza.file.model

import android.net.Uri
import android.webkit.MimeTypeMap
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class TbPathFile(path: String) : TbFile {

    private val file = File(path)

    /**
     * For example, "/sdcard/a.pdf" gives "pdf".
     */
    private val extension: String = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())

    private val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

    override fun getExtension(): String = extension

    override fun getMimeType(): String? = mimeType

    override fun getName(): String = file.name

    override fun isOpenable(): Boolean {
        return file.isFile
    }

    override fun length(): Long {
        return file.length()
    }

    override fun openStream(): InputStream {
        return FileInputStream(file)
    }

    override fun isPrepared(): Boolean {
        return isOpenable()
    }

    override fun checkingPrepare(): Observable<Boolean> {
        // Emits true immediately because no preparation step exists.
        return Observable.just(true)
    }
}
