/*
 * Implements ProgressInfoRepo directly on CoreApi, with no separate network class. Reads, deletes,
 * comments, activities and like status come back as the API returns them. Two methods do more than
 * forward. updateLike chooses between two endpoints based on a flag. createProgressInfo unwraps
 * the created ProgressInfo from its response wrapper. No thread scheduling is applied here.
 */
package com.lanvaza.repoimpl

import com.lanvaza.client.api.CoreApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.Activity
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.model.progress.ProgressInfoCreationForm
import com.lanvaza.model.request.CommentActivityRequest
import com.lanvaza.model.response.LikeData
import com.lanvaza.model.response.ListResponse
import com.lanvaza.model.response.ProgressInfoCreationResponse
import com.lanvaza.repo.ProgressInfoRepo

import io.reactivex.Completable
import io.reactivex.Single

class ProgressInfoRepoImpl : ProgressInfoRepo {
    /**
     * The getter runs on every read and fetches CoreApi from the factory's companion instance each
     * time.
     */
    private val api: CoreApi get() = CoreApiFactory.Companion.getInstance().getCoreApi()

    /**
     * Pulls the ProgressInfo out of the creation response so callers get the entity instead of the
     * wrapper.
     */
    private fun extractProgressInfo(response: ProgressInfoCreationResponse): ProgressInfo {
        return response.progressInfo
    }

    override fun updateLike(progressInfoId: String, isLike: Boolean): Single<LikeData> {
        // true calls likeProgressInfo and false calls unlikeProgressInfo; both return LikeData for
        // the same id.
        return if (isLike) {
            api.likeProgressInfo(progressInfoId)
        } else {
            api.unlikeProgressInfo(progressInfoId)
        }
    }

    override fun getProgressInfo(progressInfoId: String): Single<ProgressInfo> {
        return api.getProgressInfoDetail(progressInfoId)
    }

    override fun getTaskProgressInfos(
        taskId: String,
        pageSize: Int,
        pageToken: String?
    ): Single<ListResponse<ProgressInfo>> {
        // pageToken may be null and is passed on as it is.
        return api.getTaskProgressInfos(taskId, pageSize, pageToken)
    }

    override fun createProgressInfo(
        taskId: String,
        progressInfoCreationForm: ProgressInfoCreationForm
    ): Single<ProgressInfo> {
        // map applies only on success; an error from createProgressInfo reaches the subscriber
        // without calling extractProgressInfo.
        return api.createProgressInfo(taskId, progressInfoCreationForm).map(::extractProgressInfo)
    }

    override fun deleteProgressInfo(progressInfoId: String): Completable {
        return api.deleteProgressInfo(progressInfoId)
    }

    override fun commentOnProgressInfo(
        progressInfoId: String,
        request: CommentActivityRequest
    ): Single<Activity> {
        return api.createProgressInfoComment(progressInfoId, request)
    }

    override fun getProgressInfoActivities(progressInfoId: String): Single<List<Activity>> {
        return api.getProgressInfoActivities(progressInfoId)
    }

    override fun getProgressInfoLikeStatus(progressInfoId: String): Single<LikeData> {
        return api.getProgressInfoLikeStatus(progressInfoId)
    }
}
