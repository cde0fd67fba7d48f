/*
 * Uploads one file per path as a multipart form and reports progress, success and failure to an
 * optional listener. uploadFile resolves the path through TbFileResolver and, if the file is not
 * yet prepared, calls itself again once checkingPrepare emits true. It then builds size, type and
 * file parts and runs the request on a three-thread pool, with results delivered on the Android
 * main thread. Each running request is kept by path as a weak reference so cancelUpload can
 * dispose it, and this map is always accessed under the instance lock.
 */
package com.lanvaza.file

import com.lanvaza.file.client.FileUploadApi
import com.lanvaza.file.client.FileUploadApiFactory
import com.lanvaza.file.request.ProgressRequestBody
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.file.util.TbFileResolver
import com.lanvaza.utils.LogUtils
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class FileUploader {

    companion object {
        @JvmStatic
        val instance = FileUploader()
    }

    private val TAG = FileUploader::class.java.simpleName

    /**
     * Files of 1024^3 = 1,073,741,824 bytes or more are rejected.
     */
    private val MAX_FILE_SIZE = 1024L * 1024L * 1024L // 1GB

    /**
     * Size of the pool that subscribeOn uses for upload requests.
     */
    private val MAX_UPLOAD_NUM = 3

    private val executor: ExecutorService = Executors.newFixedThreadPool(MAX_UPLOAD_NUM)

    private val uploadApi: FileUploadApi = FileUploadApiFactory.instance.fileUploadApi


    /**
     * A second upload of the same path replaces the first entry, so cancelUpload then reaches only
     * the newer request.
     */
    private val uploadRequests = HashMap<String, WeakReference<Disposable>>()

    @Synchronized
    fun cancelUpload(filePath: String) {
        // A disposed request never reaches doAfterTerminate, so the entry has to be removed here.
        uploadRequests[filePath]?.run { get()?.dispose() }
        uploadRequests.remove(filePath)
    }

    fun uploadFile(filePath: String, listener: IFileUploaderListener?) {
        val tbFile = TbFileResolver.getTbFile(filePath)
        // A missing or unopenable file gets uploadFailed on the caller's thread, or nothing if the
        // listener is null.
        if (tbFile == null || !tbFile.isOpenable()) {
            if (listener != null) {
                LogUtils.debug(TAG, "upload file failed because file is not exist")
                listener.uploadFailed(filePath)
            }
            return
        } else if (!tbFile.isPrepared()) {
            // Retry the upload once the file reports it is prepared
            tbFile.checkingPrepare()
                    .observeOn(io.reactivex.schedulers.Schedulers.single())
                    .subscribe(
                            { prepared -> if (prepared) uploadFile(filePath, listener) },
                            { err ->
                                listener?.let {
                                    LogUtils.error(TAG, "upload file failed when preparing file", err)
                                    listener.uploadFailed(filePath)
                                }
                            }
                    )
            // If checkingPrepare emits false, no retry and no callback follow.
            return
        } else if (tbFile.length() >= MAX_FILE_SIZE) {
            // Returns without notifying the listener.
            return
        }
        val ext = tbFile.extension ?: ""
        // Blank or missing MIME types fall back to application/octet-stream, which is sent both as
        // the file part's media type and as the "type" field.
        val mimeType = tbFile.mimeType?.takeIf { it.isNotBlank() } ?: "application/octet-stream"
        val fileSize = tbFile.length()
        val fileRequestBody = ProgressRequestBody(
                tbFile,
                mimeType.toMediaTypeOrNull(),
                object : ProgressRequestBody.ProgressListener {
                    override fun transferred(transferred: Long) {
                        listener?.run {
                            // For example, 512 bytes of a 2048-byte file gives 0.25.
                            val progress = transferred.toFloat() / fileSize.toFloat()
                            listener.uploadProgress(progress, transferred, fileSize)
                            LogUtils.debug(TAG, "upload percentage=$progress")
                        }
                    }
                })

        val multiPartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("size", null, RequestBody.create("text/plain".toMediaTypeOrNull(), tbFile.length().toString()))
                .addFormDataPart("type", null, RequestBody.create("text/plain".toMediaTypeOrNull(), mimeType))
                .addFormDataPart(
                        "file",
                        tbFile.name,
                        fileRequestBody)
                .build()

        // Result callbacks run on the main thread, but progress is reported from whatever thread
        // writes the request body.
        val request = uploadApi.uploadFile(multiPartBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(executor))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doAfterTerminate { synchronized(this@FileUploader) { uploadRequests.remove(filePath) } }
                .subscribe(
                        { response ->
                            LogUtils.debug(TAG, "upload file successfully")
                            // The resolver entry is dropped only after a successful upload.
                            TbFileResolver.removeTbFile(filePath)
                            listener?.run { listener.uploadSuc(filePath, response, ext) }
                        },
                        { err ->
                            listener?.let {
                                LogUtils.error(TAG, "upload file failed", err)
                                listener.uploadFailed(filePath) } }
                )

        synchronized(this) { uploadRequests.put(filePath, WeakReference(request)) }
    }


    /**
     * uploadFailed can arrive on the caller's thread, the single scheduler or the main thread,
     * depending on which step failed.
     */
    interface IFileUploaderListener {

        fun uploadProgress(progress: Float, currentSize: Long, totalSize: Long)

        fun uploadFailed(filePath: String)

        /**
         * fileExtension is empty when the file has no extension.
         */
        fun uploadSuc(filePath: String, response: FileUploadResponse, fileExtension: String)
    }
}
