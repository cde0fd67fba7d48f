/*
 * Uploads a local file or content URI to S3-compatible storage, using temporary credentials
 * fetched for each upload. uploadFile validates the file, prepares it asynchronously if needed and
 * then calls itself again, checks the size limit, and requests a token whose response drives
 * uploadWithToken. uploadWithToken builds a signed S3 client and a TransferUtility, copies content
 * URIs into the cache dir, and starts the transfer. Active transfers are kept in uploadRequests,
 * keyed by file path and guarded by the object's monitor, so that cancelUpload can stop them and
 * completion or error removes them. Progress and success reach the listener through the
 * main-thread handler.
 */
package com.lanvaza.lanvaza.ossupload

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.core.UploadTokenRepository
import com.amazonaws.ClientConfiguration
import com.amazonaws.Protocol
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.auth.SignerFactory
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.lanvaza.file.model.TbFile
import com.lanvaza.file.util.TbFileResolver
import com.lanvaza.model.aws.UploadAwsTokenResponse
import com.lanvaza.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import io.reactivex.schedulers.Schedulers

object OssFileUploader {
    /**
     * 1024*1024*1024 bytes, which is 1 GiB. Files of this size or larger are rejected.
     */
    private const val MAX_FILE_SIZE = 1024 * 1024 * 1024L
    private const val TAG = "S3-Upload"
    /**
     * Simple class name used both as the SignerFactory registration key and as the client's
     * signerOverride, so the two names match.
     */
    private val s3V4SignerClazz = HmAWSS3V4Signer::class.java.simpleName
    private val logic = UploadTokenRepository()
    /**
     * Holds one TransferUtility per file path, and a second upload of the same path replaces the
     * entry.
     */
    private val uploadRequests = HashMap<String, TransferUtility>()
    private val mainHandler = Handler(Looper.getMainLooper())

    interface IFileUploaderListener {
        fun uploadProgress(progress: Float, currentSize: Long, totalSize: Long)
        fun uploadSuc(filePath: String, ossFileToken: String, fileExtension: String, fileName: String, fileSize: Long)
        fun uploadFailed(filePath: String)
    }

    @JvmStatic
    fun uploadFile(applicationContext: Context, filePath: String, scope: String, category: String, listener: IFileUploaderListener?) {
        val tbFile = TbFileResolver.getTbFile(filePath)
        if (tbFile == null) {
            LogUtils.warn(TAG, "TbFile is null, please check filePath")
            listener?.uploadFailed(filePath)
            return
        }
        if (!tbFile.isOpenable) {
            LogUtils.warn(TAG, "TbFile is null, please check filePath")
            listener?.uploadFailed(filePath)
            return
        }

        // An unprepared file is prepared first, then the whole method runs again on the single
        // scheduler so the checks above repeat on the prepared file. A false result or an error
        // reports failure instead.
        if (!tbFile.isPrepared) {
            tbFile.checkingPrepare()
                .observeOn(Schedulers.single())
                .subscribe({
                    if (it) uploadFile(applicationContext, filePath, scope, category, listener)
                    else listener?.uploadFailed(filePath)
                }, {
                    listener?.run {
                        LogUtils.error(TAG, "upload file failed when preparing file", it)
                        uploadFailed(filePath)
                    }
                })
            return
        }

        val fileName = tbFile.name
        val fileSize = tbFile.length()
        val fileMimeType = tbFile.mimeType

        if (fileSize >= MAX_FILE_SIZE) {
            LogUtils.warn(TAG, "upload file too large")
            listener?.uploadFailed(filePath)
            return
        }

        val file = File(filePath)

        // On success the token response continues the upload, and on failure the error is posted
        // to the main thread. cancelUpload can only find the upload once uploadWithToken has
        // stored its TransferUtility.
        logic.requestUploadToken(scope, category, fileName, fileSize, fileMimeType)
            .doOnSuccess {
                uploadWithToken(applicationContext, file, tbFile, filePath, listener, fileName, fileSize, it)
            }
            .doOnError {
                LogUtils.error(TAG, "get upload token failed! ", it)
                mainHandler.post {
                    listener?.uploadFailed(filePath)
                }
            }
            .subscribe()
    }

    private fun uploadWithToken(
        context: Context,
        file: File,
        tbFile: TbFile,
        filePath: String,
        listener: IFileUploaderListener?,
        fileName: String,
        fileSize: Long,
        response: UploadAwsTokenResponse
    ) {
        // This token string is what uploadSuc reports to the listener as ossFileToken.
        var token = response.token

        LogUtils.info(TAG, "get upload token")

        // Registers the custom signer and turns on V4 signing process-wide before building the
        // client that names it.
        SignerFactory.registerSigner(s3V4SignerClazz, HmAWSS3V4Signer::class.java)
        System.setProperty("com.amazonaws.services.s3.enableV4", "true")

        val clientConfiguration = ClientConfiguration().apply {
            protocol = Protocol.HTTPS
            signerOverride = s3V4SignerClazz
        }
        // Falls back to the default region when Region.getRegion does not know the response's
        // region name. The signer override still uses the raw region string.
        var region = Region.getRegion(response.sdk.region)
        region = region ?: Region.getRegion(Regions.DEFAULT_REGION)

        val s3Client = AmazonS3Client(
            BasicSessionCredentials(
                response.sdk.credentials.accessKeyId,
                response.sdk.credentials.secretAccessKey,
                response.sdk.credentials.sessionToken
            ),
            region, clientConfiguration
        ).apply {
            setSignerRegionOverride(response.sdk.region)
            setEndpoint(response.sdk.endpoint)
            // With chunked encoding off and payload signing on, the whole body is signed in one
            // request. Path-style access follows the server's flag.
            setS3ClientOptions(
                S3ClientOptions.builder()
                    .disableChunkedEncoding()
                    .setPayloadSigningEnabled(true)
                    .setPathStyleAccess(response.sdk.s3ForcePathStyle)
                    .build()
            )
        }

        val transferUtility = TransferUtility.builder()
            .context(context).defaultBucket(response.upload.bucket).s3Client(s3Client).build()


        // tempFile is non-null only when a content URI was copied, and the error and completion
        // branches delete it when the transfer ends.
        val (targetFile, tempFile) = getAbsoluteFile(context, file, tbFile)
        val transferObserver = transferUtility.upload(response.upload.key, targetFile)

        transferObserver.setTransferListener(object : TransferListener {
            // Drops the path's map entry, reports failure and deletes any temporary copy.
            override fun onError(id: Int, ex: Exception?) {
                LogUtils.error(TAG, "upload error! ", ex ?: Exception())
                releaseUpload(filePath, transferUtility)
                listener?.uploadFailed(filePath)
                tempFile?.delete()
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                LogUtils.info(TAG, "onProgressChanged："+bytesCurrent+"/"+bytesTotal)
                // Progress is a fraction computed in Double, so 512 of 2048 bytes gives 0.25, and
                // a zero total gives NaN rather than an exception.
                mainHandler.post {
                    listener?.uploadProgress(
                        (bytesCurrent * 1.0 / (bytesTotal * 1.0)).toFloat(),
                        bytesCurrent,
                        bytesTotal
                    )
                }
            }

            override fun onStateChanged(id: Int, state: TransferState) {
                LogUtils.info(TAG, "onStateChanged："+state)
                if (state.toString() === "COMPLETED") {
                    LogUtils.info(TAG, "upload COMPLETED")
                    releaseUpload(filePath, transferUtility)
                    tempFile?.delete()
                    mainHandler.post { listener?.uploadSuc(filePath, token, file.extension, fileName, fileSize) }
                }
            }

        })

        // Registers the transfer under its path so cancelUpload can find it.
        synchronized(this) {
            uploadRequests[filePath] = transferUtility
        }

    }

    /**
     * Removes the entry only if it still belongs to this transfer, so an older finishing upload
     * cannot drop a newer one for the same path.
     */
    private fun releaseUpload(filePath: String, transferUtility: TransferUtility) = synchronized(this) {
        if (uploadRequests[filePath] === transferUtility) uploadRequests.remove(filePath)
    }

    @Synchronized
    fun cancelUpload(filePath: String) {
        // Cancels every upload held by that TransferUtility, then removes the path even if nothing
        // was registered.
        uploadRequests[filePath]?.cancelAllWithType(TransferType.UPLOAD)
        uploadRequests.remove(filePath)
    }


    /**
     * Returns the file to upload and the temporary file to delete. Plain paths pass through
     * unchanged, while paths starting with "content:/" are copied into the cache dir under a name
     * made of a millisecond timestamp, an underscore and the TbFile name.
     */
    fun getAbsoluteFile(context: Context, file: File, tbFile: TbFile): Pair<File, File?> {
        if (!file.path.startsWith("content:/")) return Pair(file, null)
        try {

            val tempFile = File(
                context.cacheDir.path + File.separator + "${System.currentTimeMillis()}_${tbFile.name}"
            )
            tbFile.openStream().use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            return Pair(tempFile, tempFile)
        } catch (e: Exception) {
            // fall back to the original file when the content cannot be copied
        }
        return Pair(file, null)
    }

}
