/*
 * Immutable pair of scope and category strings with value equality.
 */
package com.lanvaza.lanvaza.ossupload

data class UseOssUploadFlag(
    val scope: String,
    val category: String
)
