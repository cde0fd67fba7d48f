/*
 * Holds the like state for one object as LiveData and sends like toggles. likeDataLive is the
 * single source: the getters derive the count, the liked flag and the likers from it. toggleLike
 * writes the server's reply back into it, so every derived value updates after a toggle.
 * likePermissionLive records whether the user may like, and likeVisible combines it with the
 * count.
 */
package com.lanvaza.component.like

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import api2.ActivityService2
import api2.ServiceLocator
import app.core.TaskRepository
import com.lanvaza.controller.LikeController
import com.lanvaza.model.SimpleUser
import com.lanvaza.model.response.LikeData
import com.lanvaza.utils.LogUtils
import rxutil.EmptyConsumers
import app.util.mapIfChanged
import io.reactivex.Observable
import schedulers.SchedulerProvider

class LikeViewModel : ViewModel() {
    enum class BoundObjectType {
        TASK,
        POST,
        EVENT,
        WORK,
        PROGRESS_INFO
    }

    data class LikePermission(
            val canPutLike: Boolean = false
    )

    private var likeApi = TaskRepository()
    private val progressInfoRepo: ActivityService2 = ServiceLocator.getWorkService()

    /**
     * Written by setLikeData and by toggle replies, and also handed to the LikeController built in
     * createLifecycleObserver.
     */
    private val likeDataLive = MutableLiveData<LikeData>()
    private val likePermissionLive = MutableLiveData<LikePermission>()
    private val taskIdLive = MutableLiveData<String>()

    // Visible when the user may like or when there already are likes
    val likeVisible: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        /**
         * Each source recomputes from its own new value plus the latest raw value of the other
         * side, so the result stays correct whichever side changes last. For example, no
         * permission with a count of 3 gives true, and no permission with a count of 0 gives
         * false.
         */
        init {
            addSource(getLikesCountLive()) { likesCount ->
                value = (likePermissionLive.value?.canPutLike == true) || (likesCount ?: 0) > 0
            }
            addSource(getCanPutLikeLive()) { canPutLike ->
                value = (likeDataLive.value?.likesCount ?: 0) > 0 || (canPutLike == true)
            }
        }
    }

    /**
     * Each call builds a new LikeController over taskIdLive and likeDataLive, and the component
     * registers it on the bound owner's lifecycle.
     */
    fun createLifecycleObserver(): LifecycleObserver {
        return LikeController(taskIdLive, likeDataLive)
    }

    fun setLikeData(likeData: LikeData) {
        likeDataLive.value = likeData
    }

    fun setLikePermission(likePermission: LikePermission) {
        likePermissionLive.value = likePermission
    }

    /**
     * taskIdLive is passed only to the LikeController created in createLifecycleObserver.
     */
    fun setTaskId(taskId: String) {
        taskIdLive.value = taskId
    }

    /**
     * Each call to a map-based getter creates a new derived LiveData, so separate callers observe
     * distinct objects over the same source.
     */
    @MainThread
    fun getCanPutLikeLive(): LiveData<Boolean> = likePermissionLive.map { it.canPutLike }

    @MainThread
    fun getIsLikeLive(): LiveData<Boolean> = likeDataLive.mapIfChanged { it.isLike }

    @MainThread
    fun getLikesGroupLive(): LiveData<Array<SimpleUser>> = likeDataLive.mapIfChanged { it.likesGroup }

    @MainThread
    fun getLikesCountLive(): LiveData<Int> = likeDataLive.map { it.likesCount }

    /**
     * For TASK, it unlikes when the current state is liked and likes otherwise, including when no
     * data is set. For PROGRESS_INFO, it sends the negated state, so a null isLike requests a
     * like. POST, EVENT and WORK give an empty stream and send no request. The reply is stored on
     * the main thread, because LiveData.value must be set there, and errors are only logged.
     */
    fun toggleLike(boundObjectType: BoundObjectType, boundObjectId: String) {
        when (boundObjectType) {
            BoundObjectType.TASK -> {
                when (likeDataLive.value?.isLike) {
                    true -> likeApi.unlikeTask(boundObjectId)
                    else -> likeApi.likeTask(boundObjectId)
                }
            }

            BoundObjectType.PROGRESS_INFO ->
                progressInfoRepo.toggleActivityLike(boundObjectId, !(likeDataLive.value?.isLike ?: false)).toObservable()
            else -> Observable.empty<LikeData>()
        }.observeOn(SchedulerProvider.mainThread())
                .doOnError { logError(it) }
                .doOnNext { storeLikeData(it) }.subscribe(EmptyConsumers.empty())
    }

    private fun logError(it: Throwable) {
        LogUtils.error("LikeViewModel",it,it)
    }

    private fun storeLikeData(it: LikeData) {
        likeDataLive.value = it
    }

}
