/*
 * Edits an existing folder's name and note. A fragment calls launch, which puts the workspace,
 * node, name and note into the intent and starts this screen for a result. onCreate reads those
 * extras back under the same keys, builds a NodeRenameViewModel through
 * ChangeFolderViewModelFactory and hands it to the layout binding. When the model's loading flag
 * becomes true, the screen returns RESULT_OK to the fragment and closes. Any error the model emits
 * is shown as a toast, and the screen stays open.
 */
package com.lanvaza.thoughts.folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.binding.BaseEditToolbarBinding
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.base2.BaseActivity
import com.lanvaza.utils.ToastUtils
import ih.ExceptionMessages
import app.thoughts.node.NodeRenameViewModel

class ChangeFolderActivity : BaseActivity<BaseEditToolbarBinding, NodeRenameViewModel>() {

    companion object {
        @JvmStatic
        fun launch(
                fragment: Fragment,
                workspaceId: String,
                nodeId: String,
                folderName: String,
                folderNote: String?,
                requestCode: Int
        ) {
            val intent = Intent(fragment.context, ChangeFolderActivity::class.java)
            intent.putExtra("workspaceId", workspaceId)
            // These keys must match the ones onCreate reads; folderNote may be null and is then
            // read back as null.
            intent.putExtra("nodeId", nodeId)
            intent.putExtra("folderName", folderName)
            intent.putExtra("folderNote", folderNote)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getViewModelClass(): Class<NodeRenameViewModel> {
        return NodeRenameViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_folder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If any of these three extras is missing, onCreate returns right after super, with no
        // view model bound and nothing observed.
        val workspaceId = intent.getStringExtra("workspaceId") ?: return
        val nodeId = intent.getStringExtra("nodeId") ?: return
        val folderName = intent.getStringExtra("folderName") ?: return
        val folderNote = intent.getStringExtra("folderNote")
        // ViewModelProviders keeps one instance per activity across configuration changes, so the
        // factory's arguments only matter the first time it is created.
        val viewModel = ViewModelProviders.of(this, ChangeFolderViewModelFactory(workspaceId, nodeId, folderName, folderNote))
                .get(NodeRenameViewModel::class.java)
        binding.viewModel = viewModel
        // Without a lifecycle owner the binding would not react to LiveData changes in the model.
        binding.lifecycleOwner = this
        // A true value here is the signal that the rename finished, so the caller gets RESULT_OK;
        // false or null does nothing.
        viewModel.loadingLiveData.observe(this) {
            if (it == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        viewModel.errorLiveData.observe(this) { throwable ->
            throwable?.let { ToastUtils.showToast(ExceptionMessages.getExceptionMessage(it)) }
        }
    }
}
