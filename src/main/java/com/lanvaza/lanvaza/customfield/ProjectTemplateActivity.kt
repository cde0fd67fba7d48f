/*
 * Lets the user pick a template and apply its custom fields to a project. onCreate reads the
 * project, shows templates in a grid, and observes three view-model streams: the template list,
 * the fields of a tapped template, and the result of applying one. Tapping a template stores it in
 * selectedTemplate and fetches its fields. Those fields are shown in a dialog that is built once
 * and reused. Confirming asks the view model to apply the template. A non-empty success returns
 * the field list as RESULT_OK, tracks an analytics event and finishes. An empty template list
 * replaces the grid with an empty view.
 */
package com.lanvaza.lanvaza.customfield

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Analytics
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.CustomField
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.State
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import lanvaza.error.ErrorConsumer
import app.project.ui.ProjectTemplateAdapter
import app.project.ui.ProjectTemplateViewModel
import app.project.ui.CustomFieldAdapter
import app.util.ViewState

/**
 * Receives template taps from the grid adapter through onTemplateSelected.
 */
class ProjectTemplateActivity : BaseActivity(), ProjectTemplateAdapter.TemplateViewHolder.OnTemplateSelectedListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStub: ViewStub
    private lateinit var adapter: ProjectTemplateAdapter
    /**
     * A ViewStub can be inflated only once, so this flag makes setEmptyState switch visibility
     * instead of inflating again.
     */
    private var emptyStubInflated = false
    private lateinit var viewModel: ProjectTemplateViewModel
    private lateinit var project: Project
    /**
     * Set on every tap before the fields are fetched. showTemplateDialog and onDialogConfirm read
     * it, so both must run only after a tap, or the lateinit access throws.
     */
    private lateinit var selectedTemplate: Project
    /**
     * Null until the first field list is shown. After that, the same dialog is reused with a new
     * title and new items.
     */
    private var dialog: MaterialDialog? = null

    /**
     * Records the tapped template first, so that the dialog title and the later apply call use it.
     * The fields arrive in onTemplatesLoaded.
     */
    override fun onTemplateSelected(templateProject: Project) {
        selectedTemplate = templateProject
        viewModel.fetchProjectTemplate(templateProject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_project_template)
        setSupportActionBar(findViewById(R.id.toolbar))

        recyclerView = findViewById(R.id.recycler_view)
        emptyStub = findViewById(R.id.empty_stub)
        supportActionBar?.let {
            val resId = if (GrayscaleFeatures.isAlwaysAllowed()) R.string.title_select_template else R.string.select_template
            it.title = getString(resId)
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The cast throws if the "project" extra is missing or is not a Project, so this screen
        // needs the extra that launchForResult sets.
        project = intent?.extras?.getSerializable("project") as Project

        val data = mutableListOf<Project>()
        adapter = ProjectTemplateAdapter(this, data, this)
        // The grid's column count comes from the adapter, so the columns match the layout the
        // adapter expects.
        val spanCount = adapter.getSpanCount()
        recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // Flips emptyStubInflated when the stub is first inflated, including the inflation inside
        // setEmptyState.
        emptyStub.setOnInflateListener { stub, inflated -> onEmptyStubInflated(stub, inflated) }

        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ProjectTemplateViewModel(project) as T
            }
        }).get(ProjectTemplateViewModel::class.java)

        // Each stream goes to its own handler. The fields stream and the apply-result stream only
        // emit after a tap and a confirm.
        viewModel.getProjectTemplates().observe(this, Observer { onTemplatesStateChanged(it) })
        viewModel.customFields.observe(this, Observer { onTemplatesLoaded(it) })
        viewModel.updateResult.observe(this, Observer { onSaveResultStateChanged(it) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onEmptyStubInflated(stub: ViewStub, inflated: View) {
        emptyStubInflated = true
    }

    private fun onTemplatesStateChanged(result: ViewState<List<Project>>?) {
        // The progress bar is dismissed on every update and shown again only for LOADING, so it
        // stays visible only while loading. A SUCCESS with a null payload leaves the screen as it
        // was.
        dismissProgressBar()
        when (result?.state) {
            State.SUCCESS -> {
                val templates = result.payload
                if (templates != null) {
                    if (templates.isEmpty()) {
                        // The empty view replaces the grid. Templates from an earlier load stay in
                        // the adapter but are hidden.
                        setEmptyState(true)
                    } else {
                        setEmptyState(false)
                        adapter.replaceTemplates(templates)
                    }
                }
            }
            State.ERROR -> ErrorConsumer().accept(result.throwable)
            State.LOADING -> {
                showProgressBar()
            }
            else -> {
            }
        }
    }

    private fun onTemplatesLoaded(result: ViewState<List<CustomField>>?) {
        when (result?.state) {
            State.SUCCESS -> {
                val fields = result.payload
                // The dialog opens only for a non-empty field list. A template with no fields
                // produces no visible response.
                if (fields != null && fields.isNotEmpty()) {
                    showTemplateDialog(fields)
                }
            }
            State.ERROR -> ErrorConsumer().accept(result.throwable)
            else -> {
            }
        }
    }

    private fun onSaveResultStateChanged(result: ViewState<List<CustomField>>?) {
        when (result?.state) {
            State.SUCCESS -> {
                val list = result.payload
                if (list != null && list.isNotEmpty()) {
                    // The list is cast to ArrayList so it can go into the intent as a Serializable
                    // extra under "extra_custom_field_list". That intent is the result the
                    // launching fragment receives.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("extra_custom_field_list", list as ArrayList<CustomField>)
                    })
                    // Records the organization id, project id and template method for the apply
                    // event before the screen finishes.
                    Analytics.newEvent()
                            .put(com.lanvaza.todo.R.string.a_eprop_organization_id, project._organizationId)
                            .put(com.lanvaza.todo.R.string.a_eprop_project_id, project._id)
                            .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.a_event_method_use_template)
                            .track(R.string.a_event_app_project_set_template)
                    // The screen closes only when the apply result is a non-empty list. An empty
                    // success leaves it open with no result set.
                    finish()
                }
            }
            State.ERROR -> ErrorConsumer().accept(result.throwable)
            else -> {
            }
        }
    }

    /**
     * Switches between the empty view and the grid. For example, the first empty result inflates
     * the stub and shows its contact button. A later non-empty result sets the stub INVISIBLE, and
     * a later empty result sets it VISIBLE without inflating again.
     */
    private fun setEmptyState(show: Boolean) {
        @Suppress("LiftReturnOrAssignment")
        if (show) {
            if (!emptyStubInflated) {
                emptyStub.inflate().findViewById<View>(R.id.btn_contact_customer_service).visibility = View.VISIBLE
            } else {
                emptyStub.visibility = View.VISIBLE
            }
        } else {
            if (emptyStubInflated) {
                emptyStub.visibility = View.INVISIBLE
            }
        }
        // The grid is hidden with INVISIBLE whenever the empty view is shown, and made VISIBLE
        // otherwise.
        recyclerView.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    private fun showTemplateDialog(fields: List<CustomField>) {
        // First call: the dialog is built around a new list whose adapter takes the fields, cast
        // to MutableList.
        if (dialog == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_field_template, null)
            val templateAdapter = CustomFieldAdapter(this, fields as MutableList<CustomField>)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                    .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                    .marginResId(com.lanvaza.todo.R.dimen.tb_space_large_3, com.lanvaza.account.R.dimen.tb_space_zero)
                    .visibilityProvider { position, parent -> shouldShowDivider(position, parent) }
                    .showLastDivider()
                    .build())
            recyclerView.adapter = templateAdapter
            // The title fills the selected template's name into the format string. Only the
            // positive button has a handler, which is onDialogConfirm.
            dialog = MaterialDialog.Builder(this)
                    .title(String.format(getString(R.string.custom_field_template_title), selectedTemplate.name))
                    .dividerColorRes(com.lanvaza.account.R.color.tb_color_grey_85)
                    .customView(view, false)
                    .positiveText(com.lanvaza.todo.R.string.bt_ok)
                    .negativeText(com.lanvaza.todo.R.string.bt_cancel)
                    .onPositive { dialog, action -> onDialogConfirm(dialog, action) }
                    .build()
        } else {
            // Reuse path: the title is rebuilt for the newly selected template, and the existing
            // adapter's items are swapped in place.
            val text = String.format(getString(R.string.custom_field_template_title), selectedTemplate.name)
            dialog?.setTitle(text)
            dialog?.customView?.let {
                val typedRecyclerView = it.findViewById<RecyclerView>(R.id.recycler_view)
                val adapter = typedRecyclerView.adapter as CustomFieldAdapter
                adapter.replaceItems(fields)
                // Scrolls to the top so the new template's fields start at the first entry, not at
                // the previous scroll position.
                typedRecyclerView.scrollToPosition(0)
            }
        }
        dialog?.show()
    }

    private fun onDialogConfirm(dialog: MaterialDialog, which: DialogAction) {
        // A template with an empty id is not applied, so confirming it sends no update request.
        if (selectedTemplate._id.isNotEmpty()) {
            viewModel.updateProjectTemplate(selectedTemplate._id)
        }
    }

    /**
     * Returns false for every position in the dialog's list and is passed to its divider
     * decoration, as on the status screen.
     */
    private fun shouldShowDivider(position: Int, recyclerView: RecyclerView): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun launchForResult(fragment: Fragment, project: Project, requestCode: Int) {
            val intent = Intent(fragment.activity, ProjectTemplateActivity::class.java)
            intent.putExtras(Bundle().apply {
                putSerializable("project", project)
            })
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
