/*
 * Implements ActivityRepo by passing every call, with its arguments unchanged and in the same
 * order, to an ActivityRepoNetworkImpl. Each result comes straight from that network layer, with
 * no caching, sorting, retry or error mapping added here. Return types match the interface: most
 * reads and comment posts give an Observable, editComment gives a Single, and markComment and
 * unmarkComment give a Completable.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;
import com.lanvaza.repo.ActivityRepo;
import com.lanvaza.repoimpl.network.ActivityRepoNetworkImpl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class ActivityRepoImpl implements ActivityRepo {
    /**
     * Typed as the ActivityRepo interface and assigned only in the constructor, so every method
     * below reaches the same network instance.
     */
    private final ActivityRepo networkRepo;

    /**
     * Every instance builds its own network implementation; nothing is shared between instances.
     */
    public ActivityRepoImpl() {
        this.networkRepo = new ActivityRepoNetworkImpl();
    }

    /**
     * The count and the cursor string are forwarded as given. A null cursor stays null, and any
     * range or validity rules on either are left to the network layer.
     */
    @Override
    public Observable<List<Activity>> getTargetActivities(String objectId, int take, String excludeTcId) {
        return this.networkRepo.getTargetActivities(objectId, take, excludeTcId);
    }

    @Override
    public Observable<List<Activity>> getTaskComments(String roomId, int take, String tcId) {
        return this.networkRepo.getTaskComments(roomId, take, tcId);
    }

    @Override
    public Observable<List<Activity>> getTaskLogs(String objectId, int take, String beforeTcId) {
        return this.networkRepo.getTaskLogs(objectId, take, beforeTcId);
    }

    /**
     * Unlike its siblings, this returns the Activities wrapper rather than a List of Activity.
     */
    @Override
    public Observable<Activities> getApplyActivities(String fileId, int take, String beforeTcId) {
        return this.networkRepo.getApplyActivities(fileId, take, beforeTcId);
    }

    @Override
    public Observable<List<Activity>> getTargetComments(String objectId, int take, String excludeTcId) {
        return this.networkRepo.getTargetComments(objectId, take, excludeTcId);
    }

    @Override
    public Observable<List<Activity>> getTaskActivities(String memberId, int take, String tcId) {
        return this.networkRepo.getTaskActivities(memberId, take, tcId);
    }

    /**
     * memberId, atCTag and the request body go to the network method in this same order.
     */
    @Override
    public Observable<Activity> replyToSkitch(String memberId, String atCTag, ReplySkitchCommentRequest body) {
        return this.networkRepo.replyToSkitch(memberId, atCTag, body);
    }

    @Override
    public Observable<List<Activity>> getLatestActivities(String encodedUrl, String token) {
        return this.networkRepo.getLatestActivities(encodedUrl, token);
    }

    /**
     * All six leading arguments are strings forwarded by position, so swapping two of them at a
     * call site still compiles; keep the order in step with the network method. The parameter
     * spelled Skitchsource is passed through as is.
     */
    @Override
    public Observable<Activity> replySkitchComment(String encodedUrl, String objectId, String Skitchsource, String _atC, String modelId, ReplySkitchCommentRequest body) {
        return this.networkRepo.replySkitchComment(encodedUrl, objectId, Skitchsource, _atC, modelId, body);
    }

    /**
     * The six arguments, five strings and the content body, keep their order; value goes in the
     * fifth position.
     */
    @Override
    public Observable<Skitch> createSkitch(String _objectId, String skitchSource, String creatorId, String rootCId, String value, SkitchContent body) {
        return this.networkRepo.createSkitch(_objectId, skitchSource, creatorId, rootCId, value, body);
    }

    @Override
    public Observable<Activities> getCommentActivities(String rootCId, String toId, String objectId, String type) {
        return this.networkRepo.getCommentActivities(rootCId, toId, objectId, type);
    }

    /**
     * The commentOn methods for collection, entry, work, testcase, task, event and post each
     * forward only a model id and the same request body type, so the target type is chosen by
     * which method is called, not by the body.
     */
    @Override
    public Observable<Activity> commentOnCollection(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnCollection(modelId, body);
    }

    /**
     * The only Single here: it emits exactly one Activity from the network layer or an error.
     */
    @Override
    public Single<Activity> editComment(String modelId, String replyToCId) {
        return this.networkRepo.editComment(modelId, replyToCId);
    }

    @Override
    public Observable<Activity> commentOnEntry(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnEntry(modelId, body);
    }

    @Override
    public Observable<Activity> commentOnWork(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnWork(modelId, body);
    }

    @Override
    public Observable<Activity> commentOnTestcase(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnTestcase(modelId, body);
    }

    /**
     * Completes or fails with no value. Its fourth argument is replyToParent, while markComment
     * puts modelId in the same position; each is forwarded to the same slot it came in.
     */
    @Override
    public Completable unmarkComment(String encodedUrl, String objectId, String _modelId, String replyToParent, String contextId) {
        return this.networkRepo.unmarkComment(encodedUrl, objectId, _modelId, replyToParent, contextId);
    }

    @Override
    public Observable<Activity> commentOnTask(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnTask(modelId, body);
    }

    @Override
    public Completable markComment(String encodedUrl, String objectId, String _modelId, String modelId, String contextId) {
        return this.networkRepo.markComment(encodedUrl, objectId, _modelId, modelId, contextId);
    }

    @Override
    public Observable<Activity> commentOnEvent(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnEvent(modelId, body);
    }

    /**
     * Looks up one activity by commentId with a single network call; nothing is cached here.
     */
    @Override
    public Observable<Activity> getActivity(String commentId) {
        return this.networkRepo.getActivity(commentId);
    }

    @Override
    public Observable<Activity> commentOnPost(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnPost(modelId, body);
    }

    /**
     * Adds a skitch to an existing comment by commentId; the body is passed through unchanged.
     */
    @Override
    public Observable<Activity> commentWithSkitch(String commentId, SkitchContent body) {
        return this.networkRepo.commentWithSkitch(commentId, body);
    }

    /**
     * originalHeight and originalWidth are strings, not numbers, and all seven arguments are
     * forwarded by position, so call sites must keep this exact order.
     */
    @Override
    public Observable<Skitch> updateSkitch(String _objectId, String skitchSource, String creatorId, String originalHeight, String originalWidth, String rootCId, SkitchContent skitchContent) {
        return this.networkRepo.updateSkitch(_objectId, skitchSource, creatorId, originalHeight, originalWidth, rootCId, skitchContent);
    }
    /**
     * This and the four methods below share the (id, limit, maxDate) shape. maxDate is a string
     * passed through unparsed, so its format is whatever the network layer expects.
     */
    @Override
    public Observable<List<Activity>> getPostActivities(String id, int limit, String maxDate) {
        return this.networkRepo.getPostActivities(id, limit, maxDate);
    }

    @Override
    public Observable<List<Activity>> getWorkActivities(String id, int limit, String maxDate) {
        return this.networkRepo.getWorkActivities(id, limit, maxDate);
    }

    @Override
    public Observable<List<Activity>> getEventActivities(String id, int limit, String maxDate) {
        return this.networkRepo.getEventActivities(id, limit, maxDate);
    }

    @Override
    public Observable<List<Activity>> getEntryActivities(String id, int limit, String maxDate) {
        return this.networkRepo.getEntryActivities(id, limit, maxDate);
    }

    @Override
    public Observable<List<Activity>> getTestCaseActivities(String id, int limit, String maxDate) {
        return this.networkRepo.getTestCaseActivities(id, limit, maxDate);
    }
}
