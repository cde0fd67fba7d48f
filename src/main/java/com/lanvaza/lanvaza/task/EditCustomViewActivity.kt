/*
 * Lets the user reorder a project's task custom views by dragging and hands the new order back to
 * the calling fragment. The list and project arrive as intent extras built by start. onCreate
 * wires a TaskCustomViewAdapter to an ItemTouchHelper driven by TaskBoardTouchCallback, and
 * onStartDrag forwards drag requests to that helper. Each edit the adapter reports is logged to
 * analytics and passed to CustomViewSortPresenter.saveOrder; onLoadStart marks the order changed,
 * and onCustomViewsLoaded shows a failure toast and redraws from the presenter. On back or up,
 * finishWithResult returns the presenter's views as RESULT_OK, but only if a change was marked.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.Analytics
import com.lanvaza.model.Project
import com.lanvaza.model.TaskCustomView
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.todo.R
import com.lanvaza.utils.ToastUtils
import itemtouch.DragStartListener
import itemtouch.TaskBoardTouchCallback

class EditCustomViewActivity : BaseActivity(), DragStartListener, TaskCustomViewAdapter.OnItemEditListener, CustomViewCallback {

    private lateinit var adapter: TaskCustomViewAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var presenter: CustomViewSortPresenter
    /**
     * Set only in onLoadStart; if it stays false, finishWithResult sets no result and the caller
     * gets the default cancel.
     */
    private var hasChanged = false

    /**
     * Forwards a drag request to the ItemTouchHelper attached in onCreate.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Receives the moved position and the whole reordered list; the analytics event is sent before
     * the save is requested.
     */
    override fun onItemEdited(position: Int, newCustomViews: List<TaskCustomView>) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_method, R.string.text_edit_custom_view_activity_40a)
                .putResource(R.string.a_eprop_control, R.string.a_control_task_group_menu)
                .putResource(R.string.a_eprop_page, R.string.text_edit_custom_view_activity_430)
                .track(R.string.a_action_order_task_custom_view)
        presenter.saveOrder(position, newCustomViews)
    }

    override fun onLoadStart() {
        ToastUtils.showToastRes(R.string.toast_edit_custom_view_activity_143a)
        hasChanged = true
    }

    /**
     * Shows the sort failure with its throwable, then redraws the list from
     * presenter.getCustomViews() so the screen matches the presenter's order.
     */
    override fun onCustomViewsLoaded(taskCustomViews: List<TaskCustomView>, throwable: Throwable) {
        ToastUtils.showErrorToast(getString(R.string.sort_failure), throwable)
        adapter.updateItems(presenter.getCustomViews())
    }

    override fun onBackPressed() {
        // The result is set and finish is called before super, so the data is in place when the
        // activity closes.
        finishWithResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_custom_view_edit)

        recyclerView = findViewById(com.lanvaza.lanvaza.R.id.recycler_edit_task_custom_view)
        // Unchecked cast: a missing PROJECT extra throws here.
        val project = intent.getSerializableExtra("PROJECT") as Project
        val customViewArrayList = intent.getParcelableArrayListExtra<TaskCustomView>("custom_view_list")
        setSupportActionBar(findViewById<Toolbar>(com.lanvaza.lanvaza.R.id.toolbar))
        supportActionBar?.let {
            it.title = getString(R.string.edit_view)
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The adapter is built only when the list extra is present, and the lines below use it.
        customViewArrayList?.let {
            adapter = TaskCustomViewAdapter(this, it, this, this)
        }
        // Created after the adapter because the touch callback wraps it.
        itemTouchHelper = ItemTouchHelper(TaskBoardTouchCallback(adapter))
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height).showLastDivider().build())
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // The presenter is created only here; an empty list also reveals the empty-state text.
        customViewArrayList?.let { customViewList ->
            presenter = CustomViewSortPresenter(project, customViewList, this)
            if (customViewList.isEmpty()) {
                findViewById<TextView>(com.lanvaza.lanvaza.R.id.empty_tv).visibility = View.VISIBLE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves like back: it returns the result and finishes.
        if (item.itemId == android.R.id.home) {
            finishWithResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun finishWithResult() {
        if (hasChanged) {
            val intent = Intent()
            val newCustomViews = arrayListOf<TaskCustomView>()
            // Copied into a fresh ArrayList because putParcelableArrayListExtra takes an
            // ArrayList.
            newCustomViews.addAll(presenter.getCustomViews())
            intent.putParcelableArrayListExtra("result_task_custom_views", newCustomViews)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    companion object {
        private fun createIntent(context: Context,
                                 customViews: List<TaskCustomView>,
                                 project: Project): Intent {
            val intent = Intent(context, EditCustomViewActivity::class.java)
            intent.putExtra("PROJECT", project)
            val customViewArrayList = arrayListOf<TaskCustomView>()
            customViewArrayList.addAll(customViews)
            intent.putParcelableArrayListExtra("custom_view_list", customViewArrayList)
            return intent
        }

        /**
         * Does nothing when the fragment has no context. Otherwise the result comes back to the
         * fragment's onActivityResult under requestCode, with the list under
         * "result_task_custom_views".
         */
        fun start(fragment: Fragment, taskCustomViews: List<TaskCustomView>, project: Project, requestCode: Int) {
            fragment.context?.let {
                fragment.startActivityForResult(createIntent(it, taskCustomViews, project), requestCode)
            }
        }
    }
}
