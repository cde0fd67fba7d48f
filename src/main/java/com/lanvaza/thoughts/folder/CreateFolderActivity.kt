/*
 * Creates a folder in a workspace, optionally under a parent node. A fragment calls launch for a
 * result, and onCreate rebuilds a FolderCreateViewModel from the extras through
 * CreateFolderViewModelFactory and binds it to the layout. Three LiveData streams drive the
 * screen. Success returns RESULT_OK and closes it, an error shows a toast and keeps it open, and
 * the loading flag shows or hides a progress dialog.
 */
package com.lanvaza.thoughts.folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.binding.EditDiscussionBindingBase
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.base2.BaseActivity
import com.lanvaza.utils.ToastUtils
import ih.ExceptionMessages
import app.thoughts.node.FolderCreateViewModel

class CreateFolderActivity : BaseActivity<EditDiscussionBindingBase, FolderCreateViewModel>() {

    companion object {
        @JvmStatic
        fun launch(
                fragment: Fragment,
                workspaceId: String,
                parentId: String?,
                requestCode: Int
        ) {
            val intent = Intent(fragment.context, CreateFolderActivity::class.java)
            intent.putExtra("workspaceId", workspaceId)
            // A null parentId is stored as a null extra and read back as null, which the factory
            // passes on unchanged.
            intent.putExtra("parentId", parentId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun getViewModelClass(): Class<FolderCreateViewModel> {
        return FolderCreateViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_folder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only workspaceId is required; without it the screen shows with no view model and no
        // observers.
        val workspaceId = intent.getStringExtra("workspaceId") ?: return
        val parentId = intent.getStringExtra("parentId")
        val viewModel = ViewModelProviders
                .of(this, CreateFolderViewModelFactory(workspaceId, parentId))
                .get(FolderCreateViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        viewModel.successLiveData.observe(this) {
            if (it == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        viewModel.errorLiveData.observe(this) { throwable ->
            throwable?.let { ToastUtils.showToast(ExceptionMessages.getExceptionMessage(it)) }
        }
        // True shows the progress dialog, and any other value, including null, dismisses it.
        viewModel.loadingLiveData.observe(this) { if (it == true) showProgressDialog() else dismissProgressDialog() }
    }
}
