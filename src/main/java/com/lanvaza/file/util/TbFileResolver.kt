/*
 * Exposes one shared TbFileRepo through a singleton and registers plain file paths lazily when
 * they are first looked up.
 */
package com.lanvaza.file.util

import android.content.ContentResolver
import android.net.Uri
import com.lanvaza.file.model.TbFile
import java.io.File

object TbFileResolver {

    private val repo = TbFileRepo()

    /**
     * Lets Java callers write TbFileResolver.getInstance() instead of INSTANCE.
     */
    @JvmStatic
    fun getInstance() = this

    fun addTbFile(uri: Uri?, contentResolver: ContentResolver?): String {
        return repo.addTbUploadFile(uri, contentResolver)
    }

    fun getTbFile(path: String?): TbFile? {
        if(path == null){
            return null
        }

        var file = repo.getTbUploadFile(path)
        // Unknown keys that point to an existing file are registered on first lookup
        if(file == null && File(path).isFile){
            repo.addTbUploadFile(path)
            // The second call finds the entry just added under this path, so the recursion stops
            // after one level.
            return getTbFile(path)
        }
        return file
    }

    /**
     * Returns true only when something was stored under the key.
     */
    fun removeTbFile(key: String): Boolean {
        return repo.removeTbFile(key) != null
    }

    fun addTbFile(path: String?): String{
        return repo.addTbUploadFile(path)
    }

}
