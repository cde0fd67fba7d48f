/*
 * Gives the folder-visibility screen its data through LiveData. For one collection it loads the
 * project, the user-collection data and the project's members, one after another. It also runs
 * keyword searches of the collection's members. Every result is observed on the main thread and
 * written to a MutableLiveData. A progress START/TERMINATE status is emitted only around the
 * user-collection request. All subscriptions go into one CompositeDisposable, which is cleared
 * when the ViewModel is cleared.
 */
package com.lanvaza.lanvaza.work

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.SingleLiveEvent2
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.Collection
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.LifecycleBinder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class InviteVisibleMemberViewModel : ViewModel() {
    private var workLogic = WorkLogic()
    private var projectLogic = ProjectLogic()
    private var accountLogic = AccountLogic()
    private val disposables = CompositeDisposable()
    private val collectionDataLiveData = MutableLiveData<UserCollectionData?>()
    private val operationStatusEvent = SingleLiveEvent2<OperationStatus?>()
    private val projectLiveData = MutableLiveData<Project?>()

    private val activeMembersLiveData = MutableLiveData<List<Member>?>()
    private val searchResultsLiveData = MutableLiveData<List<Member>>()

    /**
     * Set by loadCollection. The three load methods read it when they are called inside
     * loadCollection, so it has to be assigned first.
     */
    lateinit var collection: Collection

    /**
     * Every keyword adds its own subscription. Each result replaces the searchResults value when
     * it arrives.
     */
    fun searchMembers(folderId: String, keyword: String) {
        disposables.add(projectLogic.getCollectionMembers(folderId, keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { postSearchResults(it) }
                .subscribe())
    }

    @get:MainThread
    val searchResults: LiveData<List<Member>>
        get() = searchResultsLiveData

    fun loadCollection(folder: Collection) {
        collection = folder
        // concatArray runs the three loads in order, each starting only after the previous one
        // completes. Under Completable concat rules, an error stops the rest from running.
        disposables.add(Completable.concatArray(loadProject(), loadRecommendedMembers(), loadActiveMembers())
                .subscribe())
    }

    enum class OperationStatus { START, TERMINATE }

    /**
     * Each read of this getter calls LifecycleBinder.map again. The mapping function returns the
     * status unchanged.
     */
    @get:MainThread
    val operationStatus: LiveData<OperationStatus?>
        get() = LifecycleBinder.map(operationStatusEvent) { forwardStatus(it) }

    @get:MainThread
    val project: LiveData<Project?>
        get() = projectLiveData

    @get:MainThread
    val collectionData: LiveData<UserCollectionData?>
        get() = LifecycleBinder.map(collectionDataLiveData) { forwardCollectionData(it) }

    private fun forwardStatus(operationStatus: OperationStatus?): OperationStatus? {
        return identityStatus(operationStatus)
    }

    private fun identityStatus(operationStatus: OperationStatus?): OperationStatus? {
        return operationStatus
    }

    /**
     * Passes the data through unchanged, like forwardStatus.
     */
    private fun forwardCollectionData(collectionData: UserCollectionData?): UserCollectionData? {
        return keepCollectionData(collectionData)
    }

    private fun keepCollectionData(collectionData: UserCollectionData?): UserCollectionData? {
        return collectionData
    }

    /**
     * ignoreElements turns the stream into a Completable so it fits the concat chain. The values
     * are used only in doOnNext.
     */
    private fun loadActiveMembers(): Completable {
        return projectLogic.getProjectMembers(collection.get_projectId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { postActiveMembers(it) }
                .ignoreElements()
    }

    private fun loadRecommendedMembers(): Completable {
        return workLogic.getUserCollection(collection.get_id(), accountLogic.getAccessToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { onCollectionDataFetched(it) }
                .doOnSubscribe { onRequestStarted(it) }
                .doAfterTerminate { onRequestTerminated() }
                .ignoreElements()
    }

    private fun loadProject(): Completable {
        return projectLogic.getProjectById(collection.get_projectId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { postProject(it) }
                .ignoreElements()
    }

    private fun postActiveMembers(activeMembers: List<Member>) {
        activeMembersLiveData.value = activeMembers
    }

    private fun postProject(project: Project) {
        projectLiveData.value = project
    }

    private fun onRequestStarted(disposable: Disposable) {
        operationStatusEvent.value = OperationStatus.START
    }

    private fun onRequestTerminated() {
        operationStatusEvent.value = OperationStatus.TERMINATE
    }

    private fun onCollectionDataFetched(data: UserCollectionData) {
        postCollectionData(data)
    }

    private fun postSearchResults(searchMembers: List<Member>) {
        searchResultsLiveData.value = searchMembers
    }

    private fun postCollectionData(data: UserCollectionData) {
        collectionDataLiveData.value = data
    }

    /**
     * Disposes pending loads and searches, so their callbacks do not write LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
