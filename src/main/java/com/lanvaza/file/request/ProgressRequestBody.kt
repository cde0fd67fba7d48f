/*
 * Streams a TbFile into an OkHttp request body and reports upload progress while it does so.
 * writeTo copies the file in fixed-size chunks and feeds the running byte total into a subject.
 * That subject is sampled and delivered to the optional ProgressListener on the Android main
 * thread.
 */
package com.lanvaza.file.request

import com.lanvaza.file.model.TbFile
import com.lanvaza.utils.LogUtils
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(private val mFile: TbFile, private val mMediaType: MediaType?, private val mListener: ProgressListener?): RequestBody() {

    override fun contentType(): MediaType? {
        return mMediaType
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val input = mFile.openStream()
        // A new subject is made on every writeTo call, so a repeated write, such as a retried
        // request, gets its own progress stream.
        var sampler = PublishSubject.create<Long>()
        // Progress is reported at most once every 250 ms, plus the full length on completion
        sampler.sample(250, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    mListener?.transferred(it)
                }, {
                    LogUtils.error(TAG, "error while sampling progress", it)
                }, {
                    mListener?.transferred(mFile.length())
                })
        try{
            var read = 0L
            var size = input.read(buffer)
            while(size != -1){
                read += size
                sink.write(buffer, 0, size)
                // This sends the cumulative count, not the chunk size: after two full reads of
                // 2048 bytes it sends 4096.
                sampler.onNext(read)
                size = input.read(buffer)
            }
            sampler.onComplete()
        }catch (e: Throwable){
            // The failure goes to the sampler's error handler for logging and is then rethrown, so
            // the request itself still fails.
            sampler.onError(e)
            throw e
        }finally {
            // This runs whether the loop finishes or throws, so the input stream is always closed.
            input.close()
        }
    }

    interface ProgressListener{
        fun transferred(bytes: Long)
    }

    companion object {
        val TAG = ProgressRequestBody::class.java.simpleName
        /**
         * Each read takes at most 2048 bytes.
         */
        private var DEFAULT_BUFFER_SIZE = 1024 * 2
    }
}
