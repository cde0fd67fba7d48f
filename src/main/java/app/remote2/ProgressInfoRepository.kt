/*
 * Implements ActivityService2 over a LanvazaApi obtained from CoreApiFactory, forwarding likes,
 * reads, listing, comments, creation and deletion of progress info. Every method passes its
 * arguments through, and only creation reshapes the result.
 */
package app.remote2

import api.LanvazaApi
import api2.ActivityService2
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.Activity
import com.lanvaza.model.progress.ProgressInfo
import com.lanvaza.model.progress.ProgressInfoCreationForm
import com.lanvaza.model.request.CommentActivityRequest
import com.lanvaza.model.response.LikeData
import com.lanvaza.model.response.ListResponse
import com.lanvaza.model.response.ProgressInfoCreationResponse
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Each ActivityService2 call maps onto a LanvazaApi trace endpoint, with progressInfoId used as
 * the trace id.
 */
class ProgressInfoRepository : ActivityService2 {
    private fun extractProgressInfo(response: ProgressInfoCreationResponse): ProgressInfo =
        response.progressInfo

    /**
     * Calls buildTbApi on each access, so every method below asks the factory for its LanvazaApi
     * at call time instead of holding one.
     */
    private val tbApi2: LanvazaApi
        get() = CoreApiFactory.getInstance().buildTbApi()

    /**
     * The flag picks the endpoint: true sends likeTrace and false sends unlikeTrace, and both emit
     * the resulting LikeData.
     */
    override fun toggleActivityLike(progressInfoId: String, toLike: Boolean): Single<LikeData> =
        if (toLike) tbApi2.likeTrace(progressInfoId) else tbApi2.unlikeTrace(progressInfoId)

    override fun getProgressInfo(progressInfoId: String): Single<ProgressInfo> =
        tbApi2.getTrace(progressInfoId)

    /**
     * nextPageToken is nullable and is handed on unchanged, together with the limit.
     */
    override fun listProgressInfo(
        taskId: String,
        limit: Int,
        nextPageToken: String?
    ): Single<ListResponse<ProgressInfo>> =
        tbApi2.getTaskTraces(taskId, limit, nextPageToken)

    override fun createComment(progressInfoId: String, request: CommentActivityRequest): Single<Activity> =
        tbApi2.createTraceActivity(progressInfoId, request)

    /**
     * The create endpoint returns a ProgressInfoCreationResponse, and the map step unwraps its
     * progressInfo so callers get the ProgressInfo itself.
     */
    override fun createProgressInfo(
        taskId: String,
        progressInfoCreationForm: ProgressInfoCreationForm
    ): Single<ProgressInfo> =
        tbApi2.createTaskTrace(taskId, progressInfoCreationForm)
            .map { extractProgressInfo(it) }

    override fun deleteActivity(progressInfoId: String): Completable =
        tbApi2.deleteTrace(progressInfoId)

    override fun listTaskActivities(progressInfoId: String): Single<List<Activity>> =
        tbApi2.getTraceActivities(progressInfoId)

    override fun getActivityLikes(progressInfoId: String): Single<LikeData> =
        tbApi2.getTraceLikes(progressInfoId)
}
