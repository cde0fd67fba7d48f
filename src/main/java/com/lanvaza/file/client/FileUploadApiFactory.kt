/*
 * Singleton that holds the upload interceptors and settings. config builds a new
 * FileUploadApiConfig from configBuilder on every read, and fileUploadApi asks the builder for a
 * client on every read.
 */
package com.lanvaza.file.client

import okhttp3.Interceptor

open class FileUploadApiFactory private constructor() {

    companion object {
        @JvmStatic
        val instance = FileUploadApiFactory()
    }

    /**
     * The default interceptor passes requests through unchanged.
     */
    var fileUploadAuthInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }

    var fileDownloadInterceptor: Interceptor = Interceptor { chain -> chain.proceed(chain.request()) }

    /**
     * Must be set before config is read, or lateinit access throws.
     */
    lateinit var configBuilder: FileUploadApiConfig.Builder

    val config: FileUploadApiConfig
        get() = configBuilder.build()

    private val mFileApiBuilder = FileUploadApiBuilder()

    val fileUploadApi: FileUploadApi
        get() = mFileApiBuilder.buildApiClient() as FileUploadApi

}
