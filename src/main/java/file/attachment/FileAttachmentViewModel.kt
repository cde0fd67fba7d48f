/*
 * Filters a set of candidate paths down to openable files, keeps at most nine of them and
 * publishes the result as LiveData for the attachment screen. When the limit is reached it also
 * sends a one-shot toast message. loadAttachments must run before getFileList, because getFileList
 * casts the current value and throws while it is still null.
 */
package file.attachment

import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.mapIfChanged
import com.lanvaza.lanvaza.R
import unnamed.SingleLiveEvent2
import com.lanvaza.file.util.TbFileResolver

class FileAttachmentViewModel(private val mApplication: Application) : AndroidViewModel(mApplication) {

    private val paths: MutableLiveData<List<String>> = MutableLiveData()

    private val toastMessage: SingleLiveEvent2<String> = SingleLiveEvent2()

    fun getFileList(): List<String> = paths.value as ArrayList<String>

    fun loadAttachments(tempPaths: HashSet<String>) {
        val fileList = arrayListOf<String>()
        // HashSet iteration order is unspecified, so when more than nine files qualify, which nine
        // are kept depends on that order.
        for (path in tempPaths) {
            val actualTbFile = TbFileResolver.getInstance().getTbFile(path)
            if (actualTbFile == null || !actualTbFile.isOpenable) {
                continue
            }
            // Unresolved and unopenable paths are skipped before this check, so only openable
            // files count toward the limit; the tenth openable file sets the toast and ends the
            // loop.
            if (fileList.size < 9) {
                fileList.add(path)
            } else {
                // too many attachments: warn once and stop collecting
                toastMessage.value = String.format(mApplication.getString(R.string.label_entry_detail_activity_1622), 9)
                break
            }
        }
        // The list is published even when it is empty, so observers also receive a cleared list.
        paths.value = fileList
    }

    @MainThread
    fun getPathsLiveData(): LiveData<List<String>> = paths.mapIfChanged { it }

    @MainThread
    fun getToastMessage(): LiveData<String> = toastMessage.mapIfChanged { it }

    companion object
}
