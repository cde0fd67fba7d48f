package api2;

import com.lanvaza.model.Activity;
import com.lanvaza.model.progress.ProgressInfo;
import com.lanvaza.model.progress.ProgressInfoCreationForm;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.ListResponse;

import java.util.List;

public interface ActivityService2 {
    /**
     * The like flag picks the direction. The call returns LikeData rather than only signalling
     * completion.
     */
    io.reactivex.a0_2<LikeData> toggleActivityLike(String activityId, boolean like);

    io.reactivex.a0_2<ProgressInfo> getProgressInfo(String id);

    /**
     * Pages by size and token rather than page number. pageSize is a primitive int, so it always
     * has a value.
     */
    io.reactivex.a0_2<ListResponse<ProgressInfo>> listProgressInfo(String id, int pageSize, String pageToken);

    io.reactivex.a0_2<Activity> createComment(String objectId, CommentActivityRequest request);

    io.reactivex.a0_2<ProgressInfo> createProgressInfo(String objectId, ProgressInfoCreationForm form);

    io.reactivex.Completable deleteActivity(String activityId);

    io.reactivex.a0_2<List<Activity>> listTaskActivities(String taskId);

    io.reactivex.a0_2<LikeData> getActivityLikes(String activityId);
}
