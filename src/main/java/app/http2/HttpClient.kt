/*
 * Entry point for building an OkHttpClient from outside the module, since HttpClientBuilder's
 * constructor is internal.
 */
package app.http2

import okhttp3.OkHttpClient

fun create(block: HttpClientBuilder.() -> Unit): OkHttpClient =
    HttpClientBuilder().apply(block).build()
