/*
 * Builds the upload API client, with the base URL taken from the factory config's uploadUrl and an
 * OkHttp client that has a two-minute connect timeout and the factory's auth interceptor.
 */
package com.lanvaza.file.client

import com.lanvaza.network.BaseApiClient

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class FileUploadApiBuilder : BaseApiClient<FileUploadApi>() {

    override fun getBaseUrl(): String {
        return FileUploadApiFactory.instance.config.uploadUrl
    }

    override fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(2, TimeUnit.MINUTES)
        builder.addInterceptor(FileUploadApiFactory.instance.fileUploadAuthInterceptor)

        return builder.build()
    }
}
