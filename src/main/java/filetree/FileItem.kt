/*
 * Holds one file's name, path, tag and checked state as a PathItem, with a FileSubscriber that is
 * told when the checked state is set.
 */
package filetree

import filetag.FileTag

class FileItem(private val fileName: String,
               private val filePath: String,
               private var checked: Boolean,
               private var tag: FileTag?,
               private val visible: Boolean,
               private val locked: Boolean,
               private val beanSubscriber: FileSubscriber) : PathItem {

    fun getTag(): FileTag? {
        return tag
    }

    override fun getPath(): String {
        return filePath
    }

    fun getFileName(): String {
        return fileName
    }

    fun isChecked(): Boolean {
        return checked
    }

    fun isVisible(): Boolean {
        return visible
    }

    fun getSubscriber(): FileSubscriber {
        return beanSubscriber
    }

    /**
     * The new value is stored before notifying, so a subscriber reading isChecked sees it; the
     * subscriber is called even when the value is unchanged.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        getSubscriber().onCheckedChanged(checked)
    }

    fun setTag(tag: FileTag?) {
        this.tag = tag
    }

}
