/*
 * Presents the activity service interface by forwarding every call, with its arguments unchanged,
 * to one ActivityRepository created in the constructor. No method adds caching, threading, retries
 * or error handling. What each returned Observable, Single or Completable emits, and on which
 * thread, is decided entirely by the repository. Because the facade and its delegate share the
 * ActivityService type, callers can hold either one through the interface.
 */
package app.remote2;

import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;

import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import api2.ActivityService;
import app.remote.ActivityRepository;

public class ActivityFacade implements ActivityService {
    /**
     * This is the only collaborator. It is typed as the interface and is final, so it is set once
     * in the constructor and every method below reads it without null checks.
     */
    private final ActivityService remote;

    public ActivityFacade() {
        // The repository is built directly rather than passed in, so each ActivityFacade gets its
        // own instance, and no other implementation can be supplied without changing this line.
        this.remote = new ActivityRepository();
    }

    @Override
    public Observable<List<Activity>> listProjectActivities(String orgId, int page, String startActivityId) {
        // Paging uses both a page number and a start activity id. Both are passed through
        // untouched, so their meaning and bounds come from the repository.
        return this.remote.listProjectActivities(orgId, page, startActivityId);
    }

    @Override
    public Observable<Activity> replySkitchComment(String projectId, String commentId, String taskId, String
            skitchId, String version, ReplySkitchCommentRequest request) {
        return this.remote.replySkitchComment(projectId, commentId, taskId, skitchId, version, request);
    }

    @Override
    public Observable<Activities> fetchActivities(String projectId, String taskId, String room, String
            startActivityId) {
        return this.remote.fetchActivities(projectId, taskId, room, startActivityId);
    }

    @Override
    public Completable clearActivities(String projectId, String boundToObjectType, String boundToObjectId,
                               String room, String startId) {
        // A Completable signals only completion or failure, so callers get no data about which
        // activities were cleared. The same holds for muteActivities.
        return this.remote.clearActivities(projectId, boundToObjectType, boundToObjectId, room, startId);
    }

    @Override
    public Observable<Activities> fetchActivityPage(String io, int skip, String projectType) {
        return this.remote.fetchActivityPage(io, skip, projectType);
    }

    @Override
    public Observable<Activity> createComment(String teamId, CommentActivityRequest request) {
        return this.remote.createComment(teamId, request);
    }

    @Override
    public Observable<Activity> createCommentReply(String commentObject, CommentActivityRequest request) {
        return this.remote.createCommentReply(commentObject, request);
    }

    @Override
    public Observable<List<Activity>> listActivitiesBefore(String room, int page, String start) {
        return this.remote.listActivitiesBefore(room, page, start);
    }

    @Override
    public Observable<Activity> updateComment(String objectId, CommentActivityRequest request) {
        return this.remote.updateComment(objectId, request);
    }

    @Override
    public Observable<List<Activity>> listActivitiesAfter(String room, int page, String start) {
        return this.remote.listActivitiesAfter(room, page, start);
    }

    @Override
    public Single<Activity> getActivity(String object, String activityId) {
        // Unlike getActivityById, which yields an Observable, this returns a Single, so it emits
        // exactly one Activity or an error.
        return this.remote.getActivity(object, activityId);
    }

    @Override
    public Observable<Activity> editComment(String io, CommentActivityRequest request) {
        return this.remote.editComment(io, request);
    }

    @Override
    public Observable<Activity> updateSkitch(String skitchId, SkitchContent content) {
        return this.remote.updateSkitch(skitchId, content);
    }

    @Override
    public Observable<Activity> likeComment(String io, CommentActivityRequest request) {
        return this.remote.likeComment(io, request);
    }

    @Override
    public Observable<Activity> getActivityById(String activityId) {
        return this.remote.getActivityById(activityId);
    }

    @Override
    public Observable<Activity> unlikeComment(String objectId, CommentActivityRequest request) {
        return this.remote.unlikeComment(objectId, request);
    }

    @Override
    public Observable<Activity> pinComment(String io, CommentActivityRequest request) {
        return this.remote.pinComment(io, request);
    }

    @Override
    public Observable<List<Activity>> listObjectActivities(String object, int skip, String boundToObjectId) {
        return this.remote.listObjectActivities(object, skip, boundToObjectId);
    }

    @Override
    public Completable muteActivities(String projectId, String boundToObjectType, String boundToObjectId, String
            room, String startId) {
        // This has the same five-argument shape as clearActivities, and the order is kept exactly
        // as received: projectId, object type, object id, room, start id.
        return this.remote.muteActivities(projectId, boundToObjectType, boundToObjectId, room, startId);
    }

    @Override
    public Observable<List<Activity>> listUnreadActivities(String room, int page, String start) {
        return this.remote.listUnreadActivities(room, page, start);
    }

    @Override
    public Observable<Activity> unpinComment(String objectId, CommentActivityRequest request) {
        return this.remote.unpinComment(objectId, request);
    }

    @Override
    public Observable<Skitch> createSkitch(String projectId, String taskId, String room, String startId,
                                    String boundToObjectType, String boundToObjectId, SkitchContent skitchContent) {
        // Returns the created Skitch rather than an Activity. All seven arguments, including the
        // content body, are forwarded in order.
        return this.remote.createSkitch(projectId, taskId, room, startId, boundToObjectType, boundToObjectId, skitchContent);
    }

    @Override
    public Observable<Skitch> createSkitchVersion(String projectId, String activityId, String room, String
            startId, String boundToObjectType, SkitchContent skitchContent) {
        return this.remote.createSkitchVersion(projectId, activityId, room, startId, boundToObjectType, skitchContent);
    }

    @Override
    public Observable<Activity> replyToSkitchComment(String projectId, String taskId, ReplySkitchCommentRequest
            request) {
        return this.remote.replyToSkitchComment(projectId, taskId, request);
    }

    @Override
    public Observable<List<Activity>> listTaskActivities(String room, String start) {
        // This is the only listing call with neither a page number nor a skip count, so any limit
        // on how many activities come back is left to the repository.
        return this.remote.listTaskActivities(room, start);
    }
}
