/*
 * Declares the asynchronous activity operations using RxJava return types. Comment create, edit,
 * pin, like and reply calls take an id and a CommentActivityRequest and emit the resulting
 * Activity. List calls emit List<Activity>, while fetchActivities and fetchActivityPage emit an
 * Activities wrapper. createSkitch and createSkitchVersion turn a SkitchContent body into a
 * Skitch. muteActivities and clearActivities return Completable, so callers learn only success or
 * failure.
 */
package api2;

import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface ActivityService {
    Observable<Activity> createComment(String id, CommentActivityRequest response);

    /**
     * Shares its ReplySkitchCommentRequest type with replySkitchComment, which takes six ids
     * instead of two; the two are separate entry points.
     */
    Observable<Activity> replyToSkitchComment(String id, String comment2, ReplySkitchCommentRequest response);

    Observable<Activity> editComment(String id, CommentActivityRequest response);

    Observable<Activity> updateSkitch(String id, SkitchContent body);

    /**
     * All five parameters are Strings, and clearActivities takes a similar set in another order
     * (token first, userId named account); swapped arguments still compile, so match them by name.
     */
    Completable muteActivities(String projectId, String objectId, String objectType, String userId, String token);

    Observable<Skitch> createSkitch(String type, String id, String projectId, String skitchId, String objectId, String userId, SkitchContent body);

    Observable<Activity> updateComment(String projectId, CommentActivityRequest activityId);

    Observable<List<Activity>> listActivitiesBefore(String projectId, int date, String id);

    Completable clearActivities(String token, String objectType, String objectId, String projectId, String account);

    Observable<Activity> pinComment(String id, CommentActivityRequest response);

    Observable<Activity> unpinComment(String id, CommentActivityRequest response);

    Observable<Activity> unlikeComment(String id, CommentActivityRequest replyRequest);

    Observable<List<Activity>> listObjectActivities(String type, int limit, String id);

    Observable<List<Activity>> listUnreadActivities(String id, int limit, String projectId);

    Observable<List<Activity>> listActivitiesAfter(String id, int limit, String projectId);

    Observable<List<Activity>> listProjectActivities(String id, int limit, String projectId);

    Observable<List<Activity>> listTaskActivities(String id, String objectId);

    /**
     * Unlike its siblings this returns a Single, which signals exactly one Activity or an error
     * rather than a stream.
     */
    Single<Activity> getActivity(String activityId, String userId);

    Observable<Activities> fetchActivities(String strId, String filter, String strId2, String clientMutationId);

    Observable<Activity> createCommentReply(String id, CommentActivityRequest request);

    Observable<Activities> fetchActivityPage(String query, int from, String filter);

    Observable<Activity> getActivityById(String type);

    Observable<Skitch> createSkitchVersion(String objectId, String skitchId, String teamId, String workId, String postId, SkitchContent body);

    Observable<Activity> likeComment(String id, CommentActivityRequest createActivityRequest);

    Observable<Activity> replySkitchComment(String objectType, String objectId, String skitchId, String commentId, String projectId, ReplySkitchCommentRequest request);
}
