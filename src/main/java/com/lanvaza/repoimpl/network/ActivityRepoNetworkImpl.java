/*
 * Network-backed ActivityRepo. Each method gets a CoreApi from the CoreApiFactory singleton and
 * returns that api's reactive stream. A few methods first build a request object or add a mapping
 * step. Most of them attach subscribeOn(Schedulers.io()), so subscribing to the api stream happens
 * on RxJava's io() scheduler instead of the subscriber's thread. The class keeps no state of its
 * own: comments, skitches, activity lists and paged feeds all pass straight to the matching
 * CoreApi call.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Activities;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.request.EditCommentRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;
import com.lanvaza.repo.ActivityRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActivityRepoNetworkImpl implements ActivityRepo {



    /**
     * The api is looked up on every call rather than cached in a field, so each request uses
     * whatever CoreApi the factory returns at that moment.
     */
    private CoreApi api(){
        return CoreApiFactory.getInstance().getCoreApi();
    }


    @Override
    public Observable<List<Activity>> getTaskLogs(String taskId,int size,String id){
        // The arguments are forwarded unchanged and in the same order. No defaults are applied, so
        // a null taskId or id reaches the api as given.
        return api().getTaskLogs(taskId,size,id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> commentOnEntry(String activityId,CommentActivityRequest body){
        // The commentOn* methods share one shape. The same CommentActivityRequest body goes to a
        // different CoreApi endpoint for each target kind (entry, event, task, testcase, post,
        // collection, work), and the resulting Activity is emitted.
        return api().commentOnEntry(activityId,body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> commentOnEvent(String activityId,CommentActivityRequest body){
        return api().commentOnEvent(activityId,body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> commentOnTask(String activityId,CommentActivityRequest body){
        return api().commentOnTask(activityId,body).subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<Activity> commentOnTestcase(String activityId,CommentActivityRequest body){
        return api().commentOnTestcase(activityId,body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> commentOnPost(String activityId,CommentActivityRequest body){
        return api().commentOnPost(activityId,body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> commentOnCollection(String activityId,CommentActivityRequest body){
        return api().commentOnCollection(activityId,body).subscribeOn(Schedulers.io());
    }
    @Override
    public Observable<Activity> commentOnWork(String activityId,CommentActivityRequest body){
        return api().commentOnWork(activityId,body).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> getActivity(String activityId) {
        return api().getActivity(activityId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> commentWithSkitch(String id, SkitchContent skitchContent){
        return  api().commentWithSkitch(id,skitchContent).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Activity> editComment(String id,String content){
        // Only content is set on the request, so any other EditCommentRequest field keeps whatever
        // value its no-argument constructor leaves. The result is a Single, so the caller gets one
        // Activity or an error, not a stream.
        EditCommentRequest editCommentRequest= new EditCommentRequest();
        editCommentRequest.setContent(content);
        return api().editComment(id,editCommentRequest).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getLatestActivities(String taskId,String lastId){
        return api().getLatestActivities(taskId,lastId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getTaskComments(String taskId,int size,String id){
        return api().getTaskComments(taskId,size,id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Skitch> createSkitch(String obj, String objTypeParam, String objId, String serverId, String trackId, SkitchContent skitchContent){
        // createSkitch and updateSkitch forward their String arguments by position. updateSkitch
        // adds clientId between trackId and the content. Swapping two of these Strings still
        // compiles but sends the wrong values.
        return api().createSkitch(obj,objTypeParam,objId,serverId,trackId,skitchContent).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Skitch> updateSkitch(String obj, String objTypeParam, String objId, String serverId, String trackId, String clientId, SkitchContent content){
        return api().updateSkitch(obj,objTypeParam,objId,serverId,trackId,clientId,content).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activities> getApplyActivities(String applyId,int pageSize,String nextId){
        return api().getApplyActivities(applyId,pageSize,nextId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activities> getCommentActivities(String entryId,String commentType,String pageSize,String nextId){
        // pageSize is a String here, while getApplyActivities takes an int. Each is passed through
        // exactly as given.
        return api().getCommentActivities(entryId,commentType,pageSize,nextId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable unmarkComment(String id, String body, String parentContent, String parentId, String typeParam){
        // markComment and unmarkComment take the same five strings and return a Completable. The
        // caller learns only of completion or an error, with no value.
        return api().unmarkComment(id,body,parentContent,parentId,typeParam).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> replySkitchComment(String postId, String type, String id1, String id2, String typeParam, ReplySkitchCommentRequest replySkitchCommentRequest){
        return  api().replySkitchComment(postId,type,id1,id2,typeParam,replySkitchCommentRequest);
    }

    @Override
    public Observable<List<Activity>> getTargetActivities(String targetId,int pageSize,String nextId){
        return  api().getTargetActivities(targetId,pageSize,nextId).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getTargetComments(String targetId,int pageSize,String nextId){
        return  api().getTargetComments(targetId,pageSize,nextId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable markComment(String id, String body, String parentContent, String parentId, String typeParam){
        return api().markComment(id, body, parentContent, parentId, typeParam).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getTaskActivities(String taskId,int size,String id){
        // The api emits an Activities wrapper, and map unwraps it to its result list so this
        // method matches the List<Activity> type of the other task feeds. subscribeOn placed after
        // map still governs subscription of the whole upstream chain.
        return api().getTaskActivities(taskId,size,id).map(Activities::getResult).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Activity> replyToSkitch(String postId, String type, ReplySkitchCommentRequest replySkitchCommentRequest){
        return api().replyToSkitch(postId,type,replySkitchCommentRequest).subscribeOn(Schedulers.io());
    }
    @Override
    public Observable<List<Activity>> getPostActivities(String id, int limit, String maxDate) {
        // The five methods from here to the end share one shape: id, limit and maxDate. They page
        // by a count and a date string, not by the nextId cursor that the methods above use.
        return api().getPostActivities(id, limit, maxDate).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getWorkActivities(String id, int limit, String maxDate) {
        return api().getWorkActivities(id, limit, maxDate).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getEventActivities(String id, int limit, String maxDate) {
        return api().getEventActivities(id, limit, maxDate).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getEntryActivities(String id, int limit, String maxDate) {
        return api().getEntryActivities(id, limit, maxDate).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> getTestCaseActivities(String id, int limit, String maxDate) {
        return api().getTestCaseActivities(id, limit, maxDate).subscribeOn(Schedulers.io());
    }
}
