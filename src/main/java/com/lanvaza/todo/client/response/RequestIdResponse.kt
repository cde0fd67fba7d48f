/*
 * Pairs a result of covariant type T with its request id.
 */
package com.lanvaza.todo.client.response

class RequestIdResponse<out T>(
    val result: T,
    val requestId: String
)
