/*
 * Lets the user pick a sprint of a project, then opens a scene field config screen and passes that
 * screen's result back with the picked sprint id. start packs the project and an optional task
 * into extras. onCreate sets up the toolbar and calls initView, which reads the extras back, wires
 * the list and observes the view model's sprint states. A sprint click opens the next screen, and
 * a RESULT_OK from it is forwarded to the caller.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.lanvaza.R.id
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.State
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import app.common.ActivityNavigator
import lanvaza.error.ErrorConsumer
import app.util.ViewState

class SelectSprintActivity : BaseActivity(), SprintAdapter.OnSprintClickListener {

    /**
     * Created empty in initView; each SUCCESS state replaces its contents.
     */
    private lateinit var selectSprintAdapter: SprintAdapter

    private lateinit var selectSprintViewModel: SprintViewModel

    private lateinit var project: Project
    private var task: Task? = null

    /**
     * Kept on click so onActivityResult can attach it to the forwarded result; null until a sprint
     * is clicked.
     */
    private var selectedSprintId: String? = null

    private fun initView() {
        val data = intent.extras
        val projectFromExtra = data?.get("project_extra") as Project?
        val taskFromExtra = data?.get("extra_task") as Task?
        task = taskFromExtra
        // Without a project the screen closes before the adapter and view model are set up, so no
        // sprint states are observed in that case.
        if (projectFromExtra == null) {
            LogUtils.error(TAG, "", Throwable("project is null"))
            ToastUtils.showToast(getString(R.string.msg_unknown_error))
            finish()
            return
        }
        project = projectFromExtra

        selectSprintAdapter = SprintAdapter(this, ArrayList(), this)
        val recyclerView = findViewById<RecyclerView>(id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.adapter = selectSprintAdapter
        // Draws a divider under every row, including the last one.
        recyclerView.addItemDecoration(
                com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .showLastDivider()
                        .build())
        selectSprintViewModel = ViewModelProviders.of(this).get(SprintViewModel::class.java)
        // Set before getSprints is called, so the project id is already in place when the sprint
        // source is requested.
        selectSprintViewModel.projectId = project._id

        selectSprintViewModel.getSprints().observe(this, Observer { handleSprintState(it) })
    }

    private fun handleSprintState(viewState: ViewState<*>?) {
        // The bar is dismissed for every state, so LOADING hides and re-shows it, SUCCESS and
        // ERROR leave it hidden, and a null state only dismisses it.
        dismissProgressBar()
        when (viewState?.state) {
            State.SUCCESS -> {
                // Only the List type is checked by this cast; the element types are not.
                @Suppress("UNCHECKED_CAST")
                selectSprintAdapter.updateSprints(viewState!!.payload as List<Sprint>)
            }
            State.ERROR -> {
                ErrorConsumer().accept(viewState!!.throwable)
            }
            State.LOADING -> {
                showProgressBar()
            }
            else -> {
            }
        }
    }

    override fun onSprintClick(sprint: Sprint) {
        selectedSprintId=sprint._id
        // Opens the config list for a result with request code 2001, passing the task and the
        // clicked sprint's id.
        SceneFieldConfigListActivity.startForResult(this, project._id, "task", "", 2001, 1, task, sprint._id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted here. On any other result code this screen stays open, so
        // another sprint can be picked. If data is null, the result is sent without a sprint id.
        if (resultCode == Activity.RESULT_OK) {
            // Hand the chosen sprint back together with the config result
            data?.putExtra("extra_sprint_id", selectedSprintId)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_sprint)
        setToolbar(findViewById<Toolbar>(id.toolbar))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.label_select_sprint_activity_144b)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        initView()
    }
    companion object {
        private val TAG = SelectSprintActivity::class.java.simpleName

        @JvmStatic
        fun start(activity: Activity, project: Project?, task: Task?, requestCode: Int) {
            val data = Bundle()
            data.putSerializable("project_extra", project)
            data.putSerializable("extra_task", task)
            ActivityNavigator.startActivityForResultWithExtras(activity, SelectSprintActivity::class.java, requestCode, data)
        }
    }

}
