/*
 * Presents the user's check lists in a two-column grid and returns the one chosen to the launching
 * fragment as an activity result. A view model supplies the lists, the loading state and newly
 * created lists; the adapter forwards item taps back to this activity. Tapping an item returns
 * that list, the add button returns a freshly created list with a create flag, and close or back
 * either returns a default list or finishes without a result, depending on the launch flag. The
 * settings screen is opened for a result, and any configuration it sends back is handed to the
 * view model.
 */
package com.lanvaza.todo.ui.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lanvaza.lanvaza.util.EventTracker
import com.lanvaza.todo.R
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.ui.BaseActivity
import com.lanvaza.todo.util.TodoConfig
import kotlinx.android.synthetic.main.activity_bottom_check_list.*

class TodoCheckListDialogActivity : BaseActivity(), TodoCheckListDialogAdapter.OnItemClickListener {

    companion object {
        private const val REQUEST_CODE_SETTING_CHECK_LIST = 1001
        private const val SPAN_SIZE = 2
        private const val TAG_TODO_CHECK_LIST_SETTING_FRAGMENT = "tag_todo_check_list_setting_fragment"
        const val PARAM_SELECT_ALL_ON_CLOSE = "param_select_all_on_close"
        const val EXTRA_TODO_CHECK_LIST = "extra_todo_check_list"
        const val EXTRA_TODO_CHECK_LIST_CREATE = "extra_todo_check_list_create"
        @JvmStatic
        fun launchInstance(frag: Fragment, requestCode: Int, selectAllOnClose: Boolean = false) {
            frag.startActivityForResult(
                Intent(frag.activity, TodoCheckListDialogActivity::class.java)
                    .putExtra(PARAM_SELECT_ALL_ON_CLOSE, selectAllOnClose), requestCode
            )
        }
    }

    // Read once from the launch intent in onCreate and consulted only by finishWithData.
    private var selectAllOnClose = false

    lateinit var viewModel: TodoCheckListDialogViewModel

    override fun getStatusBarThemeType(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bottom_check_list)
        with(todoSwitchRecyclerView) {
            layoutManager = StaggeredGridLayoutManager(SPAN_SIZE, StaggeredGridLayoutManager.VERTICAL)
        }

        // A missing extra reads as false.
        selectAllOnClose = intent.getBooleanExtra(PARAM_SELECT_ALL_ON_CLOSE, false)

        todoSwitchRecyclerView.itemAnimator = DefaultItemAnimator()

        // Scoping to this activity lets the view model survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(TodoCheckListDialogViewModel::class.java)

        with(todoSwitchRecyclerView) {
            // The adapter shares the same view model and reports taps to onItemClick.
            adapter = TodoCheckListDialogAdapter(viewModel).apply {
                this@apply.setOnItemClickListener(this@TodoCheckListDialogActivity)
            }
        }
        imgClose.setOnClickListener {
            finishWithData()
        }
        imgSetting.setOnClickListener {
            TodoCheckListSettingActivity.launchInstanceForResult(this,REQUEST_CODE_SETTING_CHECK_LIST)
        }

        layoutAddList.setOnClickListener {
            EventTracker.getInstance()
                .putProperty(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list)
                .track(R.string.a_event_create_list)
            // The created list is not returned here; it arrives through the getCreateCheckList
            // observer below, which sets the result.
            viewModel.createCheckList()
        }

        viewModel.isLoading().observe(this, Observer {
            if (it) {
                progressLoading.visibility = View.VISIBLE
            } else {
                progressLoading.visibility = View.GONE
            }
        })

        // Each emitted list closes the screen with the create flag set to true.
        viewModel.getCreateCheckList().observe(this, Observer { list ->
            EventTracker.getInstance()
                .putProperty(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .putProperty(R.string.a_eprop_control, R.string.a_control_list)
                .track(R.string.a_event_list_created)
            setResultData(list, true)
        })
    }

    private fun finishWithData() {
        if (selectAllOnClose) {
            setResultData(TodoLogic.buildDefaultCheckList())
        } else {
            finish()
        }
    }

    // Super is not called, so back follows exactly the same path as the close button.
    override fun onBackPressed() {
        finishWithData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled settings screen leaves the current configuration untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_SETTING_CHECK_LIST -> {
                // The safe cast yields null when the extra is absent or of another type, in which
                // case nothing is passed on.
                val todoConfig = data?.getSerializableExtra("extra_todo_config") as? TodoConfig
                todoConfig?.let {
                    viewModel.changeTodoConfig(todoConfig)
                }
            }
        }
    }

    // The create flag lets the caller tell a newly created list from a picked one; the screen
    // closes right after the result is set.
    private fun setResultData(list: TodoCheckList, createCheckList: Boolean = false) {
        val intent = Intent()
        intent.putExtra(EXTRA_TODO_CHECK_LIST, list)
        intent.putExtra(EXTRA_TODO_CHECK_LIST_CREATE, createCheckList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onItemClick(position: Int, todoCheckList: TodoCheckList) {
        setResultData(todoCheckList)
    }
}
