/*
 * Drives a SkitchCommentView for comments attached to skitch annotations on a work. It loads
 * activities, creates or replies to comments, deletes comments, loads replies, and fetches the
 * project it caches. Each request observes on the main thread and toggles either a progress bar or
 * a send state around the call. Several chains bind view method references when they are built, so
 * setView must come before any request. Replies also check which mentions actually appear in the
 * text, to choose an analytics category.
 */
package com.lanvaza.lanvaza.work;

import android.text.TextUtils;

import com.lanvaza.client.exceptions.OperationNotSupportedException;
import com.lanvaza.logic.ActivityLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.WorkLogic;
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
import com.lanvaza.todo.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SkitchCommentPresenter extends BasePresenter {
    private WorkLogic workLogic = new WorkLogic();
    private ActivityLogic activityLogic = new ActivityLogic();
    private ProjectLogic projectLogic = new ProjectLogic();
    /**
     * Cached only when a caller subscribes to fetchProject; getProject returns null before that.
     */
    private Project project;

    private SkitchCommentView view;

    public void setView(SkitchCommentView view) {
        this.view = view;
    }

    /**
     * On success the view gets the workId, and the fetched activity is not used. Only
     * OperationNotSupportedException produces a view message; other errors just end the chain.
     */
    public void loadActivities(String workId) {
        activityLogic.getActivity(workId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onFetchStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(activity -> onFetchSuccess(workId, activity), this::handleFetchError);
    }

    /**
     * A skitch without an id has not been saved yet, so a new comment is created at its
     * coordinate; otherwise the text is a reply to the saved skitch.
     */
    public void sendComment(String workId, final Skitch skitch, String content, UserCollectionData data) {
        if (skitch.id == null) {
            // create new skitch comment
            createSkitchComment(workId, skitch.coordinate, content, data);
        } else {
            // reply to existing skitch comment
            replyComment(workId, skitch.id, content, data);
        }

    }

    public void deleteSkitchComment(String workId, String skitId) {
        workLogic.deleteVersionSkitch(workId, skitId).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onDeleteStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onDeleteFinished, this::onDeleteError);
    }

    /**
     * On success the activity is removed from the view using workId and activityId.
     * doAfterTerminate hides the progress bar after the success or error callback has run.
     */
    public void loadReplies(final String workId, final String activityId) {
        activityLogic.getActivityDetail(workId, activityId).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoadingOnFetch)
                .doAfterTerminate(view::dismissProgressBar)
                .subscribe(activity -> onActivityDeleted(workId, activityId, activity), this::handleUnsupportedError);
    }

    /**
     * Returns without a request when either id is empty; the result is sorted and shown.
     */
    public void loadSortedActivities(String projectId, String workId) {
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(workId)) {
            return;
        }
        activityLogic.getActivitiesByUser(projectId, workId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::sortAndShowActivities);
    }

    /**
     * The returned observable is not subscribed here; the project is cached only when a caller
     * subscribes and an item arrives.
     */
    public Observable<Project> fetchProject(String projectId) {
        return projectLogic.getProjectById(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setProject);
    }

    public Project getProject() {
        return project;
    }

    private void setProject(Project project) throws Exception {
        this.project = project;
    }

    /**
     * Sorts in ascending creation order, so an activity created earlier comes before one created
     * later. An empty input is replaced with a new list before sorting.
     */
    private void sortAndShowActivities(List<Activity> activities) throws Exception {
        if (activities.size() == 0) {
            activities = new ArrayList<>();
        }
        Collections.sort(activities, (o1, o2) -> o1.getCreated().compareTo(o2.getCreated()));
        view.showActivities(activities);
    }

    /**
     * The request carries every mentioned member, team and group id from data. The filtered
     * mentions only choose the analytics category: the first category when no mention name appears
     * in the text, the second when at least one does.
     */
    private void replyComment(String workId, String skitchId, String content, UserCollectionData data) {
        final ReplySkitchCommentRequest skitchReply = new ReplySkitchCommentRequest();
        skitchReply.content = content;
        skitchReply.mentionedMembers = data.getMemberIds();
        skitchReply.mentionedTeams = data.getTeamIds();
        skitchReply.mentionedGroups = data.getGroupIds();

        // Runs after the ids have been copied into the request, so removals made during filtering
        // do not change what is sent.
        UserCollectionData compareData = filterMentions(content, data);

        Analytics.EventBuilder valueBuilder = Analytics.newEvent();
        valueBuilder.putResource(R.string.a_eprop_page, R.string.text_personal_settings_fragment_478);
        valueBuilder.putResource(R.string.a_eprop_app, R.string.a_control_chat);
        if (compareData == null || compareData.isEmpty()) {
            valueBuilder.putResource(R.string.a_eprop_category, R.string.a_category_ding_talk_share);
        } else {
            valueBuilder.putResource(R.string.a_eprop_category, R.string.a_category_analysis);
        }
        valueBuilder.track(R.string.a_event_comment_activity);

        activityLogic.replySkitchComment(workId, skitchId, skitchReply)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onSendStart)
                .doAfterTerminate(this::onSendEnd)
                .subscribe(view::onReplyCreated, this::onSendError);
    }


    private UserCollectionData filterMentions(String content, UserCollectionData data) {
        if (content == null || data == null) {
            return null;
        }
        List<Member> mentionedMembers = data.getMembers();
        List<Team> mentionedTeams = data.getTeams();
        List<Group> mentionedSubscriptions = data.getGroups();

        if (mentionedMembers != null && !mentionedMembers.isEmpty()) {
            for (Iterator<Member> it = mentionedMembers.iterator(); it.hasNext();) {
                Member member = it.next();
                if (!content.contains("@" + member.getName())) {
                    it.remove();
                }
            }
        }

        if (mentionedTeams != null && !mentionedTeams.isEmpty()) {
            for (Iterator<Team> it = mentionedTeams.iterator(); it.hasNext();) {
                Team team = it.next();
                if (!content.contains("@" + team.getName())) {
                    it.remove();
                }
            }
        }

        if (mentionedSubscriptions != null && !mentionedSubscriptions.isEmpty()) {
            for (Iterator<Group> it = mentionedSubscriptions.iterator(); it.hasNext(); ) {
                Group group = it.next();
                if (!content.contains("@" + group.getName())) {
                    it.remove();
                }
            }
        }

        return new UserCollectionData(mentionedMembers, mentionedTeams, mentionedSubscriptions);
    }

    private void onDeleteStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onDeleteFinished() throws Exception {
        view.onDeleteComplete();
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        view.showErrorMessage(throwable);
    }

    /**
     * Only OperationNotSupportedException reaches the view; other errors are dropped.
     */
    private void handleUnsupportedError(Throwable throwable) throws Exception {
        if (throwable instanceof OperationNotSupportedException) {
            view.showDeleteNotSupported();
        }
    }

    private void showLoadingOnFetch(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Called when loadReplies succeeds; the loaded activity is ignored and the matching entry is
     * removed from the view.
     */
    private void onActivityDeleted(String workId, String skitchId, Activity activity) throws Exception {
        view.removeActivity(workId, skitchId);
    }

    /**
     * Only member mention ids are set on the new comment; teams and groups from data are not
     * included. The send state is STATE_START on subscribe and STATE_ENDED after termination.
     */
    private void createSkitchComment(String sourceId, SkitchCoordinate coordinate, String content, UserCollectionData data) {
        SkitchContent skitchContent = new SkitchContent();
        skitchContent.coordinate = coordinate;
        skitchContent.content = content;
        skitchContent.mentionedMembers = data.getMemberIds();

        activityLogic.addSkitchActivity(sourceId, skitchContent)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onCreateStart)
                .doAfterTerminate(this::onCreateEnd)
                .subscribe(view::onCommentCreated, this::onCreateError);
    }

    private void onCreateStart(Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onCreateEnd() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void onCreateError(Throwable throwable) throws Exception {
        view.showSendError();
    }

    private void onSendStart(Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onSendEnd() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void onSendError(Throwable throwable) throws Exception {
        view.showSendError();
    }

    private void onFetchStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onFetchSuccess(String workId, Activity activity) throws Exception {
        view.showSkitchId(workId);
    }

    private void handleFetchError(Throwable throwable) throws Exception {
        if (throwable instanceof OperationNotSupportedException) {
            view.showFetchNotSupported();
        }
    }
}
