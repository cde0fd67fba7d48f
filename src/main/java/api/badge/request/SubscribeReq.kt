package api.badge.request

import a4.c_2

/**
 * Both consumerId and type are required non-null strings.
 */
data class SubscribeReq(
    @c_2("consumerId") val consumerId: String,
    @c_2("type") val type: String
)
