package com.lanvaza.file.model

import android.content.ContentResolver
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.lanvaza.utils.LogUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Size and display name come from the content resolver at construction. The stream opened at
 * construction is returned by the first openStream call; later calls open a fresh stream.
 */
class TbUriFile constructor(private val uri: String, resolver: ContentResolver) : TbFile {

    private val contentResolver = resolver

    private var streamTaken = false

    private var size = 0L

    /**
     * Stays unassigned when the query returns null, and reading it then throws.
     */
    private lateinit var name: String

    override fun getName(): String = name

    private var openable = false

    @Volatile
    private var prepared = false

    private lateinit var inputStream: InputStream

    private val mPrepareObservable = PublishSubject.create<Boolean>()

    private val mimeType: String? = resolver.getType(Uri.parse(uri))

    override fun getMimeType(): String? = mimeType

    private val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

    override fun getExtension(): String? = extension

    init {
        initFile(uri, resolver)
    }

    private fun initFile(fileUri: String, resolver: ContentResolver) {
        // Assumed openable until the query or the stream open fails.
        openable = true

        // A null cursor marks the file unopenable and skips prepareFile, so prepared stays false.
        val cursor = resolver.query(Uri.parse(fileUri), null, null, null, null) ?: run {
            openable = false
            return@initFile
        }
        // Only the first row is read. Without a row the name stays empty.
        name = ""
        cursor.use {
            if (it.moveToFirst()) {
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex >= 0) size = it.getLong(sizeIndex)
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                name = (if (nameIndex >= 0) it.getString(nameIndex) else null) ?: ""
            }
        }

        try {
            inputStream = resolver.openInputStream(Uri.parse(fileUri))
        } catch (ex: FileNotFoundException) {
            openable = false
            LogUtils.error(TbUriFile::class.java.simpleName, "initFile failed in openInputStream", ex)
        }

        // Runs even when opening the stream failed. isPrepared still returns false then, because
        // openable is false.
        prepareFile()
    }

    override fun isOpenable(): Boolean {
        return openable
    }

    override fun isPrepared(): Boolean {
        return isOpenable() && prepared
    }

    override fun length(): Long {
        return size
    }

    override fun openStream(): InputStream {
        if (!openable) {
            throw FileNotFoundException("open TbUriFile InputStream failed")
        }
        if (!streamTaken) {
            streamTaken = true
            return inputStream
        }
        return contentResolver.openInputStream(Uri.parse(uri))
            ?: throw FileNotFoundException("open TbUriFile InputStream failed")
    }

    override fun checkingPrepare(): Observable<Boolean> {
        // Once prepared, this emits true immediately. Otherwise subscribers wait for the subject to
        // complete and then receive true.
        return if (prepared) Observable.just(true)
        else mPrepareObservable.ignoreElements().andThen(Observable.just(true))
    }

    // Marks the file as prepared after a short delay and notifies subscribers
    fun prepareFile(){
        // prepared is set before onNext. A caller that arrives after the subject completes
        // therefore gets Observable.just(true), not a finished subject.
        Thread(Runnable {
            SystemClock.sleep(50)
            prepared = true
            mPrepareObservable.onNext(true)
            mPrepareObservable.onComplete()
        }).start()
    }
}
