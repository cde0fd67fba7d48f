/*
 * Lets the user pick a task to receive shared files, then uploads the files and comments on that
 * task through selectedReferenceViewModel. The file paths arrive in the launching intent and go
 * into the view model in onCreate. A storage permission request follows, and the screen finishes
 * if it is refused. A task can come from four routes: a history entry on the first tab, a new task
 * on the second tab, a search hit, or a result from the ShareFinderProjectActivity chain under
 * REQUEST_SOURCE. Observers on the view model cap the selection count, report completion with a
 * snackbar and drive the progress bar.
 */
package com.lanvaza.lanvaza.finder.share

import activity.ActivityListFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.common.ActivityNavigator
import app.common.DialogUtils
import app.rxbus.RxBus
import app.search.SearchFragment
import app.search.SearchResultAdapter2
import app.util.PermissionHelper2
import com.google.android.material.snackbar.Snackbar
import com.lanvaza.model.SearchModel
import com.lanvaza.model.Task
import com.lanvaza.model.TbObject
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.StringPairEvent
import com.lanvaza.lanvaza.finder.AbstractFinderActivity
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.lanvaza.task.TaskEditFragment
import com.lanvaza.util.devicepermission.PermissionCallback
import com.lanvaza.utils.ToastUtils

class ShareFinderActivity : AbstractFinderActivity(), PermissionCallback {

    companion object {

        /**
         * Request code for the project and task picker chain. Each activity in that chain also
         * uses 13 literally, so both values must change together.
         */
        private const val REQUEST_SOURCE = 13

        fun start(context: Context, shareFileList: ArrayList<String>) {
            val intent = Intent(context, ShareFinderActivity::class.java)
            // The key must match the one read in onCreate.
            intent.putStringArrayListExtra("share_file_data", shareFileList)
            context.startActivity(intent)
        }
    }

    inner class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        private val titleIds = intArrayOf(R.string.select_from_new_task, R.string.create_task)

        override fun getCount(): Int = titleIds.size

        override fun getItem(position: Int): Fragment {
            // Position 1 builds a task editor and any other position builds the history list, so
            // getCount and titleIds must stay aligned with these two branches.
            return if (position == 1) {
                val fragment = TaskEditFragment.newInstance(null, null, null, "")
                // A task created in the editor is uploaded to at once, without the confirm dialog
                // that the other routes use.
                fragment.setListener { task, _ ->
                    selectedReferenceViewModel.uploadAndComment(task)
                }
                fragment
            } else {
                // The trailing lambda opens the project picker for result, and its answer comes
                // back through onActivityResult under REQUEST_SOURCE.
                val fragment = ActivityListFragment.newInstance("task", null) {
                    ShareFinderProjectActivity.start(this@ShareFinderActivity, REQUEST_SOURCE)
                }
                fragment.setHistoryListener { bean ->
                    // The parsed object (History.getPayload), not the JSON text of the payload field.
                    val payload = bean.getPayload()
                    // History entries whose payload is not a Task are ignored.
                    if (payload !is Task) {
                        return@setHistoryListener
                    }

                    val task = payload
                    // Fills a missing project id from the nested project, when there is one,
                    // before the task is shared.
                    if (null == task._projectId) {
                        task._projectId = task.project?._id
                    }
                    confirmShareToTask(task)
                }
                fragment
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return baseContext.resources.getString(titleIds[position])
        }
    }

    override fun createPagerAdapter(): TabPagerAdapter = TabPagerAdapter(supportFragmentManager)

    override fun isSelectionDisabled(): Boolean = true

    override fun getSelectionMode(): Int = 1

    override fun onConfirmSelected(objs: List<TbObject>?) = Unit

    override fun getTitleText(): String = getString(R.string.action_send_to_task)

    override fun getConfirmText(): String? = null

    override fun createSearchFragment(queryText: String?): Fragment {
        // Search hits carry only ids, so a bare Task with id, project id and organization id is
        // built and sent to the same confirmation as history entries.
        return SearchFragment.newInstance(queryText, "task", "all").apply {
            setTaskClickListener(object : SearchResultAdapter2.TaskClickListener {
                override fun onClick(task: SearchModel.Task) {
                    confirmShareToTask(Task().apply {
                        _id = task.id
                        _projectId = task.projectId
                        _organizationId = task.organizationId
                    })
                }
            })
        }
    }

    override fun showSearchResults(query: String?) {
        // Posts the query with the "task" scope on RxBus instead of calling a fragment directly;
        // subscribers decide how to show the results.
        RxBus.post(StringPairEvent(query, "task"))
    }

    private fun confirmShareToTask(task: Task) {
        // Uploads only when the dialog reports confirmation; cancelling does nothing.
        DialogUtils.showConfirmDialog(this, getString(R.string.upload_and_comment)) { isConfirm ->
            if (isConfirm) {
                selectedReferenceViewModel.uploadAndComment(task)
            }
        }
    }

    // Observe the selection count, the task shared to and the loading state
    private fun observeViewModel() {
        selectedReferenceViewModel.getSelectedCountSource().observe(this, Observer {
            // More than nine selected items aborts the share. For example, a count of 10 shows the
            // warning with 9 filled into its format and finishes the screen, while null and counts
            // up to 9 pass.
            if (it != null && it > 9) {
                val errMsg = getString(R.string.warn_too_many_attachments)
                ToastUtils.showToast(String.format(errMsg, 9))
                this@ShareFinderActivity.finish()
            }
        })
        selectedReferenceViewModel.completedTaskId.observe(this, Observer<String?> {
            if (it != null) {
                // On completion the pager goes back to the first tab and a snackbar of duration 0
                // (LENGTH_LONG) offers to open the task. Its action starts TaskDetailActivity with
                // the completed id and finishes this screen.
                val pager = findViewById<ViewPager>(R.id.view_pager)
                pager.setCurrentItem(0, true)
                Snackbar.make(findViewById<RelativeLayout>(R.id.root), R.string.share_complete_message, 0)
                    .setAction(R.string.check_detail) { _ ->
                        val extras = Bundle().apply { putString("data_obj_id", it) }
                        ActivityNavigator.startActivityWithExtrasAndFinish(
                            this,
                            TaskDetailActivity::class.java,
                            extras
                        )
                    }
                    .show()
            }
        })

        selectedReferenceViewModel.loading.observe(this, Observer<Boolean> {
            // Null values are skipped, so only an explicit true or false toggles the progress bar.
            if (null != it) {
                if (it) showProgressBar() else dismissProgressBar()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paths are appended to the view model list before the observers are attached; a missing
        // extra leaves the list as it was.
        intent.getStringArrayListExtra("share_file_data")
            ?.let { selectedReferenceViewModel.filePaths.addAll(it) }

        observeViewModel()
        // Any result other than granted closes the screen, as does a rejection reported through
        // onRequestPermissionsRejected.
        PermissionHelper2.requestStoragePermission(this) { _, _, result ->
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for REQUEST_SOURCE that carries data is handled. The chosen task
        // arrives as the serialized "data_obj" extra, and anything that is not a Task is dropped.
        if (resultCode == Activity.RESULT_OK &&
           null != data &&
           requestCode == REQUEST_SOURCE) {
            val task = data.getSerializableExtra("data_obj")
            if (task is Task) selectedReferenceViewModel.uploadAndComment(task)
        }

        // The superclass still receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsGranted(requestCode: Int) = Unit

    override fun onRequestPermissionsRejected(requestCode: Int) {
        finish()
    }
}
