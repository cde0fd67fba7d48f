/*
 * Bundles client settings, the upload target and a token string in one Serializable value.
 */
package com.lanvaza.model.aws

import java.io.Serializable

data class UploadAwsTokenResponse(
        val sdk: UploadAwsTokenSDK,
        val upload: UploadAwsTokenUpload,
        val token: String
) : Serializable
