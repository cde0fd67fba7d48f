/*
 * Short-lived activity that opens an image, video or general file picker based on the fileType
 * extra, then stores the result in the companion field pickedPaths and finishes. Results from
 * AttachmentHelper go through resolvePaths and getPathFromUri, which turn document, downloads,
 * media, content and file URIs into file-system paths. pickedPaths outlives the activity, and each
 * new result replaces the previous one.
 */
package com.lanvaza.lanvaza.comment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import me.rosuh.filepicker.config.FilePickerManager
import java.net.URISyntaxException

class FilePickerMessengerActivity : AppCompatActivity(){
    companion object{
        /**
         * Left unchanged when the helper delivers null files, so an earlier result can remain.
         */
        private var pickedPaths: List<String?>? = null
        private fun onFilesPicked(activity: FilePickerMessengerActivity,files: List<String>?) {
            if (files != null) {
                pickedPaths = activity.resolvePaths(files)
            }
        }
    }
    @SuppressLint("NewApi")
    @Throws(URISyntaxException::class)
    fun getPathFromUri(context: Context, fileUri: Uri): String? {
        // Set only when the scheme is neither content nor file, which enables the
        // /storage/emulated/0/ check at the end.
        var from_file = false
        var uri = fileUri
        var selection: String? = null;
        var selectionArgs: Array<String>? = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
            if (isExternalStorageUri(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id such as primary:DCIM/a.jpg splits into primary and DCIM/a.jpg; the
                // volume part is dropped and the result is the external storage root plus
                // /DCIM/a.jpg.
                val split = docId.split(":").toTypedArray()

                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else if (isDownloadsDocumentUri(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // The downloads document id is appended to the public downloads content URI, so
                // the content query below can read its data column.
                uri = Uri.parse("content://downloads/public_downloads").buildUpon()
                        .appendPath(id)
                        .build()
            } else if (isMediaDocumentUri(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                // An id like image:42 selects the images collection and filters it with _id=42; an
                // unrecognised type keeps the original document URI but still applies the
                // selection.
                when (type) {
                    "image" -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
            }
        }
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            if (isGooglePhotosUri(uri)) {
                // For this authority the last path segment is returned as is, without any query.
                return uri.lastPathSegment
            }

            var cursor: Cursor? = null

            val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
            try {
                cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                // Throws if the data column is missing; that error and any query failure go to the
                // catch below.
                val index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                // A null or empty cursor falls through to the final return null.
                if (cursor != null && cursor.moveToFirst()) {
                    return if (index != null) cursor.getString(index) else null
                }
            } catch (e :Exception){
                // For example, authority a.b and path /x/y give
                // /storage/emulated/0/Android/a.b/x/y.
                return "/storage/emulated/0/Android/"+uri.authority+uri.path
            } finally {
                cursor?.close()
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        } else{
            //若以上条件都不符合，但链接带有/storage/emulated/0字段，则直接取其路径
            from_file = true
        }
        if (from_file){
            if (uri.toString().contains("/storage/emulated/0/")){
                return uri.path
            }
        }
        return null
    }
    private fun isExternalStorageUri(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    private fun isDownloadsDocumentUri(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    private fun isMediaDocumentUri(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    private fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches the request code used by forResult in onCreate; that picker's paths are stored
        // without passing through resolvePaths.
        if (resultCode == RESULT_OK && requestCode == 10401) {
            pickedPaths = FilePickerManager.obtainData()
        } else {
            // Every other result, including a cancelled general pick, goes to AttachmentHelper
            // with a callback that routes the files through onFilesPicked.
            val activity = this@FilePickerMessengerActivity
            AttachmentHelper.handleActivityResult(requestCode, resultCode, data) { files ->
                onFilesPicked(activity, files)
            }
        }
        // Runs whatever the outcome, so the activity lasts for a single pick.
        finish()
    }
    private fun resolvePaths(paths: List<String>): List<String?> {
        val result = paths.map {
            val suffix : String = Uri.decode(it) ?: ""
            if (suffix.contains("raw:") && !suffix.startsWith("raw:")) {
                return@map suffix.split("raw:").toTypedArray()[1]
            } else {
                val uri = Uri.parse(it)
                // An entry is null when no path can be derived, so the list keeps the input's
                // order and size.
                return@map getPathFromUri(this,uri)
            }
        }
        return result
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val  args = intent?.extras

        // Missing extras or a missing fileType lead to the general file picker branch.
        val fileType = if (args != null){
            args.getString("fileType")
        } else null

        if ("image"==fileType){
            AttachmentHelper.pickImagesWithPermission(this,this,Int.MAX_VALUE)
        }else if ("video"==fileType){
            AttachmentHelper.pickVideosWithPermission(this,this,Int.MAX_VALUE)
        }else{
            FilePickerManager.from(this)
                    .forResult(10401)
        }

    }

}
