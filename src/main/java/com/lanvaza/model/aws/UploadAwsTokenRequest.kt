/*
 * Describes the file an upload token is asked for: mutable fields, with nullable strings but a
 * non-null Long fileSize.
 */
package com.lanvaza.model.aws

import java.io.Serializable

data class UploadAwsTokenRequest(
        var scope: String?,
        var category: String?,
        var fileName: String?,
        var fileSize: Long,
        var fileType: String?
) : Serializable
