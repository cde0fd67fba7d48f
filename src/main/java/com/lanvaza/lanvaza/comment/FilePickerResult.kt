/*
 * Serializable holder for a nullable list of picked file paths.
 */
package com.lanvaza.lanvaza.comment

import java.io.Serializable

data class FilePickerResult(var paths:List<String>? = null):Serializable{
}
