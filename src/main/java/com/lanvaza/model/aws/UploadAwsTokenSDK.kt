/*
 * Holds client settings for the upload: endpoint, region, credentials, and s3ForcePathStyle, which
 * in S3 clients puts the bucket in the URL path instead of the host name.
 */
package com.lanvaza.model.aws

import java.io.Serializable

data class UploadAwsTokenSDK(
        val endpoint: String,
        val region: String,
        val s3ForcePathStyle: Boolean,
        val credentials: UploadAwsTokenCredentials
) : Serializable
