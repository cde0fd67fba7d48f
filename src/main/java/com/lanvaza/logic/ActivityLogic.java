/*
 * Business layer over the activity and progress-info repositories: it posts comments, reads
 * activity feeds and manages skitch annotations, mostly by forwarding to ActivityRepo. Posting a
 * comment first loads the user's preference, copies its activity mode into the request, then
 * dispatches on the bound object type to the matching repository call. Feed reads dispatch on the
 * object type's ordinal, with the progress-info case paged locally. Static predicates classify an
 * Activity by its parsed action type or creation time.
 */
package com.lanvaza.logic;

import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Preference;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.ActivityRepo;
import com.lanvaza.repo.ProgressInfoRepo;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ActivityLogic {
  private ActivityRepo activityRepo;
  private ProgressInfoRepo activityTraceRepo;

  /**
   * Both repositories are taken from RepoFactory once here and reused for every call on this
   * instance.
   */
  public ActivityLogic() {
    activityRepo = RepoFactory.getActivityRepo();
    activityTraceRepo = RepoFactory.getProgressInfoRepo();
  }

  /**
   * Only a first page exists for progress-info activities. With a null cursor the whole list is
   * loaded, flattened and cut to the first limit items, and any non-null cursor yields one empty
   * list, which ends paging. For example, 10 stored activities with limit 3 give the first 3, and
   * the next call with a cursor gives []. A negative limit makes RxJava's take throw
   * IllegalArgumentException.
   */
  private Observable<List<Activity>> loadActivitiesLimited(String pid, int limit,
      String cursor) {
    return (cursor == null ? activityTraceRepo.getProgressInfoActivities(pid).toObservable() : Observable.just(Collections.<Activity>emptyList()))
        .flatMap(Observable::fromIterable).take(limit).toList().toObservable();
  }

  /**
   * Null-safe. True for the plain, voice, photo and attachments comment actions, with the action
   * string parsed again for each comparison.
   */
  public static boolean isCommentActivity(Activity activity) {
    return activity != null && (Activity.ActionType.activity_comment
        == Activity.ActionType.fromString(activity.getAction()) ||
        Activity.ActionType.activity_comment_voice == Activity.ActionType.fromString(activity.getAction()) ||
        Activity.ActionType.activity_comment_photo == Activity.ActionType.fromString(activity.getAction()) ||
        Activity.ActionType.activity_comment_attachments == Activity.ActionType.fromString(activity.getAction()));
  }


  /**
   * A null activity or a missing creation date counts as expired. Otherwise the activity expires
   * once the current time is after the creation date shifted by 4 through DateUtils.add.
   */
  public static boolean isExpired(Activity activity) {
    return activity == null
        || activity.getCreated() == null || Calendar.getInstance().getTime().after(DateUtils.add(activity.getCreated(), 4));
  }

  /**
   * Null-safe. True only when the parsed action is one of the linked_created actions listed.
   */
  public static boolean isLinkedCreated(Activity activity) {
    if (activity == null) return false;
    Activity.ActionType actionType = Activity.ActionType.fromString(activity.getAction());
    return actionType == Activity.ActionType.activity_task_linked_created || actionType == Activity.ActionType.activity_testcase_linked_created
        || actionType == Activity.ActionType.activity_event_linked_created || actionType == Activity.ActionType.activity_post_linked_created
        || actionType == Activity.ActionType.activity_work_linked_created || actionType == Activity.ActionType.activity_collection_linked_created
        || actionType == Activity.ActionType.activity_entry_linked_created || actionType == Activity.ActionType.activity_weibo_linked_created
        || actionType == Activity.ActionType.activity_github_linked_created || actionType == Activity.ActionType.activity_gitlab_linked_created
        || actionType == Activity.ActionType.activity_zendesk_linked_created || actionType == Activity.ActionType.activity_processon_linked_created
        || actionType == Activity.ActionType.activity_evernote_linked_created || actionType == Activity.ActionType.activity_gitintegration_linked_created
        || actionType == Activity.ActionType.activity_integration_linked_created;
  }

  public static boolean isFileSkitch(Activity activity) {
    if (activity == null) return false;
    Activity.ActionType actionType = Activity.ActionType.fromString(activity.getAction());
    return actionType == Activity.ActionType.activity_file_create_skitch
        || actionType == Activity.ActionType.activity_file_reply_skitch;
  }

  /**
   * Unlike isFileSkitch, there is no null check here, so a null activity throws
   * NullPointerException; the same holds for isTaskUrgeReply.
   */
  public static boolean isTaskUrge(Activity activity) {
    Activity.ActionType actionType = Activity.ActionType.fromString(activity.getAction());
    return actionType == Activity.ActionType.activity_task_urge;
  }

  public static boolean isTaskUrgeReply(Activity activity) {
    Activity.ActionType actionType = Activity.ActionType.fromString(activity.getAction());
    return actionType == Activity.ActionType.activity_task_urge_reply;
  }

  public static boolean hasVoice(Activity activity) {
    return activity != null && activity.getContent() != null && activity.getContent().getVoice() != null;
  }

  /**
   * Mutates the caller's request by setting its render mode from the preference before
   * dispatching, so that request object keeps the mode afterwards. The raw return type lets it
   * serve as the flatMap function in commentActivity.
   */
  private ObservableSource commentWithPreference(CommentActivityRequest request, String id, String objectType,
      Preference pref) throws Exception {
    request.setRenderMode(pref.getActivityMode());
    return commentByObjectType(id, objectType, request);
  }

  /**
   * Dispatches on the parsed type name. The trace type goes to the progress-info repository and is
   * converted to an Observable. Activity and customfield both comment on a collection keyed by
   * request.getFileId() rather than by id. Any other type returns an empty Observable, so
   * subscribers get neither an activity nor an error.
   */
  private Observable<Activity> commentByObjectType(String id, String objectType, CommentActivityRequest request) {
    switch (BoundToObjectType.fromString(objectType)) {
      case task:
        return activityRepo.commentOnTask(id, request);
      case work:
        return activityRepo.commentOnWork(id, request);
      case post:
        return activityRepo.commentOnPost(id, request);
      case event:
        return activityRepo.commentOnEvent(id, request);
      case testcase:
        return activityRepo.commentOnTestcase(id, request);
      case entry:
        return activityRepo.commentOnEntry(id, request);
      case trace:
        return activityTraceRepo.commentOnProgressInfo(id, request).toObservable();
      case activity:
      case customfield:
        return activityRepo.commentOnCollection(request.getFileId(), request);
      default:
        return Observable.empty();
    }
  }

  public Observable<Activity> addSkitchActivity(String fileId, SkitchContent skitchContent) {
    return activityRepo.commentWithSkitch(fileId, skitchContent);
  }

  public Observable<Skitch> createSkitch(String skitchId, String type, String action,
      String organizationId, String fileId, SkitchContent skitchContent) {
    return activityRepo.createSkitch(skitchId, type, action, organizationId, fileId, skitchContent);
  }

  /**
   * A failed preference load is replaced by a default Preference, so the comment is still posted,
   * using that default's activity mode.
   */
  public Observable<Activity> commentActivity(String objectId, String objectType,
      CommentActivityRequest request) {
    return new PreferenceLogic().getPreference()
        .onErrorResumeNext(Observable.just(new Preference()))
        .flatMap(pref -> commentWithPreference(request, objectId, objectType, pref));
  }

  public Completable deleteActivity(String skitchId, String type, String action,
      String organizationId, String fileId) {
    return activityRepo.unmarkComment(skitchId, type, action, organizationId, fileId);
  }

  public Observable<Activity> getActivity(String activityId) {
    return activityRepo.getActivity(activityId);
  }

  public Completable markActivityRead(String skitchId, String type, String action, String organizationId,
      String fileId) {
    return activityRepo.markComment(skitchId, type, action, organizationId, fileId);
  }

  public Single<Activity> getActivityDetail(String fileId, String skitchId) {
    return activityRepo.editComment(fileId, skitchId);
  }

  public Observable<Skitch> updateSkitch(String content, String type, String action, String organizationId,
      String fileId, String skitchId, SkitchContent skitchContent) {
    return activityRepo.updateSkitch(content, type, action, organizationId, fileId, skitchId, skitchContent);
  }

  public Observable<List<Activity>> getActivities(String id, String objectType, int limit, String cursor, String fileId,
      String action, String lastId) {
    // dispatches on the declaration order of BoundToObjectType
    int ordinal = BoundToObjectType.fromString(objectType).ordinal();
    // Inserting or reordering constants in BoundToObjectType changes which repository each type
    // reaches. Ordinals not listed return an empty Observable.
    switch (ordinal) {
      case 3:
        // This case ignores limit and cursor. It passes fileId and action through, substitutes the
        // string "activity" when lastId is null, then unwraps the Activities wrapper into its
        // result list.
        return activityRepo.getCommentActivities(id, fileId, action, lastId == null ? "activity" : lastId)
            .map(Activities::getResult);
      case 0:
        // Only case 3 unwraps an Activities wrapper here; the task read unwraps its own.
        return activityRepo.getTaskActivities(id, limit, cursor);
      case 1:
        return activityRepo.getPostActivities(id, limit, cursor);
      case 2:
        return activityRepo.getWorkActivities(id, limit, cursor);
      case 5:
        return activityRepo.getEventActivities(id, limit, cursor);
      case 6:
        return activityRepo.getEntryActivities(id, limit, cursor);
      case 13:
        return activityRepo.getTestCaseActivities(id, limit, cursor);
      case 14:
        // Pages locally through loadActivitiesLimited, so only a call with a null cursor returns
        // data.
        return loadActivitiesLimited(id, limit, cursor);
      default:
        return Observable.empty();
    }
  }

  public Observable<List<Activity>> getActivitiesByUser(String lastId, String userId) {
    return activityRepo.getLatestActivities(lastId, userId);
  }

  /**
   * Unwraps the Activities wrapper from the repository into its result list; cursor and limit are
   * forwarded as the strings given.
   */
  public Observable<List<Activity>> getPagedActivities(String projectId, String fileId, String cursor, String limit) {
    return activityRepo.getCommentActivities(projectId, fileId, cursor, limit).map(Activities::getResult);
  }

  public Observable<Activity> replySkitchComment(String orgId, String skitchId, ReplySkitchCommentRequest request) {
    return activityRepo.replyToSkitch(orgId, skitchId, request);
  }

  public Observable<Activity> replySkitchCommentWithContext(String content, String type, String action,
      String organizationId, String fileId, ReplySkitchCommentRequest request) {
    return activityRepo.replySkitchComment(content, type, action, organizationId, fileId, request);
  }
}
