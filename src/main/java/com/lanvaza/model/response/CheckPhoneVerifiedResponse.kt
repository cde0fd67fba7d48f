/*
 * Reply that nests the skipVerifyCode flag inside its result object.
 */
package com.lanvaza.model.response

data class CheckPhoneVerifiedResponse(
    val result: Result
) {
    data class Result(
        val skipVerifyCode: Boolean
    )
}
