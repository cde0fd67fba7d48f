/*
 * Loads further pages into the custom-view task list whenever the base scroll listener asks for
 * more. Each page comes from the activity's view model and is observed for the activity's
 * lifecycle. Successful payloads are appended to the adapter, and errors go to ErrorConsumer.
 */
package com.lanvaza.lanvaza.task

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.State
import lanvaza.error.ErrorConsumer

class EndlessScrollListenerImpl(manager: LinearLayoutManager,
                                private val activity: TaskCustomViewActivity)
    : EndlessScrollListener(manager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // When loadMore returns null, nothing is requested and no observer is added.
        activity.viewModel.loadMore()?.let {
            it.observe(activity, Observer { viewState ->
                when (viewState?.state) {
                    State.SUCCESS -> viewState.payload?.let { activity.adapter.addTasks(it) }
                    State.ERROR -> ErrorConsumer().accept(viewState.throwable)
                    else -> {}
                }
            })
        }
    }
}
