/*
 * Holds a directory's name and path; getPath and getDirPath both return the same path.
 */
package filetree

class DirItem(private val dirName: String, private val dirPath: String) : PathItem {

    override fun getPath(): String {
        return dirPath
    }

    fun getDirName(): String {
        return dirName
    }

    fun getDirPath(): String {
        return dirPath
    }

}
