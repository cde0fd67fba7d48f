/*
 * Sends a create-folder request for the workspace and optional parent given at construction, and
 * reports the outcome through LiveData. Loading goes true on subscribe and false after the request
 * ends. Success becomes true or false, and failures also go to the inherited errorLiveData.
 */
package app.thoughts.node

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvaza.thoughts.model.Node
import com.lanvaza.thoughts.model.request.CreateFolderBody
import thoughts.api.ThoughtsApiImpl
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import com.lanvaza.thoughts.base2.BaseViewModel

class FolderCreateViewModel(
    private val workspaceId: String,
    private val parentId: String?
) : BaseViewModel() {

    val successLiveData = MutableLiveData<Boolean>()

    val nameLiveData = MutableLiveData<String>()
    val descriptionLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()
    private val createFolderService = ThoughtsApiImpl()

    @SuppressLint("CheckResult")
    fun createFolder(
        name: String?,
        description: String?
    ) {
        // A null or empty name returns at once, with no request and no LiveData change.
        if (name.isNullOrEmpty()) {
            return
        }

        // observeOn moves the result callbacks onto the UI scheduler for setValue. doOnSubscribe
        // still runs on the calling thread, so this must be called from the main thread.
        createFolderService.createFolder(
                this.workspaceId,
                CreateFolderBody(
                    name,
                    description,
                    parentId,
                    true
                )
            )
            .observeOn(SchedulerProvider.ui())
            .doOnSubscribe { disposable -> showLoading(disposable) }
            .doAfterTerminate { hideLoading() }
            .subscribe(
                { node -> onFolderCreated(node) },
                { e -> onCreateError(e) }
            )
    }

    private fun onFolderCreated(node: Node) {
        successLiveData.value = true
    }

    private fun onCreateError(e: Throwable) {
        errorLiveData.value = e
        successLiveData.value = false
    }


    private fun showLoading(disposable: Disposable) {
        loadingLiveData.value = true
    }

    private fun hideLoading() {
        loadingLiveData.value = false
    }
}
