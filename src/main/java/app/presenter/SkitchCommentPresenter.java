/*
 * Drives a skitch comment screen: it creates, replies to, updates, hides and deletes skitches
 * through ActivityRepository, loads the activities of one skitch, and fetches the project through
 * ProjectGroup. Each operation subscribes to a repository stream, moves results to the main
 * thread, and reports start, end, success and failure to the SkitchView2 given to setView. setView
 * must run before any operation, because every callback dereferences view. saveSkitch chooses
 * between creating and replying by whether the skitch already has an id. fetchProject stores each
 * emitted project for getProject.
 */
package app.presenter;

import android.text.TextUtils;

import com.lanvaza.client.exceptions.OperationNotSupportedException;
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

import app.common.Analytics;
import app.core.ActivityRepository;
import app.core.ProjectGroup;

import schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SkitchCommentPresenter extends BasePresenter {

  private static final String TAG = TaskFileDownloadPresenter.class.getSimpleName();

  private ActivityRepository skitchRepository;
  private ProjectGroup projectRepository;
  private SkitchView2 view;

  /**
   * Holds the last project emitted by fetchProject; stays null until a caller subscribes to that
   * stream.
   */
  private Project project;

  public SkitchCommentPresenter() {
    this.skitchRepository = new ActivityRepository();
    this.projectRepository = new ProjectGroup();
  }

  /**
   * Wraps the coordinate, text and mentions in a SkitchContent and sends it; mentionList must be
   * non-null because getMemberMap is called on it.
   */
  private void createSkitch(String projectId, final String skitchId, String objectType, String objectId,
                            String node, SkitchCoordinate coordinate, final String content, UserCollectionData mentionList) {
    SkitchContent skitch = new SkitchContent();
    skitch.coordinate = coordinate;
    skitch.content = content;
    skitch.mentions = mentionList.getMemberMap();

    // doAfterTerminate runs after both onSkitchCreated and onCreateFailed, so the send state
    // returns to ended on success and on error alike.
    skitchRepository.createSkitch(projectId, skitchId, objectType, objectId, node, skitch)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onSendStarted)
        .doAfterTerminate(this::onSendEnded)
        .subscribe(this::onSkitchCreated, this::onCreateFailed);
  }

  /**
   * Runs on subscribe, before the request result arrives, so the view shows the send as started.
   */
  private void onSendStarted(Disposable d) throws Exception {
    view.setSendState2(BaseSendView.MsgSendState.STATE_START);
  }

  private void onSendEnded() throws Exception {
    view.setSendState2(BaseSendView.MsgSendState.STATE_ENDED);
  }

  private void onSkitchCreated(Skitch skitch) throws Exception {
    view.showSkitchCreated();
  }

  private void onCreateFailed(Throwable e) throws Exception {
    view.showSendError();
  }

  // Delete skitch.
  private void onDeleteStarted(Disposable d) throws Exception {
    view.showProgressBar();
  }

  /**
   * The delete stream carries no value, so the id shown as removed is the activityId passed to
   * deleteSkitch.
   */
  private void onDeleteSucceeded(String activityId) throws Exception {
    view.onSkitchRemoved(activityId);
  }

  /**
   * OperationNotSupportedException gets the not-supported message. Other delete errors go to
   * showErrorMessage.
   */
  private void onDeleteFailed(Throwable e) throws Exception {
    if (e instanceof OperationNotSupportedException) {
      view.showNotSupported();
    } else {
      view.showErrorMessage(e);
    }
  }

  // Hide skitch.
  private void onHideStarted(Disposable d) throws Exception {
    view.showProgressBar();
  }

  private void onHideSucceeded() throws Exception {
    view.showSkitchDone();
  }

  private void onHideFailed(Throwable e) throws Exception {
    view.showErrorMessage(e);
  }

  // Update skitch.
  private void onUpdateStarted(Disposable d) throws Exception {
    view.showProgressBar();
  }

  /**
   * The returned Skitch is not passed on; the view gets the id and the text that were sent.
   */
  private void onSkitchUpdated(String activityId, String content, Skitch skitch) throws Exception {
    view.showSkitchUpdated(activityId, content);
  }

  private void onUpdateFailed(Throwable e) throws Exception {
    // Same split as onDeleteFailed, but an unsupported edit has its own view message.
    if (e instanceof OperationNotSupportedException) {
      view.showNotSupportedEdit();
    } else {
      view.showErrorMessage(e);
    }
  }

  /**
   * Keeps only skitch-action activities whose content skitch id equals activityId (loadActivities
   * passes its skitchId here), then shows them oldest first; activityId must be non-null since
   * equals is called on it.
   */
  private void onActivitiesLoaded(final String activityId, List<Activity> activities) throws Exception {
    if (activities.size() == 0) {
      activities = new ArrayList<>();
    }
    List<Activity> skitches = new ArrayList<>();
    for (Activity activity : activities) {
      if (ActivityRepository.isSkitchAction(activity) && activityId.equals(activity.getContent().getSkitchId())) {
        skitches.add(activity);
      }
    }
    // Sorts by creation time ascending, so activities created at t3, t1, t2 are shown as t1, t2,
    // t3; every getCreated must be non-null.
    Collections.sort(skitches, (Activity a, Activity b) -> a.getCreated().compareTo(b.getCreated()));
    view.showActivities(skitches);
  }

  private void setProject(Project project) throws Exception {
    this.project = project;
  }

  // Reply skitch.
  private void onReplyStarted(Disposable disposable) throws Exception {
    view.setSendState2(BaseSendView.MsgSendState.STATE_START);
  }

  private void onReplySucceeded() throws Exception {
    view.setSendState2(BaseSendView.MsgSendState.STATE_ENDED);
  }

  private void onReplyFailed(Throwable e) throws Exception {
    view.showSendError();
  }

  private UserCollectionData filterMentions(String text, UserCollectionData mentionList) {
    if (text == null || mentionList == null) {
      return null;
    }
    final List<Member> members = mentionList.getMembers();
    List<Team> teams = mentionList.getTeams();
    List<Group> groups = mentionList.getGroups();

    if (members != null && !members.isEmpty()) {
      // Removal goes through the iterator, since removing from the list inside a for-each loop
      // would throw ConcurrentModificationException; the list must support remove.
      for (Iterator<Member> iterator = members.iterator(); iterator.hasNext(); ) {
        String name = iterator.next().getName();
        if (!text.contains("@" + name)) {
          iterator.remove();
        }
      }
    }

    if (teams != null && !teams.isEmpty()) {
      for (Iterator<Team> iterator = teams.iterator(); iterator.hasNext(); ) {
        String name = iterator.next().getName();
        if (!text.contains("@" + name)) {
          iterator.remove();
        }
      }
    }

    if (groups != null && !groups.isEmpty()) {
      for (Iterator<Group> iterator = groups.iterator(); iterator.hasNext(); ) {
        String name = iterator.next().getName();
        if (!text.contains("@" + name)) {
          iterator.remove();
        }
      }
    }
    return new UserCollectionData(members, teams, groups);
  }

  // Replies.
  private void replySkitch(String projectId, String commentId, String objectId, String objectType, String activityId,
                           String content, UserCollectionData userCollectionData) {
    ReplySkitchCommentRequest request = new ReplySkitchCommentRequest();
    request.content = content;
    request.mentions = userCollectionData.getMemberMap();

    final UserCollectionData mentions = filterMentions(content, userCollectionData);

    Analytics.EventBuilder builder = Analytics.newEvent()
        .putResource(R.string.a_eprop_page, R.string.a_page_reply)
        .putResource(R.string.a_eprop_type, R.string.a_type_task);
    // Counts as a mention comment only when at least one mention survives filtering; a null result
    // falls through to the normal category.
    if (mentions != null && !mentions.isEmpty()) {
      builder = builder.putResource(R.string.a_eprop_category, R.string.a_category_mention);
    } else {
      builder = builder.putResource(R.string.a_eprop_category, R.string.a_category_normal);
    }
    builder.track(R.string.a_event_comment_send);

    // onReplySucceeded runs after errors too, because it is hooked to doAfterTerminate; the
    // activity the server returns goes straight to showActivity.
    skitchRepository.replySkitch(projectId, activityId, commentId, objectId, objectType, request)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onReplyStarted)
        .doAfterTerminate(this::onReplySucceeded)
        .subscribe(view::showActivity, this::onReplyFailed);
  }

  // Delete skitch.
  public void deleteSkitch(String projectId, String activityId, String skitchId,
                           String objectType, String objectId) {
    // doOnTerminate hides the progress bar before onDeleteSucceeded or onDeleteFailed run.
    skitchRepository.deleteSkitch(projectId, activityId, skitchId, objectType, objectId)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onDeleteStarted)
        .doOnTerminate(view::dismissProgressBar)
        .subscribe(() -> onDeleteSucceeded(activityId), this::onDeleteFailed);
  }

  // Hide skitch.
  public void hideSkitch(String projectId, String activityId, String skitchId,
                         String objectType, String objectId) {
    skitchRepository.hideSkitch(projectId, activityId, skitchId, objectType,objectId)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onHideStarted)
        .doOnTerminate(view::dismissProgressBar)
        .subscribe(this::onHideSucceeded, this::onHideFailed);
  }

  // Update skitch.
  public void updateSkitch(String projectId, String activityId, String skitchId,
                           String objectType, String objectId, String activityType, String content) {
    SkitchContent skitchContent = new SkitchContent();
    skitchContent.content = content;
    // Only the content is set on the update body; here the progress bar is hidden after the result
    // handlers, unlike in delete and hide.
    skitchRepository.updateSkitch(projectId, activityId, skitchId, objectType, objectId, activityType, skitchContent)
        .observeOn(SchedulerProvider.mainThread())
        .doOnSubscribe(this::onUpdateStarted)
        .doAfterTerminate(view::dismissProgressBar)
        .subscribe(skitch -> onSkitchUpdated(activityId, content, skitch),
            this::onUpdateFailed);
  }

  public void loadActivities(String projectId, String id, String objectType, String objectId, String skitchId) {
    // Returns without calling the view when any of the four ids is null or empty; skitchId is not
    // checked here.
    if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(id) || TextUtils.isEmpty(objectType) || TextUtils.isEmpty(objectId)) {
      return;
    }
    skitchRepository.getActivities(projectId, id, objectType, objectId)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(activities -> onActivitiesLoaded(skitchId, activities));
  }

  /**
   * Nothing is fetched until the caller subscribes; each emitted project is stored on the main
   * thread before the subscriber sees it.
   */
  public Observable<Project> fetchProject(String projectId) {
    return projectRepository.getProjectById(projectId)
        .observeOn(SchedulerProvider.mainThread())
        .doOnNext(this::setProject);
  }

  public Project getProject() {
    return project;
  }

  public void saveSkitch(String projectId, String skitchId, String objectType, String objectId,
                         String activityId, Skitch skitch, String content, UserCollectionData mentionMap) {
    // A skitch without an id is new, so it is created with its coordinate and activityId as the
    // node; otherwise skitch.id is the activity to reply to. skitch must be non-null.
    String activityId2 = skitch.id;
    if (activityId2 == null) {
      createSkitch(projectId, skitchId, objectType, objectId, activityId, skitch.coordinate, content, mentionMap);
    } else {
      replySkitch(projectId, skitchId, objectType, objectId, activityId2, content, mentionMap);
    }
  }

  public void setView(SkitchView2 view) {
    this.view = view;
  }

}
