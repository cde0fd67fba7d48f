package com.lanvaza.model.aws

import a4.c_2
import java.io.Serializable

/**
 * The property names differ in case from the annotated names, so renaming a property leaves its
 * annotation unchanged.
 */
data class UploadAwsTokenUpload(
        @c_2("Bucket")
        val bucket: String,
        @c_2("Key")
        val key: String,
        @c_2("ContentDisposition")
        val contentDisposition: String
) : Serializable
