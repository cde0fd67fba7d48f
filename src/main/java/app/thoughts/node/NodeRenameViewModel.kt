/*
 * Edits a node's name and content. Both LiveData fields start from the values given at
 * construction, and renameNode is sent with the edited values.
 */
package app.thoughts.node

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import thoughts.api.ThoughtsApi
import schedulers.SchedulerProvider
import com.lanvaza.thoughts.base2.BaseViewModel

class NodeRenameViewModel(
    private val workspaceId: String,
    private val nodeId: String,
    private val name: String,
    private val content: String?
) : BaseViewModel() {

    val nameLiveData = MutableLiveData<String>().apply { value = name }
    val contentLiveData = MutableLiveData<String>().apply { value = content }

    val loadingLiveData = MutableLiveData<Boolean>()
    private val renameService = ThoughtsApi.getInstance()

    @SuppressLint("CheckResult")
    fun rename(newName: String?, newContent: String?) {
        // A null or empty new name is ignored, and no request is sent.
        if (newName.isNullOrEmpty()) {
            return
        }

        // Results are observed on the UI scheduler because the handlers call setValue.
        renameService.renameNode(workspaceId, nodeId, newName, newContent)
            .observeOn(SchedulerProvider.ui())
            .subscribe(
                { showLoading() },
                { e -> onRenameError(e) }
            )
    }

    /**
     * Publishes the failure through the inherited errorLiveData and turns loading off.
     */
    private fun onRenameError(e: Throwable) {
        errorLiveData.value = e
        loadingLiveData.value = false
    }

    private fun showLoading() {
        loadingLiveData.value = true
    }
}
