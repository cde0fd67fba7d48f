/*
 * Names the target bucket, object key and Content-Disposition header for the upload; each
 * @SerializedName maps a camel-case field to its capitalised JSON key such as Bucket or Key.
 */
package com.lanvaza.model.aws

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadAwsTokenUpload(
        @SerializedName("Bucket")
        val bucket: String,
        @SerializedName("Key")
        val key: String,
        @SerializedName("ContentDisposition")
        val contentDisposition: String
) : Serializable
