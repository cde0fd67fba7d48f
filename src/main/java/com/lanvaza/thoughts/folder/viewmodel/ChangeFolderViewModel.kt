/*
 * Holds the name and description of an existing folder for editing, starting from the constructor
 * values. It sends a changed name and description to the folder service for the given workspace
 * and node.
 */
package com.lanvaza.thoughts.folder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanvaza.thoughts.base2.BaseViewModel
import com.lanvaza.thoughts.repository.ThoughtsApi
import com.lanvaza.thoughts.repository.ThoughtsService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class ChangeFolderViewModel(
        private val workspaceId: String,
        private val nodeId: String,
        private val name: String,
        private val description: String?
) : BaseViewModel() {

    val nameLiveData = MutableLiveData<String>().apply {
        value = name
    }
    val descriptionLiveData = MutableLiveData<String?>().apply {
        value = description
    }
    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = loadingLiveData
    private val folderRepository: ThoughtsApi = ThoughtsService.create()

    fun submitChange(newName: String?, newDescription: String?) {
        // A null or empty name sends nothing, while the description may be null.
        if (newName == null || newName.isEmpty()) return

        // Results are observed on the main thread because LiveData value setters must run there.
        // Completion sets loading to true, and an error goes to isError with loading set to false.
        folderRepository.updateFolder(workspaceId, nodeId, newName, newDescription)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Action { loadingLiveData.value = true },
                        Consumer<Throwable> {
                            isError.value = it
                            loadingLiveData.value = false
                        }
                )
    }
}
