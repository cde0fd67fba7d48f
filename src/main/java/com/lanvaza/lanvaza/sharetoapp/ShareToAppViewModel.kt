/*
 * Turns a set of shared file paths into an attachment list. Only paths that TbFileResolver
 * resolves to an openable file are kept, and the list is capped at MAX_ATTACHMENT_LIMIT. The
 * result is published through LiveData, along with a one-shot warning when the cap cuts the list
 * short. Both getters pass values through identity mappers, so observers see them unchanged.
 */
package com.lanvaza.lanvaza.sharetoapp

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.SingleLiveEvent2
import com.lanvaza.file.util.TbFileResolver
import androidx.lifecycle.map
import com.lanvaza.lanvaza.R

class ShareToAppViewModel(mApplication: Application) : AndroidViewModel(mApplication) {
    private val application = mApplication
    private val attachmentPaths = MutableLiveData<List<String>>()
    private val warningMessage = SingleLiveEvent2<String>()

    companion object {
        const val MAX_ATTACHMENT_LIMIT = 9
    }

    /**
     * Valid only after loadAttachments has stored a list, because the stored value is cast to
     * ArrayList.
     */
    val currentAttachmentPaths: List<String>
        get() = attachmentPaths.value as ArrayList<String>

    fun getAttachmentPaths(): LiveData<List<String>> {
        return attachmentPaths.map(ShareToAppListMapper::apply)
    }

    fun getWarningMessage(): LiveData<String> {
        return warningMessage.map(ShareToAppStringMapper::apply)
    }

    fun loadAttachments(tempPaths: java.util.HashSet<String>) {
        val tempAttachmentPaths = arrayListOf<String>()
        // HashSet order is unspecified, so when more than nine openable paths arrive, which nine
        // are kept depends on iteration order.
        for (path in tempPaths) {
            val tbFile = TbFileResolver.getInstance().getTbFile(path)
            if (tbFile == null || !tbFile.isOpenable) {
                continue
            }
            // Unopenable paths are skipped before this check and never count. With 12 openable
            // paths, nine are added, the tenth sets the warning and the loop stops; exactly nine
            // paths give no warning.
            if (tempAttachmentPaths.size < MAX_ATTACHMENT_LIMIT) {
                tempAttachmentPaths.add(path)
            } else {
                val message = String.format(application.getString(R.string.warn_too_many_attachments), MAX_ATTACHMENT_LIMIT)
                warningMessage.setValue(message)
                break
            }
        }
        attachmentPaths.value = tempAttachmentPaths
    }

    private object ShareToAppListMapper : Function<List<String>, List<String>> {
        override fun apply(input: List<String>): List<String> {
            return input
        }
    }

    private object ShareToAppStringMapper : Function<String, String> {
        override fun apply(input: String): String {
            return input
        }
    }
}
