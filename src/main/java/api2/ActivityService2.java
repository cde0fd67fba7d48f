/*
 * Declares operations on activity likes, progress records, comments and activity deletion. Each
 * method returns an RxJava Single or Completable, so a call's outcome arrives as one value, as a
 * completion signal, or as an error.
 */
package api2;

import com.lanvaza.model.Activity;
import com.lanvaza.model.progress.ProgressInfo;
import com.lanvaza.model.progress.ProgressInfoCreationForm;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.ListResponse;

import java.util.List;

public interface ActivityService2 {
    io.reactivex.Single<LikeData> toggleActivityLike(String activityId, boolean like);

    io.reactivex.Single<ProgressInfo> getProgressInfo(String id);

    /**
     * Unlike the other lookups here, this one pages by a page size and a string token rather than
     * by a page number.
     */
    io.reactivex.Single<ListResponse<ProgressInfo>> listProgressInfo(String id, int pageSize, String pageToken);

    io.reactivex.Single<Activity> createComment(String objectId, CommentActivityRequest request);

    io.reactivex.Single<ProgressInfo> createProgressInfo(String objectId, ProgressInfoCreationForm form);

    io.reactivex.Completable deleteActivity(String activityId);

    io.reactivex.Single<List<Activity>> listTaskActivities(String taskId);

    io.reactivex.Single<LikeData> getActivityLikes(String activityId);
}
