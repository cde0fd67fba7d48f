/*
 * Keeps a project's custom views in a list owned by the caller and saves a reordering. saveOrder
 * sends the moved view's id and the id of the view that now follows it to TaskRepository. On
 * success it swaps the new order into that shared list. Results are handled on the main thread.
 */
package com.lanvaza.lanvaza.task

import com.lanvaza.model.Project
import com.lanvaza.model.TaskCustomView
import com.lanvaza.lanvaza.common.BasePresenter
import app.core.TaskRepository
import schedulers.SchedulerProvider

class CustomViewSortPresenter(private val project: Project,
                              private val taskCustomViews: MutableList<TaskCustomView>,
                              private val editCustomViewInterface: CustomViewCallback) : BasePresenter() {

    private var service = TaskRepository()

    fun getCustomViews(): List<TaskCustomView> {
        return taskCustomViews
    }

    fun saveOrder(index: Int, newCustomViews: List<TaskCustomView>) {
        val currentItem = newCustomViews[index]
        // 不是最后一项时传递下一项的 id，否则传空字符串
        val nextItemId = if (index < newCustomViews.size - 1)
            newCustomViews[index + 1].id
        else ""
        service.moveCustomView(currentItem.id, nextItemId)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ onOrderSaved(newCustomViews) }) {
                onOrderError(it)
            }
    }

    private fun onOrderSaved(customViews: List<TaskCustomView>) {
        this.editCustomViewInterface.onLoadStart()
        this.taskCustomViews.clear()
        this.taskCustomViews.addAll(customViews)
    }

    /**
     * A failed move leaves taskCustomViews in its old order and hands that list back to the
     * callback together with the error.
     */
    private fun onOrderError(t: Throwable) {
        editCustomViewInterface.onCustomViewsLoaded(taskCustomViews, t)
    }
}
