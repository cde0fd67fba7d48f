/*
 * Declares the activity and comment operations as RxJava types. Lists and single activities come
 * through Observable, editComment answers once through a Single, and markComment and unmarkComment
 * are Completables that signal only completion or an error. Paged reads take a page size and a
 * cursor: an id for most of them, and a maxDate string for the per-type activity getters.
 */
package com.lanvaza.repo;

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

/**
 * The operations of ActivityRepo, as its implementations provide them:
 * ActivityRepoImpl, ActivityRepoNetworkImpl.
 */
public interface ActivityRepo {
    /**
     * size is the page size and id is the cursor; getTaskComments and getTaskActivities take the
     * same three arguments.
     */
    Observable<List<Activity>> getTaskLogs(String taskId, int size, String id);

    /**
     * The seven commentOn methods share one shape: an activity id and a CommentActivityRequest go
     * in, and an Observable of Activity comes out.
     */
    Observable<Activity> commentOnEntry(String activityId, CommentActivityRequest body);

    Observable<Activity> commentOnEvent(String activityId, CommentActivityRequest body);

    Observable<Activity> commentOnTask(String activityId, CommentActivityRequest body);

    Observable<Activity> commentOnTestcase(String activityId, CommentActivityRequest body);

    Observable<Activity> commentOnPost(String activityId, CommentActivityRequest body);

    Observable<Activity> commentOnCollection(String activityId, CommentActivityRequest body);

    Observable<Activity> commentOnWork(String activityId, CommentActivityRequest body);

    Observable<Activity> getActivity(String activityId);

    Observable<Activity> commentWithSkitch(String id, SkitchContent skitchContent);

    Single<Activity> editComment(String id, String content);

    Observable<List<Activity>> getLatestActivities(String taskId, String lastId);

    Observable<List<Activity>> getTaskComments(String taskId, int size, String id);

    Observable<Skitch> createSkitch(String obj, String objTypeParam, String objId, String serverId, String trackId, SkitchContent skitchContent);

    /**
     * Takes the same ids as createSkitch plus clientId; both emit a Skitch.
     */
    Observable<Skitch> updateSkitch(String obj, String objTypeParam, String objId, String serverId, String trackId, String clientId, SkitchContent content);

    Observable<Activities> getApplyActivities(String applyId, int pageSize, String nextId);

    /**
     * pageSize is a String here, unlike the int in getApplyActivities. Both return the Activities
     * wrapper rather than a bare list.
     */
    Observable<Activities> getCommentActivities(String entryId, String commentType, String pageSize, String nextId);

    Completable unmarkComment(String id, String body, String parentContent, String parentId, String typeParam);

    /**
     * Takes the arguments of replyToSkitch plus two more ids and typeParam.
     */
    Observable<Activity> replySkitchComment(String postId, String type, String id1, String id2, String typeParam, ReplySkitchCommentRequest replySkitchCommentRequest);

    Observable<List<Activity>> getTargetActivities(String targetId, int pageSize, String nextId);

    Observable<List<Activity>> getTargetComments(String targetId, int pageSize, String nextId);

    /**
     * Takes the same five Strings as unmarkComment.
     */
    Completable markComment(String id, String body, String parentContent, String parentId, String typeParam);

    Observable<List<Activity>> getTaskActivities(String taskId, int size, String id);

    Observable<Activity> replyToSkitch(String postId, String type, ReplySkitchCommentRequest replySkitchCommentRequest);
    /** The Post's activities before the cursor (GET posts/{id}/activities). */
    Observable<List<Activity>> getPostActivities(String id, int limit, String maxDate);

    /** The Work's activities before the cursor (GET works/{id}/activities). */
    Observable<List<Activity>> getWorkActivities(String id, int limit, String maxDate);

    /** The Event's activities before the cursor (GET events/{id}/activities). */
    Observable<List<Activity>> getEventActivities(String id, int limit, String maxDate);

    /** The Entry's activities before the cursor (GET entrys/{id}/activities). */
    Observable<List<Activity>> getEntryActivities(String id, int limit, String maxDate);

    /** The TestCase's activities before the cursor (GET testcases/{id}/activities). */
    Observable<List<Activity>> getTestCaseActivities(String id, int limit, String maxDate);
}
