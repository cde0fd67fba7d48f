/*
 * Keeps an in-memory map from a string key to the TbFile built for it. File paths get a path-based
 * file and content URIs get a URI-based one. Each add method returns the key it stored under,
 * which is the path itself or the URI's string form.
 */
package com.lanvaza.file.util

import android.content.ContentResolver
import android.net.Uri
import com.lanvaza.file.model.TbFile
import com.lanvaza.file.model.TbPathFile
import com.lanvaza.file.model.TbUriFile
import com.lanvaza.utils.LogUtils
import java.util.HashMap

class TbFileRepo {

    private val mFileMap = HashMap<String, TbFile>()

    private fun createTbUploadFile(path: String): TbFile {
        return TbPathFile(path)
    }

    private fun generateFileKey(file: TbFile): String{
        return file.hashCode().toString()
    }

    /**
     * A null path stores nothing and returns an empty string, which callers must treat as failure.
     * Adding the same path again replaces the earlier entry.
     */
    fun addTbUploadFile(path: String?): String{
        if(path == null){
            LogUtils.debug(TbFileRepo::class.java.simpleName, "add TbFile failed because path is null")
            return ""
        }
        val tbUploadFile = createTbUploadFile(path)
        mFileMap[path] = tbUploadFile
        return path
    }

    fun getTbUploadFile(key: String): TbFile? {
        return mFileMap[key]
    }

    /**
     * Returns the removed file, or null when nothing was stored under the key.
     */
    fun removeTbFile(key: String): TbFile?{
        return mFileMap.remove(key)
    }

    private fun createTbUploadFile(uri: Uri, contentResolver: ContentResolver): TbFile {
        return TbUriFile(uri.toString(), contentResolver)
    }

    /**
     * Both arguments are required, and the resolver is passed on to the TbUriFile. The same URI
     * string added twice overwrites the first entry.
     */
    fun addTbUploadFile(uri: Uri?, contentResolver: ContentResolver?): String {
        if(uri == null || contentResolver == null){
            LogUtils.debug(TbFileRepo::class.java.simpleName, "add TbFile failed because uri or ContentResolver is null")
            return ""
        }
        val tbUploadFile = createTbUploadFile(uri, contentResolver)
        mFileMap[uri.toString()] = tbUploadFile
        return uri.toString()
    }
}
