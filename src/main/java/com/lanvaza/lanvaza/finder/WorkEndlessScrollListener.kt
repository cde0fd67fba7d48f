/*
 * Loads later pages of works as the finder list scrolls, using the hosting activity's view model,
 * selection state and adapter. Each request uses the fixed parent id and the project's default
 * collection id. The results are paired with the latest selection and then, on the main thread,
 * appended to the adapter, with selected rows marked and the list redrawn.
 */
package com.lanvaza.lanvaza.finder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvaza.lanvaza.widget.EndlessScrollListener

import schedulers.SchedulerProvider

import rxutil.EmptyConsumers

import app.util.toFlowable

class WorkEndlessScrollListener(linearLayoutManager: LinearLayoutManager, private val activity: AbstractFinderWorkActivity, private val parentId: String) : EndlessScrollListener(linearLayoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
        val defaultCollectionId = activity.project._defaultCollectionId
        // `project` and the view models must already be assigned by the activity's `onCreate`,
        // which adds this listener only after setting them.
        activity.referenceFinderWorkViewModel.loadWorks(parentId, page, defaultCollectionId)
                .withLatestFrom(activity.selectedReferenceViewModel.selectedReferences.toFlowable(activity)) { result, selectedItem -> result to selectedItem }
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    if (it != null) {
                        // Unlike the first page, an empty page only appends nothing and leaves the
                        // placeholder as it is.
                        activity.adapter.addWorkShowInfos(it.first)
                        activity.adapter.markSelected(it.second)
                        activity.adapter.notifyDataSetChanged()
                    }
                }.subscribe(EmptyConsumers.empty())
    }
}
