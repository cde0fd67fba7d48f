/*
 * Mirrors like updates from RxBus into likeData for the task whose id taskId holds. onCreate
 * subscribes and onDestroy disposes.
 */
package com.lanvaza.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.lanvaza.model.response.LikeData
import com.lanvaza.lanvaza.account.AccountManager2
import com.lanvaza.lanvaza.snapper.parser.UpdateLikeEvent
import io.reactivex.disposables.CompositeDisposable
import app.rxbus.RxBus

class LikeController(private var taskId: LiveData<String>,
                     private var likeData: MutableLiveData<LikeData>) : LifecycleObserver {

    private val disposables = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposables.add(RxBus.observeEvents(UpdateLikeEvent::class.java).subscribe { handleUpdateLike(this, it) })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }

    companion object {
        private fun handleUpdateLike(controller: LikeController, event: UpdateLikeEvent) {
            // Events bound to any other object are ignored.
            if (controller.taskId.value == event.boundObjectId) {
                // A fresh LikeData replaces the old value rather than editing it; LiveData's
                // setValue has to run on the main thread.
                controller.likeData.value = LikeData().also { data ->
                    val likesGroup = event.likeDelta.likesGroup
                    // isLike is true when any entry in likesGroup has an _id equal to the current
                    // account's accessToken; an empty group gives false.
                    val isMyLike = likesGroup.any { AccountManager2.getInstance().accessToken == it._id }
                    data.isLike = isMyLike
                    data.likesCount = event.likeDelta.likesCount
                    data.likesGroup = likesGroup.toTypedArray()
                }
            }
        }
    }
}
