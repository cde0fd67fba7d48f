/*
 * Implements ActivityService as a thin network layer: each method gets a LanvazaApi from the
 * CoreApiFactory singleton, passes its arguments to one API call and returns that call's RxJava
 * type (Observable, Single or Completable) without changing any results. Most chains add
 * subscribeOn(Schedulers.io()) so the request runs on RxJava's IO pool. Only getActivity builds a
 * request object itself, wrapping a string in an EditCommentRequest. The rest pass their arguments
 * straight through.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.EditCommentRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import api.LanvazaApi;

import api2.ActivityService;

/**
 * Every method hands back the stream from the shared LanvazaApi without subscribing to it, so
 * no request is sent until the caller subscribes. The repository keeps no fields of its own.
 */
public class ActivityRepository implements ActivityService {
    /**
     * Asks the factory singleton for the API on every call instead of holding a reference, so each
     * method uses whatever the factory returns at that moment and the class needs no setup.
     */
    private LanvazaApi getApi() {
        return CoreApiFactory.getInstance().buildTbApi();
    }

    @Override
    public Observable<Skitch> createSkitch(String fileId, String activityId, String scopeId, String boundToObjectId, String boundToObjectType, String versionId, SkitchContent skitchContent) {
        // subscribeOn moves the subscription, and so the request, onto RxJava's IO pool.
        // Downstream operators then run off the caller's thread, so a caller that updates UI state
        // must add its own observeOn. The same holds for every method here that ends this way.
        return getApi().updateFileActivity(fileId, activityId, scopeId, boundToObjectId, boundToObjectType, versionId, skitchContent).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Skitch> createSkitchVersion(String fileId, String scopeId, String boundToObjectId, String boundToObjectType, String versionId, SkitchContent skitchContent) {
        // Takes the same arguments as createSkitch minus activityId and sends them through
        // uploadSkitch in the same order.
        return getApi().uploadSkitch(fileId, scopeId, boundToObjectId, boundToObjectType, versionId, skitchContent).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activities> fetchActivities(String fileId, String scopeId, String boundToObjectId, String boundToObjectType) {
        // Emits the Activities wrapper rather than a bare list. The four identifiers pass through
        // unchanged.
        return getApi().getFileActivities(fileId, scopeId, boundToObjectId, boundToObjectType).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable clearActivities(String id, String idType, String start, String end, String unread) {
        // A Completable has no payload, so subscribers get only onComplete or onError. All five
        // strings are forwarded unparsed, so any formatting of start, end and unread is the
        // caller's job.
        return getApi().clearActivities(id, idType, start, end, unread).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listActivitiesBefore(String recordId, int limit, String timestamp) {
        // The six list and page methods share the shape (id, limit, timestamp), and each maps to a
        // different endpoint. limit is not checked here, so zero or negative values reach the API
        // as given.
        return getApi().getPostActivities(recordId, limit, timestamp).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listActivitiesAfter(String eventId, int limit, String timestamp) {
        return getApi().getEventActivities(eventId, limit, timestamp).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listUnreadActivities(String recordId, int limit, String timestamp) {
        return getApi().getTestCaseActivities(recordId, limit, timestamp).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listObjectActivities(String recordId, int limit, String timestamp) {
        return getApi().getEntryActivities(recordId, limit, timestamp).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listTaskActivities(String taskId, String boundToObjectType) {
        return getApi().listTaskActivities(taskId, boundToObjectType).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listProjectActivities(String recordId, int limit, String timestamp) {
        return getApi().getWorkActivities(recordId, limit, timestamp).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<Activity> getActivity(String activityId, String content) {
        // A fresh request object is built on each call, and the content is set as given, including
        // null.
        EditCommentRequest editCommentRequest = new EditCommentRequest();
        editCommentRequest.setContent(content);
        // The result is a Single, so subscribers receive exactly one Activity or one error.
        return getApi().editActivity(activityId, editCommentRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activities> fetchActivityPage(String recordId, int limit, String timestamp) {
        // Unlike the list methods above, this paged call emits the Activities wrapper from
        // getTaskActivities.
        return getApi().getTaskActivities(recordId, limit, timestamp).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> pinComment(String eventId, CommentActivityRequest commentActivityRequest) {
        // This method and the other seven comment methods below each forward their
        // CommentActivityRequest unchanged to a different create…Activity endpoint, keyed by the
        // single id they receive.
        return getApi().createEventActivity(eventId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> unpinComment(String recordId, CommentActivityRequest commentActivityRequest) {
        return getApi().createEntryActivity(recordId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> likeComment(String fileId, CommentActivityRequest commentActivityRequest) {
        return getApi().createFileActivity(fileId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> unlikeComment(String recordId, CommentActivityRequest commentActivityRequest) {
        return getApi().createPostActivity(recordId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> replyToSkitchComment(String versionId, String skitchId, ReplySkitchCommentRequest replySkitchCommentRequest) {
        // Addresses the skitch by versionId, whereas replySkitchComment addresses it by fileId
        // plus the scope and bound-object identifiers.
        return getApi().replyToVersionSkitch(versionId, skitchId, replySkitchCommentRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> replySkitchComment(String fileId, String skitchId, String scopeId, String boundToObjectId, String boundToObjectType, ReplySkitchCommentRequest replySkitchCommentRequest) {
        // This chain returns the API Observable without subscribeOn, so the request starts on
        // whatever thread the caller subscribes from.
        return getApi().replyToSkitch(fileId, skitchId, scopeId, boundToObjectId, boundToObjectType, replySkitchCommentRequest);
    }

    @Override
    public Observable<Activity> updateSkitch(String skitchId, SkitchContent skitchContent) {
        return getApi().updateSkitch(skitchId, skitchContent).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Completable muteActivities(String id, String idType, String start, String end, String unread) {
        // Same five-string shape and Completable result as clearActivities.
        return getApi().muteActivities(id, idType, start, end, unread).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> createComment(String recordId, CommentActivityRequest commentActivityRequest) {
        return getApi().createWorkActivity(recordId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> createCommentReply(String recordId, CommentActivityRequest commentActivityRequest) {
        return getApi().createTaskActivity(recordId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> editComment(String taskId, CommentActivityRequest commentActivityRequest) {
        return getApi().createOrganizationTaskActivity(taskId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> updateComment(String recordId, CommentActivityRequest commentActivityRequest) {
        return getApi().createTestCaseActivity(recordId, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> getActivityById(String activityId) {
        // A lookup by id, returned as an Observable rather than a Single.
        return getApi().getActivityById(activityId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
