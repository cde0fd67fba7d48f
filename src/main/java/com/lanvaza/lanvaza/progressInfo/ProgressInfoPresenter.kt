/*
 * Loads the progress entries of one task page by page from the work service and hands each page to
 * the view. loadData asks for 20 entries starting from the given keyword, marks loading while the
 * request runs, and routes the response to handleLoaded or handleError. handleLoaded keeps the
 * base presenter's paging state: the next page token becomes keyword, and an empty token sets
 * isEnd.
 */
package com.lanvaza.lanvaza.progressInfo

import android.text.TextUtils
import api2.ActivityService2
import api2.ServiceLocator
import app.common.Analytics
import com.lanvaza.exception.TBApiException
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.model.response.ListResponse
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter
import com.lanvaza.utils.ToastUtils
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider

class ProgressInfoPresenter(view: ProgressInfoView, private val taskId: String) :
    NewBaseListPresenter<ProgressInfoView>(view) {

    /**
     * Set after the first page, so the show event is tracked only once per presenter.
     */
    private var loaded = false
    private val repository: ActivityService2 = ServiceLocator.getWorkService()

    /**
     * Sets the base presenter's loading flag when the request subscribes.
     */
    private fun markLoading(disposable: Disposable) {
        loading = true
    }

    private fun markLoadingDone() {
        loading = false
    }

    private fun handleLoaded(isRefresh: Boolean, response: ListResponse<ProgressInfo>) {
        if (!loaded) {
            Analytics.newEvent().track(R.string.event_task_progressinfo_show)
        }
        loaded = true
        // TextUtils.isEmpty is true for null as well as for an empty token, and either one ends
        // paging.
        if (TextUtils.isEmpty(response.nextPageToken)) {
            isEnd = true
        } else {
            keyword = response.nextPageToken
        }
        // The total is sent before the rows, so the header is updated on every page.
        view.onProgressCountChanged(response.totalSize)
        // A refresh replaces the rows in the view; any other load appends them.
        if (isRefresh) {
            view.onDataLoaded(response.result)
        } else {
            view.onMoreLoaded(response.result)
        }
    }

    override fun handleError(throwable: Throwable) {
        // The view is told first. Then a toast shows the API exception's message, or a generic
        // text for any other error.
        view.onError()
        if (throwable is TBApiException) {
            ToastUtils.showToast(throwable.message)
        } else {
            ToastUtils.showToastRes(R.string.unknown_error)
        }
    }


    override fun loadData(isRefresh: Boolean, keyword: String?) {
        // Results are observed on the scheduler from SchedulerProvider, and doAfterTerminate
        // clears loading after either success or error.
        repository.listProgressInfo(taskId, 20, keyword).observeOn(SchedulerProvider.defaultScheduler())
            .doOnSubscribe {
                markLoading(it)
            }.doAfterTerminate { markLoadingDone() }.subscribe({ response ->
                handleLoaded(isRefresh, response)
            }, { throwable ->
                handleError(throwable)
            })
    }

    companion object ProgressInfoPresenterCompanion {
    }

}
