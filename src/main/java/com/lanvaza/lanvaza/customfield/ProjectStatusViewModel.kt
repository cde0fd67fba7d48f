/*
 * Loads a project's activities page by page through ProjectLogic and exposes the latest result as
 * LiveData. Each load is wrapped by FaultTolerance, observed on the main thread and tracked in a
 * disposable set that is cleared with the ViewModel.
 */
package com.lanvaza.lanvaza.customfield

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.FaultTolerance
import com.lanvaza.Resource
import com.lanvaza.logic.ProjectLogic
import androidx.lifecycle.map
import com.lanvaza.model.Activity
import com.lanvaza.model.Project
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable

class ProjectStatusViewModel(private val project: Project) : ViewModel() {
    private val statusLiveData = MutableLiveData<Resource<List<Activity>>>()
    private var projectLogic = ProjectLogic()
    private val disposables = CompositeDisposable()

    /**
     * Requests up to 30 activities for the given page, and each result replaces the previous value
     * rather than adding to it.
     */
    fun loadActivities(page: Int) {
        disposables.add(FaultTolerance.tolerate(
                projectLogic.getActivities(project._id, page, 30)
                        .observeOn(mainThread()))
                .subscribe { statusLiveData.value = it })
    }

    /**
     * Clearing first keeps pending loads from writing to the LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Each call returns a new mapped LiveData that mirrors statusLiveData unchanged.
     */
    fun observeStatuses(): LiveData<Resource<List<Activity>>> =
            statusLiveData.map(ProjectStatusIdentityMapper::apply)

    companion object
}
