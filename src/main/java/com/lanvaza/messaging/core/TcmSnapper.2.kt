package com.lanvaza.messaging.core

/**
 * Runs the lambda on a fresh ConfigBuilder, then builds one config for the snapper.
 */
fun create(lambda: ConfigBuilder.() -> Unit) : TcmSnapper {
    val builder = ConfigBuilder()
    builder.lambda()
    val snapper = TcmSnapper(builder.build())
    return snapper
}
