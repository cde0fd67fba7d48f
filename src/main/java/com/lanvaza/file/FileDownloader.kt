/*
 * Resolves local storage paths for downloaded, cached and album copies of files described by
 * FileUploadResponse, and streams HTTP downloads to disk as Rx progress events. A single eager
 * instance creates the directories and an OkHttpClient once, and every path method builds on those
 * directory fields. A download registers its Call in urlCalls under the caller's URL, so
 * cancelDownload can abort it while it runs. openFile and copyToExternal copy a finished download
 * into the cache directory before handing it out, and isDownloaded checks the same paths that
 * downloads are expected to land in.
 */
package com.lanvaza.file

import android.os.Environment
import android.text.TextUtils
import com.lanvaza.app.AppWrapper
import com.lanvaza.file.client.FileUploadApiFactory
import com.lanvaza.file.model.FileDownloadModel
import com.lanvaza.file.response.FileUploadResponse
import com.lanvaza.utils.copyFile
import com.lanvaza.utils.createDirectory
import com.lanvaza.utils.getExternalCacheDirPath
import com.lanvaza.utils.getExternalFilesDirPath
import com.lanvaza.utils.getFileNameWithoutExtension
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.SharedPrefProvider
import com.lanvaza.utils.ValidationUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import rxutil.EmptyConsumers

/**
 * The constructor is private, so the companion's instance is the only object, and every method
 * shares its directory fields and its client.
 */
class FileDownloader private constructor() {

    private val client: OkHttpClient
    /**
     * Keyed by the URL as the caller passed it, before any %20 escaping. A second download of the
     * same URL overwrites the entry, so cancelDownload then reaches only the latest call. Weak
     * references do not keep finished calls alive.
     */
    private val urlCalls = HashMap<String, WeakReference<Call>>()
    /**
     * The lateinit directory fields are set by initFilePath, which init calls before anything else
     * can read them.
     */
    private lateinit var fileDownloadDir: String
    private lateinit var audioCacheDir: String
    private lateinit var imageDownloadDir: String
    private lateinit var fileCacheDir: String
    private lateinit var imageCacheDir: String

    init {
        initFilePath()

        var builder = OkHttpClient.Builder()
        // When this preference is true, trustAllCerts adjusts the builder; otherwise OkHttp's
        // default TLS setup is used.
        val isTrustAll = SharedPrefProvider.getAppSharedPref().getBoolean("trust_all_certs", false)
        if (isTrustAll) {
            builder = trustAllCerts(builder)
        }
        // The download interceptor from FileUploadApiFactory runs on every request made through
        // this client.
        client = builder.addInterceptor(FileUploadApiFactory.instance.fileDownloadInterceptor).build()
    }

    /**
     * The extension is always amr, so a key "ab12" maps to audioCacheDir/ab12.amr.
     */
    fun getAudioPath(fileKey: String): String {
        return String.format(FORMAT_FILE_PATH, audioCacheDir, fileKey, "amr")
    }

    /**
     * Through FORMAT_FILE_PATH, key "k1" with type "png" becomes imageDownloadDir/k1.png.
     */
    fun getImageDownloadPath(fileKey: String, fileType: String): String {
        return String.format(FORMAT_FILE_PATH, imageDownloadDir, fileKey, fileType)
    }

    fun getFileDownloadPath(filekey: String, fileType: String): String {
        return String.format(FORMAT_FILE_PATH, fileDownloadDir, filekey, fileType)
    }

    /**
     * Directory parts of fileName are dropped first, so "docs/report.pdf" and "report" both give
     * fileCacheDir/report.pdf for type "pdf".
     */
    private fun getFileCachePath(fileName: String, fileType: String): String {
        val name = File(fileName).name
        // This check avoids a doubled extension such as report.pdf.pdf. It is case-sensitive, so
        // "REPORT.PDF" with type "pdf" becomes REPORT.PDF.pdf.
        return if (name.endsWith(".$fileType")) {
            "$fileCacheDir/$name"
        } else {
            String.format(FORMAT_FILE_PATH, fileCacheDir, name, fileType)
        }

    }

    /**
     * Same rule as getFileCachePath, but under imageCacheDir.
     */
    private fun getImageCachePath(fileName: String, fileType: String): String {
        val name = File(fileName).name
        return if (name.endsWith(".$fileType")) {
            "$imageCacheDir/$name"
        } else {
            String.format(FORMAT_FILE_PATH, imageCacheDir, name, fileType)
        }
    }

    /**
     * The dir argument must already end with a separator, because it is joined to the name by
     * plain concatenation.
     */
    private fun constructFinalFileName(dir: String, fileName: String, fileType: String): String {
        if (TextUtils.isEmpty(fileName)) {
            // An empty name gets a random UUID. The dash removal runs over the whole string, so
            // dashes in fileType are stripped too.
            return UUID.randomUUID().toString().plus(".").plus(fileType).replace("-".toRegex(), "")
        }
        // append "(n)" until the name is free in the directory
        var count = 0
        var finalFileName = fileName
        while (File(dir + finalFileName + "." + fileType).exists()) {
            // Each suffix is built from the original name, not the previous attempt. If photo.jpg
            // and photo(1).jpg exist, the result is photo(2).jpg, never photo(1)(2).jpg.
            finalFileName = fileName.plus("(").plus(++count).plus(")")
        }
        return finalFileName.plus(".").plus(fileType)
    }

    /**
     * Saves to DCIM/Lanvaza. With unique false, an existing file of the same name is reused. On
     * any failure it falls back to the app's image download directory, with fileName used as the
     * key.
     */
    fun getAlbumPath(fileName: String, fileType: String, unique: Boolean): String {
        try {
            val publicPictures = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

            val folder = File(publicPictures.absolutePath + File.separator + "Lanvaza")
            if (!folder.exists()) {
                // The result of mkdirs is ignored. If the folder still cannot be used, later file
                // writes fail, not this method.
                folder.mkdirs()
            }
            var fullPath = folder.absolutePath + File.separator
            fullPath = if (unique) {
                fullPath.plus(constructFinalFileName(fullPath, fileName, fileType))
            } else {
                // No existence check is done here, so isDownloaded can find a file saved earlier
                // under the same name.
                fullPath.plus(fileName).plus(".").plus(fileType)
            }
            return fullPath
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback reuses fileName as the key, so the result looks like
            // imageDownloadDir/<fileName>.<fileType>.
            return getImageDownloadPath(fileName, fileType)
        }

    }

    /**
     * Runs from init and again after any download IOException, which rebuilds all five paths and
     * recreates the directories. The !! makes this throw if the app's external cache or files
     * directory is unavailable.
     */
    private fun initFilePath() {
        val context = AppWrapper.getInstance().context
        audioCacheDir = context.getExternalCacheDirPath()!! + "/audio"
        fileDownloadDir = context.getExternalFilesDirPath()!! + "/downloads/tbfile"
        imageDownloadDir = context.getExternalFilesDirPath()!! + "/downloads/tbimage"
        fileCacheDir = context.getExternalCacheDirPath()!! + "/tbfile"
        imageCacheDir = context.getExternalCacheDirPath()!! + "/tbimage"

        audioCacheDir.createDirectory()
        imageDownloadDir.createDirectory()
        fileDownloadDir.createDirectory()
        imageCacheDir.createDirectory()
        fileCacheDir.createDirectory()
    }

    /**
     * The three urlCalls methods are synchronized on this instance, because downloads register
     * calls on io threads while other threads cancel or remove them.
     */
    @Synchronized
    private fun addUrlCall(url: String, call: Call) {
        urlCalls[url] = WeakReference(call)
    }

    @Synchronized
    private fun removeCall(url: String) {
        urlCalls.remove(url)
    }

    /**
     * This does nothing if the URL was never registered or its Call was already collected. A
     * cancelled Call makes the running download fail with an IOException.
     */
    @Synchronized
    fun cancelDownload(url: String) {
        if (urlCalls.containsKey(url)) {
            val callRef = urlCalls[url]
            val call = callRef?.get()
            call?.cancel()
        }
    }

    /**
     * Images and videos are looked for in the album folder, named after the file name without its
     * extension. Other files are looked for under their key in fileDownloadDir.
     */
    fun isDownloaded(desc: FileUploadResponse): Boolean {
        try {
            val filePath: String
            filePath = if (checkIsImage(desc) || checkIsVideo(desc)) {
                getAlbumPath(getFileNameWithoutExtension(desc.fileName), desc.fileType, false)
            } else {
                getFileDownloadPath(desc.fileKey, desc.fileType)
            }

            val file = File(filePath)
            // A file whose length differs from desc.fileSize counts as partial or stale. It is
            // deleted, so the next check or download starts clean.
            if (file.exists()) {
                if (file.length() == desc.fileSize) {
                    return true
                } else {
                    file.delete()
                }
            }

        } catch (e: Exception) {
            // Any failure, such as storage being unavailable, is reported as not downloaded.
            e.printStackTrace()
        }

        return false
    }

    /**
     * A null argument gives an empty Observable. Because no scheduler is set, the copy runs on
     * whichever thread subscribes.
     */
    fun copyToExternal(fileUploadResponse: FileUploadResponse?): Observable<File> =

            fileUploadResponse?.let { Observable.just(it).map { desc ->
                val fileKey = desc.fileKey
                val fileName = desc.fileName
                val fileType = desc.fileType

                val fileDownloadPath: File
                val fileCachePath: File
                if (checkIsImage(desc)) {
                    fileDownloadPath = File(getImageDownloadPath(fileKey, fileType))
                    fileCachePath = File(getImageCachePath(fileName, fileType))
                } else {
                    fileDownloadPath = File(getFileDownloadPath(fileKey, fileType))
                    fileCachePath = File(getFileCachePath(fileName, fileType))
                }
                // The copy is skipped when the cache file already has the same length. Only length
                // is compared, not contents.
                if (fileDownloadPath.exists() && fileDownloadPath.isFile
                        && (!fileCachePath.exists() || fileCachePath.length() != fileDownloadPath.length())) {
                    fileDownloadPath.copyFile(fileCachePath)
                }
                // The cache path is emitted even when the download file is missing, so subscribers
                // may get a File that does not exist.
                fileCachePath
            }
        } ?: Observable.empty<File>()

    /**
     * If the download file is missing, the method returns without calling the listener at all.
     */
    fun openFile(fileUploadResponse: FileUploadResponse?, listener: FileOpenListener?) {
        fileUploadResponse ?: return
        val fileKey = fileUploadResponse.fileKey
        val fileName = fileUploadResponse.fileName
        val fileType = fileUploadResponse.fileType

        val fileDownloadPath: File
        val fileCachePath: File
        if (checkIsImage(fileUploadResponse)) {
            fileDownloadPath = File(getImageDownloadPath(fileKey, fileType))
            fileCachePath = File(getImageCachePath(fileName, fileType))
        } else {
            fileDownloadPath = File(getFileDownloadPath(fileKey, fileType))
            fileCachePath = File(getFileCachePath(fileName, fileType))
        }
        // The copy runs on an io thread. doOnSubscribe fires prepareOpen on the calling thread,
        // while openReady and error arrive on the main thread, because they come after observeOn.
        if (fileDownloadPath.exists() && fileDownloadPath.isFile) {

            Observable.create<File> { e ->
                if (!fileCachePath.exists() || fileCachePath.length() != fileDownloadPath.length()) {
                    fileDownloadPath.copyFile(fileCachePath)
                }
                e.onNext(fileCachePath)
                e.onComplete()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { it -> listener?.error(it) }
                    .doOnSubscribe { listener?.prepareOpen(fileDownloadPath) }
                    .doOnNext { file -> listener?.openReady(file) }
                    .subscribe(EmptyConsumers.empty())
        }
    }

    /**
     * A fresh copy of the model is emitted for every 4096-byte chunk, so subscribers may hold
     * it across emissions. Cancelling through cancelDownload makes execute or read
     * throw IOException, which ends in onError.
     */
    fun startDownload(fromUrl: String, destPath: String): Observable<FileDownloadModel> {
        // Work starts only on subscription, and every subscriber performs its own HTTP request and
        // file write.
        return Observable.create(object : ObservableOnSubscribe<FileDownloadModel> {

            override fun subscribe(subscriber: ObservableEmitter<FileDownloadModel>) {

                val model = FileDownloadModel()
                var fos: FileOutputStream? = null
                var bis: BufferedInputStream? = null
                try {

                    // Only spaces are escaped; other characters in the URL are passed to OkHttp
                    // unchanged.
                    val url = fromUrl.replace(" ", "%20")

                    val request = Request.Builder().url(url).build()
                    val call = client.newCall(request)
                    // The call is registered before execute, so cancelDownload can abort it while
                    // it waits for the response.
                    addUrlCall(fromUrl, call)

                    val response = call.execute()
                    // A non-2xx status is turned into an IOException, so it takes the same onError
                    // path as network failures.
                    if (!response.isSuccessful) {
                        response.close()
                        throw IOException("HTTP " + response.code)
                    }
                    // contentLength is -1 when the server sends no length, and the percent below
                    // then stays at 0.
                    val totalSize = response.body!!.contentLength()
                    model.totalSize = totalSize
                    model.isFinish = false

                    bis = BufferedInputStream(response.body!!.byteStream())
                    fos = FileOutputStream(destPath)
                    val bos = BufferedOutputStream(fos)

                    val buffer = ByteArray(4096)
                    var length = bis.read(buffer)
                    var currentSize = 0L
                    while (length != -1) {
                        currentSize += length.toLong()
                        bos.write(buffer, 0, length)

                        model.currentSize = currentSize
                        // With totalSize 10000, after 4096 bytes percent is 0.4096, and after all
                        // 10000 bytes it is 1.0.
                        model.percent = if (totalSize > 0) currentSize.toFloat() / totalSize else 0f
                        subscriber.onNext(model.copy())

                        length = bis.read(buffer)
                    }

                    // On success the streams are flushed and closed here, and the finally block
                    // closes them again.
                    bos.flush()
                    bos.close()
                    bis.close()

                    // This last emission reuses model, not a copy, and it is the only emission
                    // with isFinish true.
                    model.isFinish = true
                    model.currentSize = currentSize

                    subscriber.onNext(model)
                    subscriber.onComplete()

                } catch (e: IOException) {
                    // On failure the partly written destPath file is left in place. Bytes still
                    // held in the BufferedOutputStream are not flushed, because only fos is
                    // closed.
                    initFilePath()
                    e.printStackTrace()
                    subscriber.onError(e)
                } finally {
                    // The finally block closes the streams on the error path. Close failures are
                    // only printed, so they never replace the original error.
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        bis?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }).subscribeOn(Schedulers.io())
                // pass on only the latest progress of every 250 ms
                .window(250, TimeUnit.MILLISECONDS)
                .concatMap { window -> window.takeLast(1) }
    }

    /**
     * The Disposable from subscribe is dropped, so cancelDownload is the only way to stop this
     * download.
     */
    fun startDownload(fromUrl: String, destPath: String, listener: FileDownloadListener?) {

        // doOnTerminate clears the urlCalls entry on completion or error. The plain startDownload
        // overload never removes its entry.
        startDownload(fromUrl, destPath).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { -> removeCall(fromUrl) }
                .subscribe(object : Consumer<FileDownloadModel> {
                    override fun accept(fileDownloadModel: FileDownloadModel) {
                        listener?.run {
                            // Thanks to the 250 ms windowing, the finish model arrives as the last
                            // event, and downloadSuc receives destPath, not a path taken from the
                            // model.
                            if (fileDownloadModel.isFinish) {
                                listener.downloadSuc(fromUrl, File(destPath))
                            } else {
                                listener.downloadProgress(fileDownloadModel)
                            }
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // Errors include HTTP failures and cancellation, and both reach the
                        // listener here on the main thread.
                        listener?.downloadFailed(fromUrl, throwable)
                    }
                })
    }

    /**
     * Despite its name, this sets a hostname verifier that delegates to the platform default, and
     * a TLS socket factory built on the platform default trust manager.
     */
    private fun trustAllCerts(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.hostnameVerifier(trustAllHostnameVerifier)
        try {
            val sslContext = SSLContext.getInstance("TLS")
            val trustManager = createTrustAllCertsTrustManager()
            // A null key manager means no client certificate is offered, and the same trust
            // manager instance is passed to OkHttp below.
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            val socketFactory = sslContext.socketFactory
            builder.sslSocketFactory(socketFactory, trustManager)
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.error("FileDownloader", e.cause, e)
        } catch (e: KeyManagementException) {
            LogUtils.error("FileDownloader", e.cause, e)
        } catch (e: KeyStoreException) {
            LogUtils.error("FileDownloader", e.cause, e)
        }
        // If TLS setup throws one of the caught exceptions, the builder is returned with only the
        // hostname verifier changed.
        return builder
    }

    private fun createTrustAllCertsTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if no X509 manager exists. trustAllCerts does not
        // catch it, so client construction fails.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    companion object {

        private val trustAllHostnameVerifier = HostnameVerifier { hostname, session ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

        /**
         * This is created eagerly when the companion loads, so AppWrapper must already hold a
         * context by then.
         */
        @JvmStatic
        val instance = FileDownloader()

        @JvmStatic
        fun checkIsImage(fileUploadResponse: FileUploadResponse?): Boolean {
            if (fileUploadResponse == null) {
                return false
            }
            // The server's category and thumbnail take priority. The extension fallback below is
            // case-sensitive, so "a.jpg" matches but "A.JPG" does not.
            if (!ValidationUtils.isBlank(fileUploadResponse.thumbnailUrl) && "image" == fileUploadResponse.fileCategory) {
                return true
            } else if (!ValidationUtils.isBlank(fileUploadResponse.fileName)) {
                return fileUploadResponse.fileName.endsWith(".jpg") || fileUploadResponse.fileName.endsWith(".png") || fileUploadResponse.fileName.endsWith(".jpeg")
                        || fileUploadResponse.fileName.endsWith(".bmp") || fileUploadResponse.fileName.endsWith(".gif")

            }
            return false
        }

        @JvmStatic
        fun checkIsVideo(fileUploadResponse: FileUploadResponse?): Boolean {
            if (fileUploadResponse == null) {
                return false
            }
            // Unlike checkIsImage, the name is lowercased first, so "CLIP.MP4" counts as a video.
            val fileName = fileUploadResponse.fileName.lowercase()
            return if (ValidationUtils.isBlank(fileName)) {
                false
            } else fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".m4v") || fileName.endsWith(".mov")
                    || fileName.endsWith(".avi") || fileName.endsWith(".flv") || fileName.endsWith(".mpeg") || fileName.endsWith(".mpg") || fileName.endsWith(".vob") || fileName.endsWith(".rm") || fileName.endsWith(".rmvb") || fileName.endsWith(".wav") || fileName.endsWith(".wmv") || fileName.endsWith(".mkv")
        }

        /**
         * Builds dir/name.extension. It is used by every public path method and by the cache-path
         * fallbacks.
         */
        private var FORMAT_FILE_PATH = "%s/%s.%s"
    }
}
