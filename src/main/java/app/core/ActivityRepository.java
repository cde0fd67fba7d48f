/*
 * Routes activity reads and comment writes to one of two activity services taken from
 * ServiceLocator at construction, choosing the call from a bound-object type. getActivities
 * switches on the type's ordinal and sends each case to a remote call, or to a local task list cut
 * to a limit. Comment creation first fetches the user's preference so the request carries its
 * activity mode, then picks the service call by the type's enum constant. Skitch and
 * single-activity calls forward to the remote service unchanged, and three file-scoped calls go
 * through CoreApiFactory instead. Static predicates classify an Activity by its action type or
 * creation time.
 */
package app.core;

import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Preference;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;
import com.lanvaza.utils.DateKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import api2.ActivityService;
import api2.ActivityService2;
import api2.ServiceLocator;

public class ActivityRepository {

    /**
     * Serves every call in the class except case 14 of getActivities, the trace branch of
     * postCommentByType and the three CoreApiFactory calls.
     */
    private ActivityService remoteSource;
    /**
     * Used only by takeActivities and the trace comment branch; its results are converted with
     * toObservable before being returned.
     */
    private ActivityService2 localSource;

    public ActivityRepository() {
        remoteSource = ServiceLocator.getActivityService();
        localSource = ServiceLocator.getWorkService();
    }

    /**
     * Only case 3 uses filterType, startDate and method; the other cases use limit and dir. Cases
     * 3 and 0 unwrap the Activities envelope with getResult, while the rest return the service's
     * list stream as is. Because routing follows ordinals, reordering the BoundToObjectType
     * constants changes which call each type reaches.
     */
    public Observable<List<Activity>> getActivities(String id, String idType, int limit, String dir, String filterType, String startDate, String method) {
        // cases are BoundToObjectType ordinals
        switch (BoundToObjectType.fromString(idType).ordinal()) {
            case 3:
                // A null method is sent as "activity"; any other value is passed through
                // unchanged.
                return remoteSource.fetchActivities(id, filterType, startDate, method == null ? "activity": method).map(Activities::getResult);
            case 0:
                return remoteSource.fetchActivityPage(id, limit, dir).map(Activities::getResult);
            case 1:
                return remoteSource.listActivitiesBefore(id, limit, dir);
            case 5:
                return remoteSource.listActivitiesAfter(id, limit, dir);
            case 2:
                return remoteSource.listProjectActivities(id, limit, dir);
            case 6:
                return remoteSource.listObjectActivities(id, limit, dir);
            case 13:
                return remoteSource.listUnreadActivities(id, limit, dir);
            case 14:
                return takeActivities(id, limit, dir);
        }
        // Reached by every ordinal without a case, for example 4. Subscribers see completion with
        // no list at all, not an empty list.
        return Observable.empty();
    }

    /**
     * Only a null dir reads the local task list; any non-null dir yields a single empty list. The
     * list is flattened, cut to its first limit items and regathered, so limit 3 with five stored
     * activities returns the first three in the order the local source gives them. Limit 0 returns
     * an empty list.
     */
    private Observable<List<Activity>> takeActivities(String id, int limit, String dir) {
        return (dir == null ? localSource.listTaskActivities(id).toObservable() : Observable.just(Collections.<Activity>emptyList()))
                .flatMap(Observable::fromIterable)
                .take(limit)
                .toList()
                .toObservable();
    }

    /**
     * Same remote call as case 3 of getActivities, but a null method is passed on as null instead
     * of being defaulted.
     */
    public Observable<List<Activity>> getActivitiesPage(String id, String filterType, String method, String startDate) {
        return remoteSource.fetchActivities(id, filterType, startDate, method).map(Activities::getResult);
    }

    public Observable<List<Activity>> getActivitiesByObject(String id, String boundToObjectType) {
        return remoteSource.listTaskActivities(id, boundToObjectType);
    }

    public Observable<Activity> createComment(final String id, final String objType, final CommentActivityRequest req) {
        return createCommentForPreference(id, objType, false, req);
    }

    /**
     * If the preference lookup fails, a default Preference is used instead, so the comment is
     * still posted. One post is made for each preference the lookup emits.
     */
    public Observable<Activity> createCommentForPreference(final String id, final String objType, final boolean diffHost, final CommentActivityRequest req) {
        return new UserSettings().fetchPreference()
                .onErrorResumeNext(Observable.just(new Preference()))
                .flatMap(preference -> postCommentWithPreference(req, id, objType, diffHost, preference));
    }

    /**
     * Sets the render mode on the caller's req object itself, so that object keeps the mode after
     * the call. The throws clause fits the flatMap function type, which allows checked exceptions.
     */
    private Observable<Activity> postCommentWithPreference(final CommentActivityRequest req, final String id, final String objType, final boolean diffHost, final Preference preference) throws Exception {
        req.setRenderMode(preference.getActivityMode());
        return postCommentByType(id, objType, diffHost, req);
    }

    /**
     * Switches on the enum constant rather than its ordinal, unlike getActivities, so enum order
     * does not matter here. diffHost only affects the task case, and unknown types complete
     * without emitting.
     */
    private Observable<Activity> postCommentByType(final String id, final String objType, final boolean diffHost, final CommentActivityRequest req) {
        switch (BoundToObjectType.fromString(objType)) {
            case task:
                return diffHost ? remoteSource.editComment(id, req) : remoteSource.createCommentReply(id, req);
            case testcase:
                return remoteSource.updateComment(id, req);
            case event:
                return remoteSource.pinComment(id, req);
            case entry:
                return remoteSource.unpinComment(id, req);
            case post:
                return remoteSource.unlikeComment(id, req);
            case work:
                return remoteSource.createComment(id, req);
            case activity:
            case customfield:
                // Both of these types address the call by the request's file id, and the id
                // argument is not used.
                return remoteSource.likeComment(req.getFileId(), req);
            case trace:
                return localSource.createComment(id, req).toObservable();
            default:
                return Observable.empty();
        }
    }

    public Observable<Activity> replySkitchComment(String activityId, String commentId, ReplySkitchCommentRequest replyCommentReq) {
        return remoteSource.replyToSkitchComment(activityId, commentId, replyCommentReq);
    }

    public Observable<Activity> replySkitch(String objectId, String fileId, String prev, String next, String version, ReplySkitchCommentRequest req) {
        return remoteSource.replySkitchComment(objectId, fileId, prev, next, version, req);
    }

    public Observable<Skitch> updateSkitch(String fileId, String prev, String next, String version, String taskId, String comment, SkitchContent content) {
        return remoteSource.createSkitch(fileId, prev, next, version, taskId, comment, content);

    }

    public Observable<Skitch> createSkitch(String taskId, String fileId, String prev, String next, String lang, SkitchContent content) {
        return remoteSource.createSkitchVersion(taskId, fileId, prev, next, lang, content);
    }

    public Observable<Activity> uploadSkitchContent(String skitchId, SkitchContent content) {
        return remoteSource.updateSkitch(skitchId, content);
    }

    /**
     * The activities of a task file (GET files/{fileId}/activities?scope=task); none when the
     * server sends no list.
     */
    public Observable<List<Activity>> getActivities(String fileId, String scopeId,
                                                    String boundToObjectId, String boundToObjectType) {
        // Fetches the core API from CoreApiFactory on every call rather than using the sources
        // chosen in the constructor.
        return com.lanvaza.client.factory.CoreApiFactory.getInstance().getCoreApi()
                .getFileActivities(fileId, scopeId, boundToObjectId, boundToObjectType)
                .map(activities -> activities.getResult() != null
                        ? activities.getResult() : java.util.Collections.<Activity>emptyList());
    }

    /**
     * Deletes one comment of a task file's skitch (DELETE files/{fileId}/activities/{id}?scope=task).
     */
    public Completable deleteSkitch(String fileId, String activityId, String scopeId,
                                    String boundToObjectId, String boundToObjectType) {
        return com.lanvaza.client.factory.CoreApiFactory.getInstance().getCoreApi()
                .deleteFileActivity(fileId, activityId, scopeId, boundToObjectId, boundToObjectType);
    }

    /**
     * Removes a skitch from a task file (DELETE files/{fileId}/skitches/{id}?scope=task).
     */
    public Completable hideSkitch(String fileId, String skitchId, String scopeId,
                                  String boundToObjectId, String boundToObjectType) {
        return com.lanvaza.client.factory.CoreApiFactory.getInstance().getCoreApi()
                .deleteSkitch(fileId, skitchId, scopeId, boundToObjectId, boundToObjectType);
    }

    public Observable<Activity> getActivity(String activityId) {
        return remoteSource.getActivityById(activityId);
    }

    public Single<Activity> getActivityCount(String id, String idType) {
        return remoteSource.getActivity(id, idType);
    }

    public Completable updateActivity(String id, String idType, String start, String end, String unread) {
        return remoteSource.clearActivities(id, idType, start, end, unread);
    }

    public Completable removeActivity(String id, String idType, String start, String end, String unread) {
        return remoteSource.muteActivities(id, idType, start, end, unread);
    }

    /**
     * An activity is expired when it is null, when it has no creation date, or when now is
     * strictly after created plus 4 minutes. For example, created at 10:00 is still live at 10:04
     * exactly and expired at 10:05. The device clock is read on each call.
     */
    public static boolean isExpiredActivity(Activity activity) {
        return activity == null || activity.getCreated() == null || Calendar.getInstance().getTime().after(DateKt.addMinutes(activity.getCreated(), 4));
    }

    /**
     * Null-safe. True for the five comment action types; fromString is called again for each
     * comparison, up to five times.
     */
    public static boolean isCommentAction(Activity activity) {
        return activity != null
                && (Activity.ActionType.activity_comment == Activity.ActionType.fromString(activity.getAction())
                    || Activity.ActionType.activity_comment_voice == Activity.ActionType.fromString(activity.getAction())
                    || Activity.ActionType.activity_comment_photo == Activity.ActionType.fromString(activity.getAction())
                    || Activity.ActionType.activity_comment_attachments == Activity.ActionType.fromString(activity.getAction())
                    || Activity.ActionType.comment == Activity.ActionType.fromString(activity.getAction()));
    }

    /**
     * The activity must be non-null: unlike isCommentAction there is no null check, so a null
     * activity throws NullPointerException from getAction.
     */
    public static boolean isTaskUrgeAction(Activity activity) {
        return Activity.ActionType.fromString(activity.getAction()) == Activity.ActionType.activity_task_urge;
    }

    /**
     * Has the same non-null precondition as isTaskUrgeAction.
     */
    public static boolean isTaskUrgeReplyAction(Activity activity) {
        return Activity.ActionType.fromString(activity.getAction()) == Activity.ActionType.activity_task_urge_reply;
    }

    /**
     * Null-safe. True for any of the fifteen linked-created action types listed, and false for
     * every other action.
     */
    public static boolean isLinkedCreatedAction(Activity activity) {
        if (activity == null) {
            return false;
        }
        Activity.ActionType type = Activity.ActionType.fromString(activity.getAction());
        return type == Activity.ActionType.activity_task_linked_created
                || type == Activity.ActionType.activity_testcase_linked_created
                || type == Activity.ActionType.activity_event_linked_created
                || type == Activity.ActionType.activity_post_linked_created
                || type == Activity.ActionType.activity_work_linked_created
                || type == Activity.ActionType.activity_collection_linked_created
                || type == Activity.ActionType.activity_entry_linked_created
                || type == Activity.ActionType.activity_weibo_linked_created
                || type == Activity.ActionType.activity_github_linked_created
                || type == Activity.ActionType.activity_gitlab_linked_created
                || type == Activity.ActionType.activity_zendesk_linked_created
                || type == Activity.ActionType.activity_processon_linked_created
                || type == Activity.ActionType.activity_evernote_linked_created
                || type == Activity.ActionType.activity_gitintegration_linked_created
                || type == Activity.ActionType.activity_integration_linked_created;
    }

    /**
     * Null-safe. True only for the skitch create and skitch reply actions.
     */
    public static boolean isSkitchAction(Activity activity) {
        if (activity == null) {
            return false;
        }
        Activity.ActionType type  = Activity.ActionType.fromString(activity.getAction());
        return type == Activity.ActionType.activity_file_create_skitch
                || type == Activity.ActionType.activity_file_reply_skitch;
    }

    /**
     * Checks each step of the chain, so a missing content object gives false instead of throwing.
     */
    public static boolean hasVoiceContent(Activity activity) {
        return activity != null && activity.getContent() != null && activity.getContent().getVoice() != null;
    }
}
