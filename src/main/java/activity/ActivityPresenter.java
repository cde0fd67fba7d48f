/*
 * Loads, refreshes and extends the activity feed of one bound object, pushes the results to a
 * CommentView, and handles links, copies, deletes and link previews for it. Most requests go
 * through ActivityRepository or ObjectLinkRepository and are observed on the main thread before
 * the view is called. Paging calls either return a Completable for the caller to subscribe, or
 * subscribe themselves through loadActivities. Calls that take no ids use the stored bound id and
 * type; the project and owner ids go into every getActivities call. Of these four values, only the
 * bound id can change after construction.
 */
package activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.core.ActivityRepository;
import app.core.ObjectLinkRepository;
import schedulers.SchedulerProvider;
import rxutil.EmptyConsumers;

import com.lanvaza.client.exceptions.OperationNotSupportedException;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Activity;
import com.lanvaza.model.ObjectLink;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.comment.CommentView;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.ReactiveUtils;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ActivityPresenter extends BasePresenter {
    private static final String TAG = "f0";

    private CommentView commentView;

    private ObjectLinkRepository linkService;

    private final String boundType;

    private ActivityRepository activityService;

    private String boundObjectId;

    /**
     * Null when built through the three-argument constructor.
     */
    private final String projectId;

    private final String ownerId;

    /**
     * Leaves projectId and ownerId null.
     */
    public ActivityPresenter(CommentView view, String boundId, String boundType) {
        this(view, boundId, boundType, null, null);
    }

    private Completable fetchPage(String boundObjectId, String boundObjectType, int limit, Date pageDate, boolean isRefreshing) {
        return fetchActivities(boundObjectId, boundObjectType, limit, pageDate, isRefreshing, null);
    }

    /**
     * Builds the paging chain. The repository result is observed on the main thread; a failure
     * prompts get_activity_failed before reaching the logErrors transformer, and each emitted list
     * is sorted and shown. ignoreElements turns the chain into a Completable, so callers see only
     * completion or error, and the view callbacks run only once it is subscribed.
     */
    private Completable fetchActivities(String boundObjectId, String boundObjectType, int limit, Date pageDate,
                                        boolean isRefreshing, String targetActivityId) {
        return activityService.getActivities(boundObjectId, boundObjectType, limit, DateKt.formatIsoDate(pageDate), projectId, ownerId, targetActivityId).observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onFetchError)
                .doOnNext(activities -> onActivitiesFetched(pageDate, isRefreshing, activities))
                .ignoreElements()
                .compose(ReactiveUtils.logErrors(TAG));
    }

    private void onFetchError(Throwable error) throws Exception {
        commentView.onPrompt(R.string.get_activity_failed);
    }

    /**
     * Uses a fixed page size of 10 and is never a refresh; the caller must subscribe.
     */
    public Completable fetchBefore(String boundObjectId, String boundObjectType, Date pageDate) {
        return fetchPage(boundObjectId, boundObjectType, 10, pageDate, false);
    }

    /**
     * Works like fetchBefore, but also passes targetActivityId to the repository.
     */
    public Completable fetchBeforeWithId(String boundObjectId, String boundObjectType, Date pageDate, String targetActivityId) {
        return fetchActivities(boundObjectId, boundObjectType, 10, pageDate, false, targetActivityId);
    }

    /**
     * A null or empty result still reaches the view as an empty list with the same page date and
     * refresh flag, so showActivities is called on every successful fetch.
     */
    private void onActivitiesFetched(Date pageDate, boolean isRefreshing, List<Activity> activities) throws Exception {
        if (activities == null || activities.size() == 0) {
            commentView.showActivities(new ArrayList<Activity>(), pageDate, isRefreshing);
            return;
        }
        // Sorts in place by creation date, oldest first: items created at 10:05 and 10:01 become
        // 10:01, 10:05.
        Collections.sort(activities, (first, second) -> first.getCreated().compareTo(second.getCreated()));
        commentView.showActivities(activities, pageDate, isRefreshing);
    }

    /**
     * Fire-and-forget form of fetchPage that subscribes itself with EmptyConsumers.empty(), so the
     * caller gets no result. The view learns of the outcome only through showActivities or
     * onPrompt.
     */
    public void loadActivities(String boundObjectId, String boundObjectType, int limit, Date pageDate, boolean isRefreshing) {
        fetchPage(boundObjectId, boundObjectType, limit, pageDate, isRefreshing)
                .subscribe(EmptyConsumers.empty());
    }

    /**
     * Same as loadActivities with the page size fixed at 10.
     */
    public void reloadActivities(String boundObjectId, String boundObjectType, Date pageDate, boolean isRefreshing) {
        loadActivities(boundObjectId, boundObjectType, 10, pageDate, isRefreshing);
    }

    /**
     * Returns silently when either id is null. The page date is the given activity's creation
     * time, or the current time when the activity is null, and 10 items are requested.
     */
    public void fetchLaterThan(String boundObjectId, String boundObjectType, Activity activity) {
        if (boundObjectId == null || boundObjectType == null) {
            return;
        }
        Date currentDate = (activity != null) ? activity.getCreated() : new Date();

        activityService.getActivities(boundObjectId, boundObjectType, 10, DateKt.formatIsoDate(currentDate), projectId, ownerId, null)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onLatestActivity, this::onFetchLaterError);
    }

    private void onFetchLaterError(Throwable throwable) throws Exception {
        LogUtils.error(TAG, "fetch later activities with bound id failed", throwable);
        commentView.onPrompt(R.string.get_activity_failed);
    }

    /**
     * Only the newest item reaches the view. After an ascending sort by creation time the last
     * element is added: items created at 09:00, 11:00 and 10:00 sort to 09:00, 10:00, 11:00, and
     * the 11:00 one is added.
     */
    private void onLatestActivity(List<Activity> activities) throws Exception {
        if (activities.size() == 0) {
            return;
        }
        Collections.sort(activities, (first, second) -> first.getCreated().compareTo(second.getCreated()));
        commentView.addActivity(activities.get(activities.size() - 1));
    }

    /**
     * Links the object with the current bound id and bound type to the given object. On success,
     * onLinkCreated ends the loading state and reloads the first page.
     */
    public void createLink(String objectId, String objectType) {
        linkService.linkObject(boundObjectId, boundType, objectId, objectType)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onLinkCreated);
    }

    private void onLinkCreated(ObjectLink objectLink) throws Exception {
        commentView.finishLoading();
        refresh();
    }

    public void onNewActivity(NewActivityEvent event) {
        // Acts only on events for the currently bound object that carry an activity. The null
        // check on boundObjectId comes first because equals is called on it.
        if (boundObjectId == null || !this.boundObjectId.equals(event.boundToObjectId) || event.activity == null) {
            return;
        }
        boolean pendingEdit = commentView.hasPendingEdit();
        commentView.addActivity(event.activity);
        String userId = AccountManager2.getInstance().getAccessToken();
        // For comment actions the view is updated case by case. If the comment's creator id equals
        // the value from getAccessToken(), or an edit was pending before the activity was added,
        // the empty state is hidden; otherwise the input is cleared. Other actions only add the
        // activity.
        if (ActivityRepository.isCommentAction(event.activity)) {
            if (ValidationUtils.isEqual(userId, event.activity.get_creatorId())) {
                commentView.hideEmptyState();
            } else if (pendingEdit) {
                commentView.hideEmptyState();
            } else {
                commentView.clearInput();
            }
        }
    }

    public void setBoundObjectId(String objectId) {
        this.boundObjectId = objectId;
    }

    /**
     * Copies the link's URL for a link-created action and the comment text otherwise, as plain
     * text with no label. If no clipboard service is available, it returns without the success
     * toast.
     */
    public void copyActivity(Context context, Activity activity) {
        String text = ActivityRepository.isLinkedCreatedAction(activity) ? activity.getContent().getLinked().getUrl() : activity.getContent().getComment();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) return;
        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showToastRes(R.string.room_activity_copy_result_success);
    }

    /**
     * Calls the API client from CoreApiFactory directly instead of a repository; both outcomes are
     * handled on the main thread.
     */
    public void deleteActivity(String activityId) {
        CoreApiFactory.getInstance().buildTbApi().deleteActivity(activityId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(response -> onDeleteCompleted(activityId, response), this::onDeleteFailed);
    }

    private void onDeleteFailed(Throwable error) throws Exception {
        if (error instanceof OperationNotSupportedException) {
            commentView.showProgress();
        }
    }

    private void onDeleteCompleted(String activityId, Activity response) throws Exception {
        commentView.showError(activityId);
    }

    /**
     * Asks the repository through getActivityCount, whose result is an Activity, and hands that
     * activity's href preview to the view. The progress bar is shown on subscribe and dismissed
     * after either success or error, since doAfterTerminate runs in both cases.
     */
    public void previewLink(String boundObjectId, String boundObjectType) {
        activityService.getActivityCount(boundObjectId, boundObjectType)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(() -> commentView.dismissProgressBar())
                .subscribe(response -> onLinkPreviewLoaded(boundObjectId, boundObjectType, response), this::onLinkError);
    }

    private void showLoading(Disposable disposable) throws Exception {
        commentView.showProgressBar();
    }

    /**
     * OperationNotSupportedException only hides progress, with no log or prompt; any other error
     * is logged and prompted.
     */
    private void onLinkError(Throwable throwable) throws Exception {
        if (throwable instanceof OperationNotSupportedException) {
            commentView.hideProgress();
        } else {
            LogUtils.error(TAG, "preview link failed", throwable);
            commentView.onPrompt(R.string.get_activity_failed);
        }
    }

    private void onLinkPreviewLoaded(String boundObjectId, String boundObjectType, Activity linkActivity) throws Exception {
        commentView.showPreviewLinks(boundObjectId, boundObjectType, linkActivity.getContent().getHrefPreview());
    }

    /**
     * Uses the stored id and type with a null page date, and is not a refresh.
     */
    public void loadMore(int limit) {
        loadActivities(boundObjectId, boundType, limit, null, false);
    }

    /**
     * Reloads 10 items for the stored id and type with a null page date, flagged as a refresh; it
     * also runs after a link is created.
     */
    public void refresh() {
        reloadActivities(boundObjectId, boundType, null, true);
    }

    /**
     * Each presenter creates its own ActivityRepository and ObjectLinkRepository.
     */
    public ActivityPresenter(CommentView view, String boundObjectId, String boundType, String projectId, String ownerId) {
        this.commentView = view;
        this.boundObjectId = boundObjectId;
        this.boundType = boundType;
        this.projectId = projectId;
        this.ownerId = ownerId;

        this.activityService = new ActivityRepository();
        this.linkService = new ObjectLinkRepository();
    }
}
