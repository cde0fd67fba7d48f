/*
 * Lists suspended projects for the organization id passed in the intent, and lets the user open,
 * unsuspend or archive each one. When the id is empty, the list is fetched by template instead.
 * onCreate picks the layout and title, then initView wires the RecyclerView, adapter, view model
 * and LoadMoreListener and observes the first page. A long press opens a dialog whose two actions
 * each ask for confirmation and then observe a view-model call. Success removes the row, swaps in
 * the placeholder once the list is empty and may post a RefreshEvent on RxBus.
 */
package com.lanvaza.lanvaza.project

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rxbus.RxBus
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.lanvaza.R
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.RefreshEvent
import com.lanvaza.State
import app.common.DialogUtils
import lanvaza.error.ErrorConsumer
import app.util.ViewState

class SuspendedProjectActivity : BaseActivity(), SuspendedProjectAdapter.SuspendedProjectViewHolder.OnSuspendedProjectClickListener {

    /**
     * All lateinit fields are assigned in initView, which runs after setContentView. Reading them
     * earlier, including through the companion accessors, throws.
     */
    private lateinit var adapter: SuspendedProjectAdapter
    lateinit var placeholder: View
    private lateinit var viewModel: SuspendedProjectViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var orgId: String

    private fun initView() {
        // A missing extra becomes the empty string. The view model then queries by template, and
        // handleMenuAction treats the id as blank.
        orgId = intent.getStringExtra("organization_id") ?: ""
        recyclerView = findViewById(R.id.recycle_view)
        placeholder = findViewById(R.id.placeholder)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // The adapter starts empty; rows arrive through replaceProjects on the first page and
        // addProjects on later ones.
        adapter = SuspendedProjectAdapter(this, ArrayList(), this)
        recyclerView.adapter = adapter
        viewModel = ViewModelProviders.of(this).get(SuspendedProjectViewModel::class.java)
        // LoadMoreListener reads the view model, adapter and org id through the companion only
        // when it pages, so these must be set before the first scroll.
        recyclerView.addOnScrollListener(LoadMoreListener(layoutManager, this))
        viewModel.getSuspendedProjects(orgId).observe(this) {
            handleProjectsResult(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onProjectClick(operationProject: Project?) {
        operationProject?.let { ProjectDetailActivity.start(this, it._id) }
    }

    override fun onProjectLongClick(operationProject: Project?) {
        operationProject?.let { showOperationDialog(it) }
    }

    private fun showOperationDialog(project: Project) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_project_suspend_operation, null)
        val dialog = MaterialDialog.Builder(this)
                .customView(view, false)
                .build()

        val unSuspend = view.findViewById<View>(R.id.unSuspendTextView)
        // Each option passes its own View along, and its id later decides in handleMenuAction
        // whether a RefreshEvent is posted.
        unSuspend.setOnClickListener {
            confirmUnsuspend(dialog, project, unSuspend, it)
        }
        val archive = view.findViewById<View>(R.id.archiveTextView)
        archive.setOnClickListener {
            confirmArchive(dialog, project, archive, it)
        }
        dialog.show()
    }

    private fun confirmArchive(dialog: MaterialDialog, project: Project, view: View, it: View) {
        // The option dialog is dismissed right after the confirmation is shown. The confirmation's
        // Boolean answer reaches archiveProject, which does nothing on false.
        DialogUtils.showConfirmDialog(this, getString(R.string.message_confirm_archive_project)) {
            archiveProject(project, view, it)
        }
        dialog.dismiss()
    }

    private fun confirmUnsuspend(dialog: MaterialDialog, project: Project, view: View, it: View) {
        // The same GrayscaleFeatures check that picks the layout also picks which confirmation
        // text is shown.
        val confirmMessage = getString(
                if (GrayscaleFeatures.isAlwaysAllowed()) R.string.confirm_message_always_allow_unsuspend_project
                else R.string.confirm_message_unsuspend_project
        )
        DialogUtils.showConfirmDialog(this, confirmMessage) {
            unsuspendProject(project, view, it)
        }
        dialog.dismiss()
    }

    /**
     * Only a confirmed answer starts the call. The observer then handles each LOADING, SUCCESS or
     * ERROR state as it arrives.
     */
    private fun unsuspendProject(project: Project, view: View, it: Boolean) {
        if (it) {
            val projectId = project._id
            viewModel.unsuspendProject(projectId).observe(this) {
                handleUnsuspendResult(project, view, it)
            }
        }
    }

    private fun archiveProject(project: Project, view: View, it: Boolean) {
        if (it) {
            val projectId = project._id
            viewModel.archiveProject(projectId, true).observe(this) {
                handleArchiveResult(project, view, it)
            }
        }
    }

    /**
     * The progress bar is dismissed on every emission, so a LOADING state shows it again while a
     * final state leaves it hidden. On SUCCESS the row is removed before any refresh event is
     * posted.
     */
    private fun handleArchiveResult(project: Project, view: View, it: ViewState<Any>?) {
        dismissProgressBar()
        when (it?.state) {
            State.SUCCESS -> {
                removeProjectFromList(project._id)
                handleMenuAction(view.id)
            }
            State.ERROR -> {
                ErrorConsumer().accept(it.throwable)
            }
            State.LOADING -> {
                showProgressBar()
            }
            else -> {}
        }
    }

    // Unsuspending always posts a refresh; archiving only when no organization id is set
    private fun handleMenuAction(id: Int) {
        when(id) {
            R.id.archiveTextView -> if (orgId.isBlank()) {
                RxBus.post(RefreshEvent())
            }
            R.id.unSuspendTextView -> {
                RxBus.post(RefreshEvent())
            }
        }
    }

    /**
     * Handles states exactly as handleArchiveResult does; the two differ only in which view-model
     * call feeds them.
     */
    private fun handleUnsuspendResult(project: Project, view: View, it: ViewState<Any>?) {
        dismissProgressBar()
        when (it?.state) {
            State.SUCCESS -> {
                removeProjectFromList(project._id)
                handleMenuAction(view.id)
            }
            State.ERROR -> {
                ErrorConsumer().accept(it.throwable)
            }
            State.LOADING -> {
                showProgressBar()
            }
            else -> {}
        }
    }

    /**
     * Sets visibility in both directions. For example, removing the last of one row leaves
     * itemCount 0 and shows the placeholder, while two rows down to one keeps the list visible.
     */
    private fun removeProjectFromList(projectId: String) {
        adapter.removeProject(projectId)
        if (adapter.itemCount == 0) {
            recyclerView.visibility = View.GONE
            placeholder.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            placeholder.visibility = View.GONE
        }
    }

    /**
     * Only an empty payload changes visibility here; a non-empty one leaves both views as they
     * are. A SUCCESS with a null payload is ignored.
     */
    private fun handleProjectsResult(it: ViewState<List<Project>>?) {
        dismissProgressBar()
        when (it?.state) {
            State.SUCCESS -> {
                val projects = it.payload
                if (projects != null) {
                    if (projects.isEmpty()) {
                        placeholder.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                    }
                    adapter.replaceProjects(projects)
                }
            }
            State.ERROR -> {
                ErrorConsumer().accept(it.throwable)
            }
            State.LOADING -> {
                showProgressBar()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isAlwaysAllowed picks both the layout and the toolbar title. Both layouts must contain
        // the toolbar, recycle_view and placeholder ids, because the code looks them up.
        val contentView = if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.activity_template_list
        else R.layout.activity_suspended_project_list

        setContentView(contentView)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.action_hidden else R.string.recycle_bin)
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
        initView()
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    /**
     * These accessors let LoadMoreListener reach the activity's private view model and adapter and
     * its org id.
     */
    companion object {
        internal fun getViewModel(activity: SuspendedProjectActivity): SuspendedProjectViewModel {
            return activity.viewModel
        }

        internal fun getAdapter(activity: SuspendedProjectActivity): SuspendedProjectAdapter {
            return activity.adapter
        }

        fun getOrgId(activity: SuspendedProjectActivity): String {
            return activity.orgId
        }
    }

}
