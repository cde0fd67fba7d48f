/*
 * Holds the connection, retry and message-mapping settings that ConfigBuilder.build produces and
 * TcmSnapper reads; only code in this module can construct it.
 */
package com.lanvaza.messaging.core

data class Config internal constructor(
        val snapperHost: String,
        val snapperToken: String,
        val userAgent: String,
        val loggable: Boolean,
        val maxRetryTimes: Int,
        val retryIntervalInMillis: Long,
        val messageMappers: HashMap<String, ((Message) -> List<Any>)>
)
