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

/**
 * Network-only repo. Every method passes its arguments unchanged to ActivityRepoNetworkImpl and
 * returns its result, with no caching or checks here.
 */
public class ActivityRepoImpl implements ActivityRepo {
    private final ActivityRepo networkRepo;

    /**
     * Each instance creates its own network implementation.
     */
    public ActivityRepoImpl() {
        this.networkRepo = new ActivityRepoNetworkImpl();
    }

    @Override
    public Observable<List<Activity>> getActivities(String objectId, int take, String excludeTcId) {
        return this.networkRepo.getActivities(objectId, take, excludeTcId);
    }

    @Override
    public Observable<List<Activity>> getRoomActivities(String roomId, int take, String tcId) {
        return this.networkRepo.getRoomActivities(roomId, take, tcId);
    }

    @Override
    public Observable<List<Activity>> getActivitiesBefore(String objectId, int take, String beforeTcId) {
        return this.networkRepo.getActivitiesBefore(objectId, take, beforeTcId);
    }

    /**
     * Unlike getActivitiesBefore, this returns the Activities wrapper rather than a plain list.
     */
    @Override
    public Observable<Activities> getApplyActivities(String fileId, int take, String beforeTcId) {
        return this.networkRepo.getApplyActivities(fileId, take, beforeTcId);
    }

    @Override
    public Observable<List<Activity>> getComments(String objectId, int take, String excludeTcId) {
        return this.networkRepo.getComments(objectId, take, excludeTcId);
    }

    @Override
    public Observable<List<Activity>> getMemberActivities(String memberId, int take, String tcId) {
        return this.networkRepo.getMemberActivities(memberId, take, tcId);
    }

    @Override
    public Observable<Activity> replyToSkitch(String memberId, String atCTag, ReplySkitchCommentRequest body) {
        return this.networkRepo.replyToSkitch(memberId, atCTag, body);
    }

    @Override
    public Observable<List<Activity>> getLatestActivities(String encodedUrl, String token) {
        return this.networkRepo.getLatestActivities(encodedUrl, token);
    }

    @Override
    public Observable<Activity> replySkitchComment(String encodedUrl, String objectId, String Skitchsource, String _atC, String modelId, ReplySkitchCommentRequest body) {
        return this.networkRepo.replySkitchComment(encodedUrl, objectId, Skitchsource, _atC, modelId, body);
    }

    @Override
    public Observable<Skitch> createSkitch(String _objectId, String skitchSource, String creatorId, String rootCId, String value, SkitchContent body) {
        return this.networkRepo.createSkitch(_objectId, skitchSource, creatorId, rootCId, value, body);
    }

    @Override
    public Observable<Activities> getCommentActivities(String rootCId, String toId, String objectId, String type) {
        return this.networkRepo.getCommentActivities(rootCId, toId, objectId, type);
    }

    @Override
    public Observable<Activity> commentOnCollection(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnCollection(modelId, body);
    }

    /**
     * The only read here that returns a Single. The other reads return Observable.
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
     * deleteSkitchReply and deleteSkitchComment return Completable, so callers see only completion
     * or an error.
     */
    @Override
    public Completable deleteSkitchReply(String encodedUrl, String objectId, String _modelId, String replyToParent, String contextId) {
        return this.networkRepo.deleteSkitchReply(encodedUrl, objectId, _modelId, replyToParent, contextId);
    }

    @Override
    public Observable<Activity> commentOnTask(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnTask(modelId, body);
    }

    @Override
    public Completable deleteSkitchComment(String encodedUrl, String objectId, String _modelId, String modelId, String contextId) {
        return this.networkRepo.deleteSkitchComment(encodedUrl, objectId, _modelId, modelId, contextId);
    }

    @Override
    public Observable<Activity> commentOnEvent(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnEvent(modelId, body);
    }

    @Override
    public Observable<Activity> getActivity(String commentId) {
        return this.networkRepo.getActivity(commentId);
    }

    @Override
    public Observable<Activity> commentOnPost(String modelId, CommentActivityRequest body) {
        return this.networkRepo.commentOnPost(modelId, body);
    }

    @Override
    public Observable<Activity> commentWithSkitch(String commentId, SkitchContent body) {
        return this.networkRepo.commentWithSkitch(commentId, body);
    }

    /**
     * originalHeight and originalWidth are passed on as strings, without parsing.
     */
    @Override
    public Observable<Skitch> updateSkitch(String _objectId, String skitchSource, String creatorId, String originalHeight, String originalWidth, String rootCId, SkitchContent skitchContent) {
        return this.networkRepo.updateSkitch(_objectId, skitchSource, creatorId, originalHeight, originalWidth, rootCId, skitchContent);
    }
}
