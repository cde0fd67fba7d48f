/*
 * Builds a NodeRenameViewModel from the workspace, node, name and note given at construction. It
 * is needed because that view model takes constructor arguments that the default provider cannot
 * supply.
 */
package com.lanvaza.thoughts.folder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.thoughts.node.NodeRenameViewModel

class ChangeFolderViewModelFactory(
        private val workspaceId: String,
        private val nodeId: String,
        private val folderName: String,
        private val folderNote: String?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class NodeRenameViewModel can be assigned to, such as itself or ViewModel, gets a
        // new instance; every other class throws.
        return if (modelClass.isAssignableFrom(NodeRenameViewModel::class.java)) {
            NodeRenameViewModel(workspaceId, nodeId, folderName, folderNote) as T
        } else {
            throw IllegalArgumentException("unKnown ViewModel class")
        }
    }
}
