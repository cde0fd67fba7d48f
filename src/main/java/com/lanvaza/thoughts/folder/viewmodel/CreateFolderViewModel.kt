/*
 * Creates a folder in a workspace, under parentId when one is given, and reports progress and
 * outcome through LiveData. A request is sent only for a non-empty name. Loading is true from
 * subscription until termination. Success becomes true when a node is returned, or false on an
 * error, which is also put into isError.
 */
package com.lanvaza.thoughts.folder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvaza.thoughts.base2.BaseViewModel
import com.lanvaza.thoughts.repository.ThoughtsApi
import com.lanvaza.thoughts.repository.ThoughtsService
import com.lanvaza.thoughts.model.Node
import com.lanvaza.thoughts.model.request.CreateFolderBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class CreateFolderViewModel(
        private val workspaceId: String,
        private val parentId: String?
) : BaseViewModel() {

    val nameLiveData = MutableLiveData<String>()
    val descriptionLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Boolean>()
    private val successLiveData = MutableLiveData<Boolean>()
    val success: LiveData<Boolean>
        get() = successLiveData
    private val folderRepository: ThoughtsApi = ThoughtsService.create()

    fun createFolder(name: String?, desc: String?) {
        if (name == null || name.isEmpty()) return

        // Observing on the main thread lets the callbacks set LiveData values directly.
        // doAfterTerminate clears loading after either the success callback or the error callback
        // has run.
        folderRepository.createFolder(workspaceId, CreateFolderBody(name, desc, parentId, true))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingLiveData.value = true
                }
                .doAfterTerminate {
                    loadingLiveData.value = false
                }
                .subscribe(
                        Consumer<Node> {
                            successLiveData.value = true
                        },
                        Consumer<Throwable> {
                            isError.value = it
                            successLiveData.value = false
                        }
                )
    }
}
