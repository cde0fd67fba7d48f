/*
 * Immutable record of one finished upload's token and file details.
 */
package com.lanvaza.lanvaza.ossupload

data class OssUploadFileResponse(
    val ossFileToken: String,
    val path: String,
    val fileExtension: String,
    val fileName: String, val fileSize: Long
)
