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
     * The API is looked up from the factory on each call rather than stored, so each call uses
     * whatever API the factory instance returns at that moment.
     */
    private LanvazaApi getApi() {
        return CoreApiFactory.getInstance().buildTbApi();
    }

    /**
     * Six strings are passed by position. Swapping two of them still compiles but sends the wrong
     * values, so the order must match uploadSkitch.
     */
    @Override
    public Observable<Skitch> createSkitch(String str, String str2, String str3, String str4, String str5, String str6, SkitchContent skitchContent) {
        return getApi().updateFileActivity(str, str2, str3, str4, str5, str6, skitchContent).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Skitch> createSkitchVersion(String str, String str2, String str3, String str4, String str5, SkitchContent skitchContent) {
        return getApi().uploadSkitch(str, str2, str3, str4, str5, skitchContent).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activities> fetchActivities(String str, String str2, String str3, String str4) {
        return getApi().getFileActivities(str, str2, str3, str4).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * A Completable carries no value. The caller only learns whether the call completed or failed.
     */
    @Override
    public Completable clearActivities(String str, String str2, String str3, String str4, String str5) {
        return getApi().clearActivities(str, str2, str3, str4, str5).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listActivitiesBefore(String str, int i, String str2) {
        return getApi().getPostActivities(str, i, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listActivitiesAfter(String str, int i, String str2) {
        return getApi().getEventActivities(str, i, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listUnreadActivities(String str, int i, String str2) {
        return getApi().getTestCaseActivities(str, i, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listObjectActivities(String str, int i, String str2) {
        return getApi().getEntryActivities(str, i, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listTaskActivities(String str, String str2) {
        return getApi().listTaskActivities(str, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Activity>> listProjectActivities(String str, int i, String str2) {
        return getApi().getWorkActivities(str, i, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * The second argument is not sent on its own. It becomes the content of an EditCommentRequest
     * body, so getActivity("x", "hi") sends a body whose content is "hi".
     */
    @Override
    public Single<Activity> getActivity(String str, String str2) {
        EditCommentRequest editCommentRequest = new EditCommentRequest();
        editCommentRequest.setContent(str2);
        return getApi().editActivity(str, editCommentRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activities> fetchActivityPage(String str, int i, String str2) {
        return getApi().getTaskActivities(str, i, str2).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> pinComment(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createEventActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> unpinComment(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createEntryActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> likeComment(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createFileActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> unlikeComment(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createPostActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> replyToSkitchComment(String str, String str2, ReplySkitchCommentRequest replySkitchCommentRequest) {
        return getApi().replyToVersionSkitch(str, str2, replySkitchCommentRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Unlike the other methods here, this one sets no subscribeOn scheduler, so the caller decides
     * where the request runs.
     */
    @Override
    public Observable<Activity> replySkitchComment(String str, String str2, String str3, String str4, String str5, ReplySkitchCommentRequest replySkitchCommentRequest) {
        return getApi().replyToSkitch(str, str2, str3, str4, str5, replySkitchCommentRequest);
    }

    @Override
    public Observable<Activity> updateSkitch(String str, SkitchContent skitchContent) {
        return getApi().updateSkitch(str, skitchContent).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Takes the same five strings as clearActivities, in the same positional form.
     */
    @Override
    public Completable muteActivities(String str, String str2, String str3, String str4, String str5) {
        return getApi().muteActivities(str, str2, str3, str4, str5).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> createComment(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createWorkActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> createCommentReply(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createTaskActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> editComment(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createOrganizationTaskActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> updateComment(String str, CommentActivityRequest commentActivityRequest) {
        return getApi().createTestCaseActivity(str, commentActivityRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Activity> getActivityById(String str) {
        return getApi().getActivityById(str).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
