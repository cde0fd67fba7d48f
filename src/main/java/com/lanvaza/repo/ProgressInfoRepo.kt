/*
 * Declares operations on progress reports attached to a task: create, read, delete, list, like and
 * comment. Every call returns a Single or a Completable, so each gives one result or one error.
 */
package com.lanvaza.repo

import com.lanvaza.model.Activity
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.model.progress.ProgressInfoCreationForm
import com.lanvaza.model.request.CommentActivityRequest
import com.lanvaza.model.response.LikeData
import com.lanvaza.model.response.ListResponse

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Progress reports of a task, their likes and comments (ProgressInfoRepoImpl).
 */
interface ProgressInfoRepo {
    /**
     * isLike selects like or unlike; the reply is the resulting LikeData.
     */
    fun updateLike(progressInfoId: String, isLike: Boolean): Single<LikeData>

    fun getProgressInfo(progressInfoId: String): Single<ProgressInfo>

    /**
     * pageToken is nullable, so a call may pass null; pageSize sets the page length.
     */
    fun getTaskProgressInfos(taskId: String, pageSize: Int, pageToken: String?): Single<ListResponse<ProgressInfo>>

    fun createProgressInfo(taskId: String, progressInfoCreationForm: ProgressInfoCreationForm): Single<ProgressInfo>

    fun deleteProgressInfo(progressInfoId: String): Completable

    /**
     * Emits the Activity created by the comment.
     */
    fun commentOnProgressInfo(progressInfoId: String, request: CommentActivityRequest): Single<Activity>

    fun getProgressInfoActivities(progressInfoId: String): Single<List<Activity>>

    /**
     * Reads the like state without changing it, unlike updateLike.
     */
    fun getProgressInfoLikeStatus(progressInfoId: String): Single<LikeData>
}
