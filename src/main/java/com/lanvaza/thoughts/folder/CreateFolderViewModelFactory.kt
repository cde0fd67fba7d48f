/*
 * Builds a FolderCreateViewModel from the workspace id and optional parent id given at
 * construction. The default provider cannot supply these constructor arguments.
 */
package com.lanvaza.thoughts.folder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.thoughts.node.FolderCreateViewModel

class CreateFolderViewModelFactory(
        private val workspaceId: String,
        private val parentId: String?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only classes FolderCreateViewModel is assignable to get an instance; any other class
        // throws.
        return if (modelClass.isAssignableFrom(FolderCreateViewModel::class.java)) {
            FolderCreateViewModel(workspaceId, parentId) as T
        } else {
            throw IllegalArgumentException(" unKnown ViewModel class ")
        }
    }
}
