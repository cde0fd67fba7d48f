/*
 * Loads further pages of the suspended-project list as the user scrolls. When the endless scroll
 * listener asks for more, it asks the activity's view model for the next page. On success it
 * appends the returned projects to the activity's adapter, and errors go to ErrorConsumer.
 */
package com.lanvaza.lanvaza.project

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.State
import lanvaza.error.ErrorConsumer
import app.util.ViewState

class LoadMoreListener(linearLayoutManager: LinearLayoutManager, private val activity: SuspendedProjectActivity)
    : EndlessScrollListener(linearLayoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
        // No LiveData is returned once there is no further page
        SuspendedProjectActivity.getViewModel(activity).loadMoreProjects(SuspendedProjectActivity.getOrgId(activity))
                ?.observe(activity) {
                    handleLoadMoreResult(activity, it)
                }
    }

    private fun handleLoadMoreResult(activity: SuspendedProjectActivity, it: ViewState<List<Project>>?) {
        when (it?.state) {
            // A success with a null payload adds nothing, and loading or a null state falls
            // through to the empty branch, so rows are only ever appended here.
            State.SUCCESS -> if (it.payload != null) {
                SuspendedProjectActivity.getAdapter(activity).addProjects(it.payload)
            }
            State.ERROR -> ErrorConsumer().accept(it.throwable)
            else -> {}
        }
    }
}
