/*
 * Applies test case changes that arrive on the event bus. Tag changes go to the caller's callback,
 * and any other change is merged into the locally stored test case. ON_CREATE subscribes to the
 * bus and ON_DESTROY disposes that subscription.
 */
package com.lanvaza.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lanvaza.lanvaza.snapper.event.ChangeTestCaseEvent
import com.lanvaza.utils.LogUtils
import io.reactivex.disposables.CompositeDisposable
import app.draft.Repositories
import app.draft.TestCaseRepository
import app.rxbus.RxBus
import com.lanvaza.reactivex.RxSchedulers

class TestCaseController(private val updateTagsFromSocket: (List<String>) -> Unit) : LifecycleObserver {

    private val testCaseDao: TestCaseRepository = Repositories.getTestCaseRepository()
    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposables.add(RxBus.observeEvents(ChangeTestCaseEvent::class.java).subscribe { event ->
            LogUtils.info("TestCaseController", "ChangeTestCaseEvent")
            // Each delta is applied on the computation scheduler, which keeps the repository
            // lookup and update off the bus thread.
            io.reactivex.Completable.fromAction { applyTestCaseDelta(event) }.subscribeOn(RxSchedulers.computation()).subscribe()
        })
    }

    private fun applyTestCaseDelta(event: ChangeTestCaseEvent) {
        val testCaseDelta = event.testCaseDelta
        // A delta that carries tag ids, or is flagged to clear tags, is handled only as a tag
        // change, and the callback then runs on a computation thread.
        if (testCaseDelta.tagIds != null || testCaseDelta.isClearTags) {
            updateTagsFromSocket(testCaseDelta.tagIds)
        } else {
            // If no test case is stored for the id, nothing is merged or written.
            testCaseDao.findTestCase(testCaseDelta._id)?.let { local ->
                local.mergeDelta(testCaseDelta)
                testCaseDao.update(local)
            }
        }
    }
}
