/*
 * Collects settings through setters and a mapper DSL, then build copies the current values into a
 * Config; it can be called again later to take a fresh snapshot.
 */
package com.lanvaza.messaging.core

import java.util.concurrent.TimeUnit

class ConfigBuilder internal constructor() {
    private var loggable: Boolean = false
    /**
     * Defaults allow five automatic reconnects, spaced three seconds apart (3000 ms).
     */
    private var maxRetryTimes: Int = 5
    /**
     * No setter changes this, so every built Config carries 3000 ms.
     */
    private var retryIntervalInMillis: Long = TimeUnit.SECONDS.toMillis(3)
    private var messageMappers = hashMapOf<String, ((Message) -> List<Any>)>()

    /**
     * Host, token and user agent stay empty unless their setters are called before build.
     */
    private var host: String = ""
    private var token: String = ""
    private var userAgent: String = ""


    fun build(): Config {
        return Config(
                host,
                token,
                userAgent,
                loggable,
                maxRetryTimes,
                retryIntervalInMillis,
                messageMappers)
    }

    fun configureMessageMappers(lambda: MessageMappers.() -> Unit) {
        val messageMappers = MessageMappers()
        lambda(messageMappers)
        // The DSL fills a fresh MessageMappers that is then copied into a new HashMap, so a second
        // call replaces the earlier mappers rather than merging with them.
        this.messageMappers = HashMap(messageMappers)
    }


    fun setLoggable(loggable: Boolean) {
        this.loggable = loggable
    }

    fun setMaxRetryTimes(maxRetryTimes: Int) {
        this.maxRetryTimes = maxRetryTimes
    }


    fun setHost(host: String) {

        this.host = host
    }

    fun setToken(token: String) {

        this.token = token
    }

    fun setUserAgent(userAgent: String) {

        this.userAgent = userAgent
    }
}
