/*
 * Carries an access key id, secret access key and session token, and is Serializable so Java
 * serialization can write it whole.
 */
package com.lanvaza.model.aws

import java.io.Serializable

data class UploadAwsTokenCredentials(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String
) : Serializable
