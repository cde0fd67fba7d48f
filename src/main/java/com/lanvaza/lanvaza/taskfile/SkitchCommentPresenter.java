/*
 * Drives a skitch comment screen: it loads the activities of one skitch, creates, replies to,
 * edits and deletes skitch comments, and fetches the owning project. Each operation subscribes to
 * a stream from ActivityLogic, ActivityRepository or ProjectLogic and observes it on the Android
 * main thread. It shows a progress bar or send state when the stream is subscribed and clears it
 * when the stream ends. It then routes the result or the error to a view callback. The only state
 * shared between calls is the view and the project cached by fetchProject.
 */
package com.lanvaza.lanvaza.taskfile;

import android.text.TextUtils;

import com.lanvaza.client.exceptions.OperationNotSupportedException;
import com.lanvaza.logic.ActivityLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.SkitchCoordinate;
import com.lanvaza.model.Team;
import com.lanvaza.model.request.ReplySkitchCommentRequest;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.common.BasePresenter;
import app.common.Analytics;
import app.core.ActivityRepository;
import com.lanvaza.todo.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Runs activity and skitch calls through ActivityLogic (a comment delete through ActivityRepository)
 * and pushes results to the view; setView must be called before any public method, since every
 * callback and hook uses the view.
 */
public class SkitchCommentPresenter extends BasePresenter {

    private SkitchCommentView view;
    private ProjectLogic projectLogic = new ProjectLogic();
    /**
     * Set only when a stream returned by fetchProject emits, and overwritten by each emission;
     * getProject returns null until then.
     */
    private Project project;
    private ActivityLogic activityLogic = new ActivityLogic();
    private ActivityRepository activityRepository = new ActivityRepository();

    public void setView(SkitchCommentView skitchCommentView) {
        view = skitchCommentView;
    }

    /**
     * On success the view removes the activity by objectId; the other ids only identify it to
     * ActivityRepository.
     */
    public void deleteComment(String boundToObjectId, String objectId,
                              String objectType, String boundToObjectType, String action) {
        // doOnTerminate dismisses the progress bar on both completion and error, so the spinner
        // never outlives the request.
        activityRepository.deleteSkitch(boundToObjectId, objectId, objectType, boundToObjectType, action)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingOnStart(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> onActivityRemoved(objectId), this::handleOperationError);
    }

    private void showLoadingOnStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onActivityRemoved(String objectId) throws Exception {
        view.removeActivity(objectId);
    }

    private void handleOperationError(Throwable throwable) throws Exception {
        // Only this exception type produces a message; any other error just ends the progress bar
        // without telling the user.
        if (throwable instanceof OperationNotSupportedException) {
            view.showUnsupportedError();
        }
    }

    public void updateSkitch(String drawingBoardId, String activityId, String resourceId,
                             String boundToObjectId, String objectType, String boundToObjectType, String text) {
        // Only the text is assigned on this content; the coordinate and mentions fields are not
        // set here.
        SkitchContent content = new SkitchContent();
        content.content = text;
        activityLogic.updateSkitch(drawingBoardId, activityId, resourceId, boundToObjectId,
                objectType, boundToObjectType, content)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showSendingProgress)
                .doAfterTerminate(view::dismissProgressBar)
                .subscribe(skitch -> onSkitchSent(activityId, text, skitch),
                        this::handleUnsupportedError);
    }

    private void showSendingProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * The view gets the activityId and the text that was sent, not fields of the returned skitch,
     * which is ignored.
     */
    private void onSkitchSent(String objectId, String text, Skitch skitch) throws Exception {
        view.showSkitchSent(objectId, text);
    }

    private void handleUnsupportedError(Throwable throwable) throws Exception {
        if (throwable instanceof OperationNotSupportedException) {
            view.showUnsupportedSkitch();
        }
    }

    /**
     * The first parameter receives the skitchId from loadActivities. The method keeps only
     * file-skitch activities whose content skitch id equals it. For example, with activities A
     * (skitch s1, created 10:05), B (skitch s2) and C (skitch s1, created 10:01) and skitchId s1,
     * the view receives [C, A].
     */
    private void showSkitchActivities(String objectId, List<Activity> data) throws Exception {
        if (data.size() == 0) {
            data = new ArrayList<>();
        }
        List<Activity> filtered = new ArrayList<>();
        for (Activity activity : data) {
            if (ActivityLogic.isFileSkitch(activity)
                    && objectId.equals(activity.getContent().getSkitchId())) {
                filtered.add(activity);
            }
        }
        // Sorts ascending by created, so the oldest comment comes first; Collections.sort is
        // stable, so equal timestamps keep the order they arrived in.
        Collections.sort(filtered, (o1, o2) -> o1.getCreated().compareTo(o2.getCreated()));
        view.setActivities(filtered);
    }
    public void loadActivities(String objectId, String boundToObjectId, String objectType,
                               String boundToObjectType, String skitchId) {
        // skitchId is not checked. If any of the four ids is null or empty, the call does nothing,
        // and the view keeps whatever list it already shows.
        if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(boundToObjectId)
                || TextUtils.isEmpty(objectType) || TextUtils.isEmpty(boundToObjectType)) {
            return;
        }

        activityLogic.getPagedActivities(objectId, boundToObjectId, objectType, boundToObjectType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activities -> showSkitchActivities(skitchId, activities));
    }

    public void deleteSkitch(String objectId, String activityId, String resourceId,
                             String boundToObjectId, String objectType) {
        // Unlike deleteComment, every error here, of any type, goes to the view through
        // showErrorMessage.
        activityLogic.deleteActivity(objectId, activityId, resourceId, boundToObjectId, objectType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showDeleteProgress(disposable))
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> onSkitchDeleted(), e -> showError(e));
    }

    private void showError(Throwable throwable) throws Exception {
        view.showErrorMessage(throwable);
    }

    private void onSkitchDeleted() throws Exception {

        view.onDeleteSuccess();
    }

    private void showDeleteProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public Observable<Project> fetchProject(String pid) {
        // Nothing is cached until the caller subscribes to the returned Observable, because
        // setProject runs inside doOnNext.
        return projectLogic.getProjectById(pid)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(proj -> setProject(proj));
    }

    private void setProject(Project project) throws Exception {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    /**
     * Creates the skitch when it has no id yet, otherwise replies to it.
     */
    public void sendComment(String content, String boundToObjectId, String objectId,
                            String objectType, String boundToObjectType, Skitch skitch, String text,
                            UserCollectionData data) {
        String skitchId = skitch.id;
        // A skitch without an id has not been created yet, so it is created at its coordinate.
        // With an id, the text is sent as a reply, and boundToObjectType and the coordinate go
        // unused.
        if (skitchId == null) { // create skitch
            createSkitchComment(content, boundToObjectId, objectId, objectType, boundToObjectType,
                    skitch.coordinate, text, data);
        } else { // reply skitch
            replyToComment(content, boundToObjectId, objectId, objectType,
                    skitchId, text, data);
        }
    }

    private void createSkitchComment(String content, String boundToObjectId, String objectId,
                                     String objectType, String boundToObjectType,
                                     SkitchCoordinate coordinate, String text, UserCollectionData data) {
        SkitchContent skitchContent = new SkitchContent();
        skitchContent.coordinate = coordinate;
        skitchContent.content = text;
        // data is dereferenced directly here and in replyToComment, so sendComment needs a
        // non-null data on both branches.
        skitchContent.mentions = data.getMemberMap();
        // Send state is START on subscribe and ENDED after the stream terminates either way. The
        // created skitch is not passed on, because the view only gets onCreateSuccess.
        activityLogic.createSkitch(content, boundToObjectId, objectId, objectType,
                boundToObjectType, skitchContent)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onCreateStart)
                .doAfterTerminate(this::onCreateEnd)
                .subscribe(this::onSkitchCreated, this::onCreateError);
    }

    private UserCollectionData filterMentions(String text, UserCollectionData userCollectionData) {

        if (text == null || userCollectionData == null) {
            return null;
        }
        List<Member> members = userCollectionData.getMembers();
        List<Team> teams = userCollectionData.getTeams();
        List<Group> groups = userCollectionData.getGroups();
        if (members != null && !members.isEmpty()) {
            for (Iterator<Member> iterator = members.iterator(); iterator.hasNext(); ) {
                if (!text.contains("@" + iterator.next().getName())) {
                    iterator.remove();
                }
            }
        }

        if (teams != null && !teams.isEmpty()) {
            for (Iterator<Team> iterator = teams.iterator(); iterator.hasNext(); ) {
                if (!text.contains("@" + iterator.next().getName())) {
                    iterator.remove();
                }
            }
        }

        if (groups != null && !groups.isEmpty()) {
            for (Iterator<Group> iterator = groups.iterator(); iterator.hasNext(); ) {
                if (!text.contains("@" + iterator.next().getName())) {
                    iterator.remove();
                }
            }
        }
        return new UserCollectionData(members, teams, groups);
    }

    private void onCreateStart(Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onCreateEnd() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void onSkitchCreated(Skitch skitch) throws Exception {
        view.onCreateSuccess();
    }

    private void onCreateError(Throwable throwable) throws Exception {
        view.showSendError();
    }

    /**
     * for reply skitch
     */
    private void replyToComment(String content, String boundToObjectId, String objectId,
                                String objectType, String skitchId,
                                String text, UserCollectionData data) {
        ReplySkitchCommentRequest request = new ReplySkitchCommentRequest();
        request.content = text;
        request.mentions = data.getMemberMap();
        // The filtered result only chooses the analytics category; the request keeps the mention
        // map read on the line above.
        UserCollectionData con = filterMentions(text, data);
        //埋点数据
        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
        eventBuilder.putResource(R.string.a_eprop_page, R.string.a_page_skitch);
        eventBuilder.putResource(R.string.a_eprop_scene, R.string.a_scene_task);
        // The event is tagged has_mention unless filtering returned null or an empty collection.
        if (con != null && !con.isEmpty()) {
            eventBuilder.putResource(R.string.a_eprop_category, R.string.a_category_has_mention);
        } else {
            eventBuilder.putResource(R.string.a_eprop_category, R.string.a_category_no_mention);
        }
        // The event is tracked before the request is subscribed, so it is recorded whether or not
        // the reply succeeds.
        eventBuilder.track(R.string.a_create_skitch);
        activityLogic.replySkitchCommentWithContext(content, skitchId, boundToObjectId,
                objectId, objectType, request)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onReplyStart)
                .doAfterTerminate(this::onReplyEnd)
                .subscribe(view::onReplySuccess,
                        this::onReplyError);
    }

    private void onReplyStart(Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onReplyEnd() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void onReplyError(Throwable throwable) throws Exception {
        view.showSendError();
    }

}
