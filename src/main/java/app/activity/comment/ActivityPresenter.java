/*
 * Drives a comment screen. It loads one activity, a sorted list of activities and a child skitch
 * activity, removes a work from a collection, loads a project, and sends skitch comments,
 * reporting each step to an attached ActivityView. Every request is an Rx chain observed on the
 * main thread. Each chain switches the view's progress bar or send state when it is subscribed and
 * when it terminates, and routes the result or error to a private callback. attachView must be
 * called first, and a reply also records an analytics event about mentions.
 */
package app.activity.comment;

import android.text.TextUtils;

import app.common.Analytics;
import app.core.ActivityRepository;
import app.core.ProjectGroup;
import schedulers.SchedulerProvider;

import com.lanvaza.client.exceptions.OperationNotSupportedException;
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
import com.lanvaza.todo.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ActivityPresenter extends BasePresenter {
    private static final String TAG = WorkDownloadPresenter3.class.getSimpleName();

    /**
     * Null until a stream returned by fetchProject emits; setProject is its only writer.
     */
    private Project project;

    private ActivityRepository skitchRepo;
    private ActivityView view;
    private WorkLogic workLogic;
    private ProjectGroup projectRepo;

    public ActivityPresenter() {
        workLogic = new WorkLogic();
        skitchRepo = new ActivityRepository();
        projectRepo = new ProjectGroup();
    }

    /**
     * Must run before any load or send call. Those chains bind view::dismissProgressBar when they
     * are built, and a bound method reference on a null view throws NullPointerException at that
     * point.
     */
    public void attachView(ActivityView view) {
        this.view = view;
    }

    public Project getProject() {
        return this.project;
    }

    /**
     * The progress bar shows on subscribe and is dismissed when the stream completes or fails; on
     * failure it is dismissed before onLoadError runs. Only the id, not the loaded Activity,
     * reaches the view.
     */
    public void loadActivity(String activityId) {
        skitchRepo.getActivity(activityId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoadStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(activity -> onActivityLoaded(activityId, activity), this::onLoadError);
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onActivityLoaded(String activityId, Activity activity) throws Exception {
        view.showActivityId(activityId);
    }

    /**
     * An unsupported operation is reported as such. Any other error is passed to the view to
     * display.
     */
    private void onLoadError(Throwable error) throws Exception {
        if(error instanceof OperationNotSupportedException) {
            view.showNotSupported();
        } else {
            view.showErrorMessage(error);
        }
    }

    /**
     * The success callback takes no value, so showRequestEnd runs only when the removal completes;
     * any error goes to showErrorMessage.
     */
    public void updateWorkItem(String workId, String cId) {
        workLogic.removeWorkFromCollection(workId, cId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onRequestStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onRequestEnd, this::onRequestError);
    }

    private void onRequestStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onRequestEnd() throws Exception {
        view.showRequestEnd();
    }

    private void onRequestError(Throwable error) throws Exception {
        view.showErrorMessage(error);
    }

    /**
     * Uses doAfterTerminate, so the bar is dismissed after onUpdateDone or onUpdateError has
     * already run, whereas loadActivity dismisses it before its error callback.
     */
    public void loadSkitchChildren(String activityId, String cId) {
        skitchRepo.getSkitchActivity(activityId, cId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onUpdateStart)
                .doAfterTerminate(view::dismissProgressBar)
                .subscribe(activity -> onUpdateDone(activityId, cId, activity), this::onUpdateError);
    }

    private void onUpdateDone(String activityId, String cId, Activity activity) throws Exception {
        this.view.showItemUpdated(activityId, cId);
    }

    /**
     * Only OperationNotSupportedException leads to a view call; an error of any other type ends
     * with just the progress bar being dismissed.
     */
    private void onUpdateError(Throwable error) throws Exception {
        if (error instanceof OperationNotSupportedException) {
            this.view.showUpdateNotSupported();
        }
    }

    private void onUpdateStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public void loadActivityList(String activityId, String cId) {
        // Both ids are required; if either is null or empty no request is made and the view keeps
        // its current list.
        if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(cId)) {
            return;
        }

        skitchRepo.getActivities(activityId, cId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onActivitiesLoaded);
    }

    private void onActivitiesLoaded(List<Activity> activities) throws Exception {
        // An empty result is swapped for a new empty ArrayList, so in that case the view receives
        // that list rather than the one the repository emitted.
        if (activities.size() == 0) {
            activities = new ArrayList<>();
        }
        // Sorts in place in the natural order of each activity's creation value, so created values
        // 3, 1, 2 reach the view as 1, 2, 3.
        Collections.sort(activities, (activity,activity2) -> ActivityPresenter.compareByCreated(activity,activity2));
        this.view.showActivities(activities);
    }

    private static int compareByCreated(Activity activity1, Activity activity2) {
        return activity1.getCreated().compareTo(activity2.getCreated());
    }

    /**
     * Nothing here subscribes. The project is stored only when the caller subscribes and an item
     * is emitted, after the hop to the main thread, so getProject stays null until then.
     */
    public Observable<Project> fetchProject(String projectId) {
        return projectRepo
                .loadProject(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::setProject);
    }

    private void setProject(Project project) throws Exception {
        this.project = project;
    }

    /**
     * A null skitch id selects creating a skitch at its coordinate; any other id selects a reply
     * to that skitch. selectedMembers must not be null, because both paths call its getters
     * directly.
     */
    public void submitSkitchComment(String projectId, Skitch skitch, String trim, UserCollectionData selectedMembers) {
        String taskId = skitch.id;
        if (taskId == null) {
            createSkitch(projectId, skitch.coordinate, trim, selectedMembers);
        } else {
            replySkitch(projectId, taskId, trim, selectedMembers);
        }
    }

    /**
     * The project id serves as the record id, and only member ids are sent as mentions here, while
     * a reply also sends team and group ids. Send state becomes STATE_START on subscribe and
     * STATE_ENDED after the result or failure has been handled.
     */
    private void createSkitch(String recordId, SkitchCoordinate sc, String content, UserCollectionData selectedMembers) {
        SkitchContent skitchContent = new SkitchContent();
        skitchContent.coordinate = sc;
        skitchContent.content = content;
        skitchContent.mentionedMembers = selectedMembers.getMemberIds();
        skitchRepo.uploadSkitchContent(recordId, skitchContent)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onCreateStart)
                .doAfterTerminate(this::onCreateEnd)
                .subscribe(view::showNewActivity, this::onCreateError);
    }

    private void onCreateStart(Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onCreateEnd() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void onCreateError(Throwable error) throws Exception {
        view.showSendFailure();
    }

    private UserCollectionData filterMentions(String inputText, UserCollectionData selectedMembers) {
        if(inputText == null || selectedMembers == null) return null;
        List<Member> memberList = selectedMembers.getMembers();
        List<Team> teamList = selectedMembers.getTeams();
        List<Group> groupList = selectedMembers.getGroups();
        if (memberList != null && !memberList.isEmpty()) {
            Iterator<Member> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                // A plain substring test, so text containing "@Anna" also keeps a member named
                // Ann.
                if (!inputText.contains("@" + iterator.next().getName())) {
                    iterator.remove();
                }
            }
        }
        if (teamList != null && !teamList.isEmpty()) {
            Iterator<Team> teamIterator = teamList.iterator();
            while (teamIterator.hasNext()) {
                if (!inputText.contains("@" + teamIterator.next().getName())) {
                    teamIterator.remove();
                }
            }
        }
        if (groupList != null && !groupList.isEmpty()) {
            Iterator<Group> iterator = groupList.iterator();
            while (iterator.hasNext()) {
                if (!inputText.contains("@" + iterator.next().getName())) {
                    iterator.remove();
                }
            }
        }

        return new UserCollectionData(memberList, teamList, groupList);
    }

    private void replySkitch(String recordId, String taskId, String content,
                                    UserCollectionData selectedMembers) {
        ReplySkitchCommentRequest request = new ReplySkitchCommentRequest();
        request.content = content;
        // The ids are read before filterMentions runs, so the request carries every selected
        // member, team and group, not only those still named in the text.
        request.mentionedMembers = selectedMembers.getMemberIds();
        request.mentionedTeams = selectedMembers.getTeamIds();
        request.mentionedGroups = selectedMembers.getGroupIds();
        // The filtered result only picks the analytics category below.
        selectedMembers = filterMentions(content, selectedMembers);
        Analytics.EventBuilder trackMentions = Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_discuss_detail)
                .putResource(R.string.a_eprop_type, R.string.a_ptype_comment);
        // A null result, from null content, counts as no mention, as does an empty one.
        if (selectedMembers == null || selectedMembers.isEmpty()) {
            trackMentions.putResource(R.string.a_eprop_category, R.string.a_category_not_mention);
        } else {
            trackMentions.putResource(R.string.a_eprop_category, R.string.a_category_mention);
        }
        trackMentions.track(R.string.a_event_create);

        skitchRepo.replySkitchComment(recordId, taskId, request)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onReplyStart)
                .doAfterTerminate(this::onReplyEnd)
                .subscribe(view::onReplySuccess, this::onReplyError);
    }

    private void onReplyStart(Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    /**
     * Runs after onReplySuccess or showSendFailure has been called, so the view receives the ended
     * state last.
     */
    private void onReplyEnd() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void onReplyError(Throwable error) throws Exception {
        view.showSendFailure();
    }
}
