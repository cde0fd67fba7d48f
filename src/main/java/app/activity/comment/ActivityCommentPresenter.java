package app.activity.comment;

import app.core.ActivityRepository;
import schedulers.SchedulerProvider;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Project;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchContent;
import com.lanvaza.model.request.EditCommentRequest;
import com.lanvaza.model.request.ReplySkitchCommentRequest;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Comments of one skitch on a work version (ActivityCommentFragment). The version is the file the
 * skitch and its comments belong to. attachView must be called before any load or send.
 */
public class ActivityCommentPresenter extends BasePresenter {

    private final ActivityRepository activityRepo = new ActivityRepository();
    private final ProjectLogic projectLogic = new ProjectLogic();
    private ActivityCommentView view;
    private Project project;
    private String versionId;
    private Disposable sending;

    public void attachView(ActivityCommentView view) {
        this.view = view;
    }

    /** Null until loadProject has delivered the project. */
    public Project getProject() {
        return project;
    }

    public void loadProject(String projectId) {
        projectLogic.getProjectById(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(loaded -> project = loaded, error -> view.showRequestFailed());
    }

    /** The version's activities that belong to this skitch, oldest first. */
    public void loadActivities(String versionId, String skitchId) {
        this.versionId = versionId;
        activityRepo.getActivities(versionId, null, null, null)
                .map(all -> ofSkitch(all, skitchId))
                .observeOn(SchedulerProvider.mainThread())
                .doFinally(() -> view.onCompleted())
                .subscribe(view::showActivities, error -> view.showRequestFailed());
    }

    static List<Activity> ofSkitch(List<Activity> all, String skitchId) {
        List<Activity> result = new ArrayList<>();
        for (Activity activity : all) {
            if (activity.getContent() != null && skitchId != null
                    && skitchId.equals(activity.getContent().getSkitchId())) {
                result.add(activity);
            }
        }
        Collections.sort(result, (a, b) -> a.getCreated().compareTo(b.getCreated()));
        return result;
    }

    /**
     * A skitch without an id is new: the text becomes its first comment and the screen closes with
     * it. Otherwise the text is a reply, appended to the list.
     */
    public void sendComment(String versionId, Skitch skitch, String text, UserCollectionData mentions) {
        this.versionId = versionId;
        if (skitch.id == null) {
            SkitchContent content = new SkitchContent();
            content.coordinate = skitch.coordinate;
            content.content = text;
            content.mentionedMembers = mentions.getMemberIds();
            sending = activityRepo.uploadSkitchContent(versionId, content)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe(d -> view.onSendStateChanged(BaseSendView.MsgSendState.STATE_START))
                    .doFinally(() -> view.onSendStateChanged(BaseSendView.MsgSendState.STATE_ENDED))
                    .subscribe(view::closeWithActivity, error -> view.showFailure());
        } else {
            ReplySkitchCommentRequest request = new ReplySkitchCommentRequest();
            request.content = text;
            request.mentionedMembers = mentions.getMemberIds();
            request.mentionedTeams = mentions.getTeamIds();
            request.mentionedGroups = mentions.getGroupIds();
            sending = activityRepo.replySkitchComment(versionId, skitch.id, request)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe(d -> view.onSendStateChanged(BaseSendView.MsgSendState.STATE_START))
                    .doFinally(() -> view.onSendStateChanged(BaseSendView.MsgSendState.STATE_ENDED))
                    .subscribe(view::addActivity, error -> view.showFailure());
        }
    }

    /** Stops a send in progress; its end state is still reported. */
    public void cancel() {
        if (sending != null && !sending.isDisposed()) {
            sending.dispose();
        }
    }

    public void updateComment(String activityId, String text) {
        EditCommentRequest request = new EditCommentRequest();
        request.setContent(text);
        CoreApiFactory.getInstance().getCoreApi().editComment(activityId, request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(updated -> view.onCommentUpdated(activityId, text), error -> view.showFailure());
    }

    /** Deletes one comment of the version loaded or sent to last. */
    public void deleteActivity(String activityId) {
        activityRepo.deleteSkitch(versionId, activityId, null, null, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> view.onActivityDeleted(activityId), error -> view.showFailure());
    }

    /** Removes the skitch from the version; the comment screen then closes. */
    public void unlink(String versionId, String skitchId) {
        activityRepo.hideSkitch(versionId, skitchId, null, null, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::closePage, error -> view.showOperationFailed());
    }
}
