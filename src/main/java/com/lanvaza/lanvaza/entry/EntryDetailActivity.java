/*
 * Shows a single ledger entry (title, signed amount, category, date, note, tags, likes, followers)
 * above and below its activity and comment stream, and lets the user edit the entry, comment,
 * mention members and link other objects. onCreate finds the views, subscribes to bus events,
 * builds the header and footer views that the ActivityAdapter wraps around the activity rows, and
 * sets up the comment bar. It then starts one RxJava chain that loads the entry, its project,
 * members, category and the first page of activities in a fixed order. EntryPresenter,
 * ActivityPresenter and CommentPresenter report back through the view callbacks here, which update
 * the shared fields entry, project and category and re-bind the header. The EntryActionGuard gets
 * its project and entry only in showProject, and from then on it controls which menu items and
 * fields are enabled. Child screens opened for a result come back through onActivityResult, keyed
 * by the request codes used where they are launched.
 */
package com.lanvaza.lanvaza.entry;

import activity.ActivityAdapter;
import activity.ActivityPresenter;
import activity.CommentPresenter;
import activity.MentionInputController;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rxbus.RxBus;

import com.google.android.material.snackbar.Snackbar;
import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ResourceNotExistException;
import com.lanvaza.model.Activity;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.Event;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.MentionShowInfo;
import com.lanvaza.model.Message;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.TbObject;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.RepeatCommentResponse;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.permission.activity.ActivityAction;
import com.lanvaza.permission.entry.EntryAction;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.comment.CommentSendView;
import com.lanvaza.lanvaza.comment.CommentView;
import com.lanvaza.lanvaza.comment.RelateMenuBuilder;
import com.lanvaza.lanvaza.common.DetailActivity;
import com.lanvaza.lanvaza.common.event.ActivityEvent;
import com.lanvaza.lanvaza.common.event.ActivityNotifyEvent;
import com.lanvaza.lanvaza.common.event.ExitEvent;
import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.HiddenEvent;
import com.lanvaza.lanvaza.common.event.MarkReadEvent;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.common.event.ReservedEvent;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.others.TextEnlargementActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectFeatureChecker;
import com.lanvaza.lanvaza.snapper.event.ChangeActivitiesEvent;
import com.lanvaza.lanvaza.snapper.event.NewActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveActivityEvent;
import com.lanvaza.lanvaza.snapper.event.RemoveWorkEvent;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.NoteActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.LikeLayout;
import com.lanvaza.lanvaza.widget.MentionDialog;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.lanvaza.widget.FollowersView;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.util.DateFormatUtils;
import app.util.PickerDialogUtils;

import activity.permission.ActivityPermissionChecker;

import app.common.ActivityNavigator;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.DetailViewHelper;
import app.common.DialogUtils;
import app.common.FollowerIconsHelper;
import app.common.AttentionListPresenter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.deeplink.DeepLinkHandler;

import app.core.ActivityRepository;
import app.core.MemberHelper;
import com.lanvaza.lanvaza.R;
import app.core.ProjectGroup;
import app.core.UserSession;

import app.activity.comment.SelectionManager;

import app.permission2.EntryActionGuard;

import schedulers.SchedulerProvider;

import analytics.TrackingHelper;

import entry.EntryActionView;

/**
 * The activity is the single callback target for the presenters, the adapter, the comment send
 * view, the keyboard layout, the like layout and the tag view. Most of the methods below are those
 * callbacks rather than calls made from this class.
 */
public class EntryDetailActivity extends DetailActivity implements EntryActionView, View.OnClickListener,
        BaseSendView.SendListener, CommentView,
        ActivityAdapter.ActivityListener,
        KeyBoardLayout.OnSoftKeyboardListener, BaseSendView.OnCommentItemClickListener,
        LikeLayout.LikeClickListener, TagView.TagListener, NotificationHost {
    /**
     * Tag used only for the debug log written when the date picker is cancelled.
     */
    private static final String TAG = "EntryDetailActivity";

    /**
     * These views are looked up in onCreate before anything else touches them. The title, amount
     * and other entry fields are not found here, because they live in the adapter's header and
     * footer views that initView inflates.
     */
    Toolbar toolbar;
    ContextMenuRecyclerView recyclerView;
    CommentSendView commentSendView;
    View shadowView;
    KeyBoardLayout keyBoardLayout;
    FollowersView followersView;
    ViewStub placeHolder;

    /**
     * Built in initView with the header view, the footer view and this activity as listener, so
     * the entry fields scroll together with the activity rows.
     */
    private ActivityAdapter adapter;
    private View lockedHint;
    private EditText titleEdit;
    private EditText amountEdit;
    private TextView symbolView;
    private TBRichTextView noteView;
    private View noteContainer;
    private TextView projectNameView;
    private TextView categoryView;
    private View hintView;
    private LikeLayout likeLayout;
    private TagView tagView;
    private TextView dateView;
    /**
     * Holds the current-user fetch started by onMentionRequest, so that onNetworkStateChanged can
     * cancel it while it is still running.
     */
    private Disposable loadDisposable;
    private ActivityPresenter activityPresenter;
    /**
     * Created in initData from the user id only. The project and entry are passed in later in
     * showProject, and the options menu is invalidated at that point so visibility is recomputed
     * with them.
     */
    private EntryActionGuard permissionChecker;

    private String entryId;
    /**
     * The entry currently shown. It is replaced as a whole by showEntryArchive and by the
     * edit-screen result (request 1002), and its fields are patched by the like, favourite, tag,
     * date and update callbacks. Most readers check it for null first.
     */
    private Entry entry;
    /**
     * Set only as a side effect of the category picker result (request 1000). onEntryUpdated reads
     * it to refresh the category label after the update returns.
     */
    private EntryCategory category;
    /**
     * Null until showProject runs. getOrganizationId, getProject, updateMenuItems and bindEntry
     * all treat null as "not loaded yet".
     */
    private Project project;
    /**
     * Holds only the current user's id, set in initData.
     */
    private Member selfMember;
    private MentionInputController mentionController;
    /**
     * Read from the "isComment" intent extra. The first onResume uses it to focus the comment
     * input and show the keyboard, then clears it so later resumes hide the keyboard instead.
     */
    private boolean openCommentOnStart;
    /**
     * Becomes true when the title or amount field gains focus and false in exitEditMode. A drag on
     * the list while it is true leaves edit mode without saving.
     */
    private boolean inputFocused;

    /**
     * editMode is true while the title or amount is being edited and the toolbar shows the done
     * menu. scrolledDown is true when the header row is scrolled out of view. needsRefresh is set
     * by a HiddenEvent and consumed on the next resume. errorState makes onPrepareOptionsMenu
     * clear the menu.
     */
    private boolean editMode, scrolledDown, needsRefresh, errorState;
    /**
     * Built lazily on the first comment-bar item click and then reused. Its project is the one
     * loaded at that first click.
     */
    private BaseSendView.OnCommentItemClickListener commentDialog;
    private ProjectFeatureChecker projectCache = new ProjectFeatureChecker();

    private EntryPresenter presenter;
    private CommentPresenter relationPresenter;

    /**
     * Only gaining focus has an effect; losing focus is handled by exitEditMode. Both the title
     * and the amount field switch to edit mode and show their cursor. Either way, the comment
     * panel is collapsed and the toolbar shows the done menu.
     */
    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // hasFocus is always true inside this branch, so this simply marks an entry field
                // as focused.
                inputFocused = hasFocus;
                if (v.getId() == R.id.view_entry_detail_activity_31d) {
                    editMode = true;
                    titleEdit.setCursorVisible(true);
                } else if (v.getId() == R.id.view_entry_detail_activity_317) {
                    editMode = true;
                    amountEdit.setCursorVisible(true);
                }
                commentSendView.resetInputState();
                updateToolbarMenu(false);
            }
        }
    };

    /**
     * Tracks whether the header row is on screen. The toolbar gets a grey background and shadow
     * once it is not, and the read menu is restored while not editing.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Cached on the first scroll event. initView installs a LinearLayoutManager, so the
            // cast holds.
            if (layoutManager == null) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
            // Position 0 is the adapter's header view. Any other first visible position means the
            // header is at least partly scrolled off.
            scrolledDown = layoutManager.findFirstVisibleItemPosition() != 0;
            setHeaderVisible(scrolledDown);
            // In edit mode this passes false, which re-inflates the done menu only when it is
            // missing, so a scroll during editing keeps the done button.
            updateToolbarMenu(!editMode);
        }
    };

    /**
     * A shared singleton acquired in onCreate and released in onDestroy; those two calls must stay
     * paired.
     */
    private SelectionManager lifecycleHelper = SelectionManager.getInstance();
    /**
     * False until the first load chain finishes. It gates the loading spinner and the inbox scroll
     * to that first load only.
     */
    private boolean dataLoaded = false;

    /**
     * The views must be found before initView wires them. initData runs last because it creates
     * the presenters and starts the load whose callbacks write into the adapter and the header
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking runs only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            TrackingHelper.trackFromIntent(getIntent());
        }
        setContentView(R.layout.activity_entry_detail);
        // Paired with the release call in onDestroy.
        lifecycleHelper.acquire();
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (ContextMenuRecyclerView) findViewById(R.id.recycler_view_31b);
        commentSendView = (CommentSendView) findViewById(R.id.comment_send_view_1e9);
        shadowView = findViewById(R.id.shadow_view);
        keyBoardLayout = (KeyBoardLayout) findViewById(R.id.key_board_layout_8b7);
        followersView = (FollowersView) findViewById(R.id.followers_view_3b5);
        placeHolder = (ViewStub) findViewById(com.lanvaza.todo.R.id.place_holder);
        registerBusEvents();
        initView();
        setupCommentSend();
        initData();
    }

    /**
     * Compares ids with Objects.equals, so two null ids count as the same member. Used by
     * isAdminUser to find the user among the project's members.
     */
    private static Boolean isSameMember(SimpleUser user, Member member) {
        return Objects.equals(member.get_id(), user.get_id());
    }

    /**
     * Snackbar action after a task was created from a comment (request 1003). It reads the created
     * Task from the result intent and opens its detail screen by id; the clicked view is not used.
     */
    private void openTaskDetail(Intent data, View v) {
        Task task = (Task) data.getSerializableExtra("data_obj");
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startActivityWithExtras(EntryDetailActivity.this, TaskDetailActivity.class, bundle);
    }

    /**
     * Callback from the confirmation dialog; a declined dialog (confirm false) does nothing.
     */
    private void deleteActivity(Activity activity, boolean confirm) {
        if (confirm) {
            activityPresenter.deleteActivity(activity.get_id());
        }
    }

    /**
     * Positive-button handler of the edit-comment dialog. Non-blank text is sent to previewLink
     * together with the activity id. Blank text only shows a toast and leaves the comment
     * unchanged. The dialog and button id are not read.
     */
    private void editActivityComment(EditText textView, Activity activity, DialogInterface dialog, int buttonId) {
        if (!ValidationUtils.isBlank(textView.getText().toString())) {
            activityPresenter.previewLink(activity.get_id(), textView.getText().toString());
        } else {
            ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_800);
        }
    }

    /**
     * Passed to RelateMenuBuilder as its checker. It reports whether the comment send view has its
     * panel open.
     */
    private boolean hasPendingComment() {
        return commentSendView != null && commentSendView.isPanelShowing();
    }

    /**
     * Confirmation callbacks for the delete, recycle-bin and restore menu items. Each one calls
     * the presenter only when the user confirmed.
     */
    private void deleteEntry(boolean confirm) {
        if (confirm) {
            presenter.deleteEntry(entryId);
        }
    }

    private void moveToRecycleBin(boolean confirm) {
        if (confirm) {
            presenter.archiveEntry(entryId);
        }
    }

    private void restoreFromRecycleBin(boolean confirm) {
        if (confirm) {
            presenter.cancelArchiveEntry(entryId);
        }
    }

    /**
     * Activity-stream bus handlers registered in registerEventHandlers; they run only between a
     * resume and the next pause.
     */
    private void onNewActivity(NewActivityEvent newActivityEvent) throws Exception {
        activityPresenter.onNewActivity(newActivityEvent);
    }

    private void onChangeActivities(ChangeActivitiesEvent changeActivitiesEvent) throws Exception {
        adapter.updateComment(changeActivitiesEvent.boundToObjectId, changeActivitiesEvent.content, changeActivitiesEvent.hrefPreviews);
    }

    private void onRemoveActivity(RemoveActivityEvent removeActivityEvent) throws Exception {
        adapter.removeActivity(removeActivityEvent.activityId);
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, so a voice row scrolled off
     * screen gets no progress update. The first audio holder whose activity id matches is updated
     * and the loop stops.
     */
    private void onVoiceProgress(ActivityEvent voiceEvent) throws Exception {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            // The null check is redundant with instanceof but harmless; non-audio rows are
            // skipped.
            if (viewHolder != null && viewHolder instanceof ActivityAdapter.AudioViewHolder) {
                ActivityAdapter.AudioViewHolder holder = (ActivityAdapter.AudioViewHolder) viewHolder;
                if (!voiceEvent.activity.get_id().equals(holder.getActivityId())) {
                    continue;
                }
                holder.updateProgress(voiceEvent.activity.getContent().getVoice().getProgressPercentage(), voiceEvent.activity.getContent().getVoice().getProgressSec());
                break;
            }
        }
    }

    /**
     * Same search as onVoiceProgress, but it also sets play state 1 and passes the full duration
     * where the progress handler passes the elapsed seconds. An event without an activity is
     * ignored.
     */
    private void onVoiceDuration(ActivityNotifyEvent voiceEvent) throws Exception {
        if (voiceEvent.activity == null) {
            return;
        }
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder != null && viewHolder instanceof ActivityAdapter.AudioViewHolder) {
                ActivityAdapter.AudioViewHolder holder = (ActivityAdapter.AudioViewHolder) viewHolder;
                if (!voiceEvent.activity.get_id().equals(holder.getActivityId())) {
                    continue;
                }
                holder.setPlayState(1);
                holder.updateProgress(voiceEvent.activity.getContent().getVoice().getProgressPercentage(), voiceEvent.activity.getContent().getVoice().getDuration());
                break;
            }
        }
    }

    /**
     * Fetches the current user and, on the main thread, adds a voice placeholder row for them. The
     * subscription is kept in loadDisposable so a later FlagEvent can cancel it.
     */
    private void onMentionRequest(ReservedEvent reservedEvent) throws Exception {
        loadDisposable = presenter.userLogic.fetchUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onUserSelected, this::onError);
    }

    /**
     * The placeholder is appended, so the list scrolls to the new last position to show it.
     */
    private void onUserSelected(User self) throws Exception {
        if (self != null) {
            adapter.addVoicePlaceholder(UserSession.toSimpleUser(self));
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void onError(Throwable t) throws Exception {
        presenter.handleError(t);
    }

    /**
     * Acts only when secondaryFlag is false. If the user fetch is still running it is cancelled,
     * so no placeholder is ever added. Otherwise the placeholder may already be in the list and is
     * removed.
     */
    private void onNetworkStateChanged(FlagEvent weakNetworkEvent) throws Exception {
        if (!weakNetworkEvent.secondaryFlag) {
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            } else {
                adapter.removeVoicePlaceholder();
            }
        }
    }

    /**
     * The reload is deferred until the next onResume, which calls refreshEntryIfNeeded.
     */
    private void onNeedRefresh(HiddenEvent event) throws Exception {
        needsRefresh = true;
    }

    /**
     * Bound to the activity's lifetime by registerBusEvents, so it also runs while the screen is
     * paused.
     */
    private void onRefreshEntry(ExitEvent exitEvent) throws Exception {
        presenter.resetEntry(entryId);
    }

    private void onWorkRemoved(RemoveWorkEvent event) throws Exception {
        adapter.removeAttachment(event.getWorkId());
    }

    /**
     * Keeps the time of day of the old date when a new day is picked, then opens the time picker.
     * For example, an entry at 14:30 moved to day 5 becomes day 5 at 14:30:00. An old date at
     * exactly 00:00 instead takes createDefaultDate for the picked day.
     */
    private void onDateTimeSet(Date originalDate, DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        int hour = DateKt.getField(originalDate, Calendar.HOUR_OF_DAY);
        int minute = DateKt.getField(originalDate, Calendar.MINUTE);
        Date value;
        if (hour == 0 && minute == 0) {
            value = DateFormatUtils.createDefaultDate(year, monthOfYear, dayOfMonth);
        } else {
            value = DateKt.createDate(year, monthOfYear, dayOfMonth, hour, minute, 0);
        }
        showTimePicker(value);
    }

    private static void onDatePickerCancel() {
        LogUtils.debug(TAG, "cancel");
    }

    /**
     * The hint is shown only while the note view reports being at its maximum height.
     */
    private void updateHintVisibility() {
        hintView.setVisibility(noteView.isAtMaxHeight() ? View.VISIBLE : View.GONE);
    }

    /**
     * Combines the day captured in showTimePicker with the picked time. A result equal to the
     * entry's current date sends no update. The entry is non-null here, because the picker chain
     * starts only from onClick after an entry check.
     */
    private void onTimeSet(int year, int monthOfYear, int dayOfMonth, TimePickerDialog radialPickerLayout, int hourOfDay, int minute, int second) {
        Date date = DateKt.createDate(year, monthOfYear, dayOfMonth, hourOfDay, minute, second);
        if (date.equals(entry.getDate())) {
            return;
        }
        presenter.updateEntryDate(entryId, date);
    }

    /**
     * Follower icons are editable only when the guard allows UPDATE_FOLLOWER. This needs entry
     * loaded.
     */
    public void refreshFollowers() {
        FollowerIconsHelper.updateFollowers(followersView, entry.getFollowers(), permissionChecker.isAllowed(EntryAction.UPDATE_FOLLOWER));
    }

    @Override
    public void updateSendState(BaseSendView.MsgSendState state) {
        commentSendView.setSendState(state);
        // Once sending has ended, the collected mentions are cleared so the next comment starts
        // with none.
        if (state == BaseSendView.MsgSendState.STATE_ENDED) {
            mentionController.clearMentions();
        }
    }

    @Override
    public void onSend(UploadBatch batch) {
        // The mention data is built at send time from whatever the controller holds for the
        // current draft.
        relationPresenter.handleCommentEvent(batch, mentionController.buildMentionData());
    }

    /**
     * Called on every onResume with ON_PAUSE, so each resume creates a fresh set of subscriptions
     * that ends at the next pause. Voice, activity and network events are therefore handled only
     * while the screen is in the foreground.
     */
    private void registerEventHandlers(CustomLifecycle.Event onPause) {
        RxBus.observeUntil(this, NewActivityEvent.class, onPause).subscribe(this::onNewActivity);
        RxBus.observeUntil(this, ChangeActivitiesEvent.class, onPause).subscribe(this::onChangeActivities);
        RxBus.observeUntil(this, RemoveActivityEvent.class, onPause).subscribe(this::onRemoveActivity);
        RxBus.observeUntil(this, ActivityEvent.class, onPause).subscribe(this::onVoiceProgress);
        RxBus.observeUntil(this, ActivityNotifyEvent.class, onPause).subscribe(this::onVoiceDuration);
        RxBus.observeUntil(this, ReservedEvent.class, onPause).subscribe(this::onMentionRequest);
        RxBus.observeUntil(this, FlagEvent.class, onPause).subscribe(this::onNetworkStateChanged);
    }

    /**
     * With cancel true, nothing is sent. With cancel false and an entry loaded, changed fields are
     * sent. If both fields changed, two updates go out. For example, a title changed from Lunch to
     * Dinner and an amount changed from 10 to 12 first send (Dinner, 10) and then (Dinner, 12).
     */
    private void exitEditMode(boolean cancel) {
        // The keyboard is hidden and focus and cursors are cleared before the toolbar switches
        // back, so the focus listener does not immediately re-enter edit mode.
        KeyboardUtils.hideKeyboard(titleEdit);
        editMode = inputFocused = false;
        titleEdit.clearFocus();
        titleEdit.setCursorVisible(false);
        amountEdit.clearFocus();
        amountEdit.setCursorVisible(false);
        commentSendView.setVisibility(View.VISIBLE);
        updateToolbarMenu(true);
        if (!cancel && entry != null) {
            // The title is trimmed. An empty or unchanged title sends nothing, so a title cannot
            // be cleared from here.
            String contentText = titleEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(contentText)
                    && !TextUtils.equals(contentText, entry.getContent())) {
                presenter.updateEntryTitle(entryId, contentText, entry.getAmount(), entry.getNote(), entry.get_entryCategoryId());
            }
            // The amount is compared untrimmed against the stored string, so "10 " and "10" count
            // as different. The update also carries the new title, or the old one when the title
            // field is empty.
            String amountText = amountEdit.getText().toString();
            if (!TextUtils.isEmpty(amountText)
                    && !TextUtils.equals(amountText, entry.getAmount())) {
                presenter.updateEntryTitle(entryId, TextUtils.isEmpty(contentText) ? entry.getContent() : contentText,
                        amountText, entry.getNote(), entry.get_entryCategoryId());
            }
        }
    }

    /**
     * readMode rebuilds the full menu (the variant is chosen by the grayscale flag, as in
     * onCreateOptionsMenu), applies permission visibility and shows the back arrow. Otherwise the
     * done menu and a cross icon are installed, but only when menu_done is absent, so repeated
     * calls from the scroll listener do not re-inflate it.
     */
    private void updateToolbarMenu(boolean readMode) {
        if (readMode) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                    ? R.menu.menu_entry_detail_activity_1a
                    : R.menu.menu_entry_detail_activity);
            updateMenuItems(toolbar.getMenu());
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            }
        } else if (toolbar.getMenu().findItem(R.id.menu_done) == null) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(com.lanvaza.todo.R.menu.menu_done_active);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.todo.R.drawable.ic_cross);
            }
        }
    }

    /**
     * Subscriptions tied to the owner's lifetime rather than to pause. Refresh requests and work
     * removals that arrive while another screen is on top are therefore still recorded.
     */
    private void registerBusEvents() {
        RxBus.observeOwner(this, HiddenEvent.class).subscribe(this::onNeedRefresh);
        RxBus.observeOwner(this, ExitEvent.class).subscribe(this::onRefreshEntry);
        RxBus.observeOwner(this, RemoveWorkEvent.class).subscribe(this::onWorkRemoved);
    }

    /**
     * Posted on every final back press. The intent's Message is attached only when the extra
     * exists and is a Message; otherwise the event goes out without one.
     */
    private void markNotificationRead() {
        MarkReadEvent event = new MarkReadEvent(MarkReadEvent.MessageKind.NOTIFICATION);
        if (getIntent() != null) {
            Parcelable message = getIntent().getParcelableExtra("DATA_MESSAGE");
            if (message instanceof Message) {
                event.message = (Message) message;
            }
        }
        RxBus.post(event);
    }

    /**
     * Nothing opens when the entry has no date. A cancelled picker only logs.
     */
    private void showDatePicker(Date currentDate) {
        if (currentDate == null) return;
        PickerDialogUtils.showDatePicker(this, currentDate,
                (view, year, monthOfYear, dayOfMonth) ->
                        onDateTimeSet(currentDate, view, year, monthOfYear, dayOfMonth),
                () -> onDatePickerCancel());
    }

    /**
     * The year, month and day of the given date are captured as finals, so the time callback can
     * rebuild the full date from them. The time picker starts at the date's own hour and minute.
     */
    private void showTimePicker(Date currentDate) {
        if (currentDate == null) return;
        final int year = DateKt.getField(currentDate, Calendar.YEAR);
        final int monthOfYear = DateKt.getField(currentDate, Calendar.MONTH);
        final int dayOfMonth = DateKt.getField(currentDate, Calendar.DAY_OF_MONTH);
        PickerDialogUtils.showTimePicker(this, DateKt.getField(currentDate, Calendar.HOUR_OF_DAY),
                DateKt.getField(currentDate, Calendar.MINUTE),
                (radialPickerLayout, hourOfDay, minute, second) ->
                        EntryDetailActivity.this.onTimeSet(year, monthOfYear, dayOfMonth,
                                radialPickerLayout, hourOfDay, minute, second));
    }

    /**
     * Request 514 comes back in onActivityResult with the new visibility and member selection. The
     * organization id is added only once the presenter's project is loaded.
     */
    private void openFollowerManager() {
        if (entry == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("visible", entry.getVisible());
        bundle.putString("objectType", "entries");
        bundle.putString("objectId", entry.get_id());
        bundle.putString("projectId", entry.get_projectId());
        // The cast requires the runtime follower list to be Serializable; it is passed so the
        // picker starts with the current followers selected.
        bundle.putSerializable("selected_members", (Serializable) entry.getFollowers());
        bundle.putSerializable("extra_can_update_follower", permissionChecker.isAllowed(EntryAction.UPDATE_FOLLOWER));
        bundle.putSerializable("extra_can_update_visibility", permissionChecker.isAllowed(EntryAction.UPDATE_VISIBILITY));
        if (presenter.project != null) {
            bundle.putString("organizationId", presenter.project.get_organizationId());
        }
        ActivityNavigator.startActivityForResultWithExtras(EntryDetailActivity.this, FollowerManageActivity.class, 514, bundle);
    }

    /**
     * The items are looked up before the null check, so the inflated menu must contain every one
     * of these ids. Until both entry and project are loaded, the menu keeps its inflated defaults.
     * Delete shows only for an archived entry the user may delete. Favourite and cancel-favourite
     * are mutually exclusive through isFavorite.
     */
    private void updateMenuItems(Menu menu) {
        MenuItem editMenuItem = menu.findItem(R.id.view_entry_detail_activity_67b);
        MenuItem deleteMenuItem = menu.findItem(R.id.view_entry_detail_activity_678);
        MenuItem cancelFavMenuItem = menu.findItem(R.id.view_entry_detail_activity_66e);
        MenuItem favMenuItem = menu.findItem(R.id.view_entry_detail_activity_67e);
        MenuItem recycleMenuItem = menu.findItem(R.id.view_entry_detail_activity_66c);
        MenuItem restoreMenuItem = menu.findItem(R.id.view_entry_detail_activity_66d);
        MenuItem openProjectMenuItem = menu.findItem(R.id.view_entry_detail_activity_681);
        if (entry == null || project == null) return;
        boolean canEdit = canEditProject();
        openProjectMenuItem.setVisible(canEdit);
        editMenuItem.setVisible(true);
        deleteMenuItem.setVisible(permissionChecker.isAllowed(EntryAction.DELETE) && entry.isArchived());
        recycleMenuItem.setVisible(permissionChecker.isAllowed(EntryAction.MOVE_TO_RECYCLE_BIN));
        restoreMenuItem.setVisible(permissionChecker.isAllowed(EntryAction.RESTORE_FROM_RECYCLE_BIN));
        cancelFavMenuItem.setVisible(entry.isFavorite() && permissionChecker.isAllowed(EntryAction.FAVORITE));
        favMenuItem.setVisible(!entry.isFavorite() && permissionChecker.isAllowed(EntryAction.FAVORITE));
    }

    /**
     * The hint check is posted one second later, and only while the hint view is attached (it has
     * a handler), so it reads the note view's height after the new content is laid out. onDestroy
     * removes pending posts.
     */
    private void setNoteContent(String note) {
        noteView.setContent(note);
        if (hintView.getHandler() != null) {
            hintView.getHandler().postDelayed(this::updateHintVisibility, 1000);
        }
    }

    /**
     * A ViewStub can be inflated only once and loses its parent when it is. The first error
     * inflates it, and later errors just make it visible again. errorState together with
     * invalidateOptionsMenu makes onPrepareOptionsMenu clear the menu. The toolbar title falls
     * back to a generic formatted title.
     */
    private void showErrorState(int res) {
        hideLoading();
        errorState = true;
        invalidateOptionsMenu();
        if (placeHolder.getParent() != null) {
            placeHolder.inflate();
        } else {
            placeHolder.setVisibility(View.VISIBLE);
        }
        TextView placeHolderText = (TextView) findViewById(R.id.view_task_file_fragment_9db);
        placeHolderText.setText(res);
        toolbar.setTitle(String.format(getString(R.string.detail), getString(R.string.entry)));
    }

    /**
     * The presenters are created before anything that calls them. The entry id comes from the
     * "data_obj_id" extra, or from a serialized Entry in "data_obj" when that extra is empty.
     */
    private void initData() {
        presenter = new EntryPresenter(this);
        relationPresenter = new CommentPresenter(this);
        selfMember = new Member();
        selfMember.set_id(presenter.getUserId());
        openCommentOnStart = getIntent().getBooleanExtra("isComment", false);
        entryId = getIntent().getStringExtra("data_obj_id");
        if (TextUtils.isEmpty(entryId)) {
            Serializable data = getIntent().getSerializableExtra("data_obj");
            // The null check is implied by instanceof; any other serialized type leaves entryId as
            // it was.
            if (data != null && data instanceof Entry) {
                entryId = ((Entry) data).get_id();
            }
        }
        // Comment activities are fetched against this entry id with the type string "entry".
        activityPresenter = new ActivityPresenter(this, entryId, "entry");
        permissionChecker = new EntryActionGuard(presenter.getUserId());
        presenter.init();
        // The spinner shows only for the first load. hideLoading runs on both success and error.
        // RxJava's doFinally runs its action after completion has been passed downstream, so
        // scrollIfFromInbox still sees dataLoaded as false on the first successful load.
        presenter.fetchEntry(entryId)
                .flatMapCompletable(this::loadEntryDependencies)
                .doOnSubscribe(this::onLoadStarted)
                .doOnTerminate(this::hideLoading)
                .doFinally(this::onLoadCompleted)
                .doOnComplete(this::scrollIfFromInbox)
                .subscribe();
    }

    /**
     * The first inflated layout (title, amount, sign, project name, locked hint) becomes the
     * adapter header, and the second (category, date, note, note hint, likes, tags) becomes the
     * footer, with activity rows between them. Click listeners route to onClick through the view
     * ids.
     */
    private void initView() {
        setToolbar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        keyBoardLayout.setOnSoftKeyboardListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View returnView = LayoutInflater.from(EntryDetailActivity.this).inflate(R.layout.layout_entry_detail_header, recyclerView, false);
        lockedHint = returnView.findViewById(R.id.locked_hint);
        titleEdit = returnView.findViewById(R.id.view_entry_detail_activity_31d);
        titleEdit.setOnFocusChangeListener(focusChangeListener);
        amountEdit = returnView.findViewById(R.id.view_entry_detail_activity_317);
        amountEdit.setOnFocusChangeListener(focusChangeListener);
        symbolView = returnView.findViewById(R.id.symbol_view);
        projectNameView = returnView.findViewById(R.id.project_name_view);
        projectNameView.setOnClickListener(this);
        View footerView = LayoutInflater.from(EntryDetailActivity.this).inflate(R.layout.layout_entry_detail_header2, recyclerView, false);
        categoryView = footerView.findViewById(R.id.category_view);
        categoryView.setOnClickListener(this);
        dateView = footerView.findViewById(R.id.date_view_c2e);
        dateView.setOnClickListener(this);
        noteView = footerView.findViewById(R.id.note_view);
        noteContainer = footerView.findViewById(R.id.note_container);
        noteContainer.setOnClickListener(this);
        hintView = footerView.findViewById(R.id.hint_view_be7);
        // The touch listener returns false, so the RecyclerView still scrolls after a drag has
        // collapsed the input and left edit mode.
        recyclerView.setOnTouchListener((v, event) -> onTouchScroll(v, event));
        likeLayout = footerView.findViewById(R.id.like_layout_5e3);
        likeLayout.setListener(this);
        tagView = footerView.findViewById(R.id.tag_view_a1a);
        tagView.setListener(this);
        adapter = new ActivityAdapter(EntryDetailActivity.this, returnView, footerView, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Long-pressing an activity row opens the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
        followersView.setOnClickListener(this);
    }

    /**
     * Request 1002 returns the edited entry, which replaces the current one in onActivityResult.
     */
    private void openEditActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", entry);
        bundle.putSerializable("project", project);
        ActivityNavigator.startActivityForResultWithExtras(EntryDetailActivity.this, EntryEditActivity.class, 1002, bundle);
    }

    /**
     * Only the currently focused view can dismiss the keyboard; with no focus, nothing is done.
     */
    private void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            KeyboardUtils.hideKeyboard(currentFocus);
        }
    }

    /**
     * Called from bindHeader, so every notifyDataSetChanged re-applies the entry fields. A type of
     * -1 gets the first colour and the "- ¥" prefix; any other type value gets the second colour
     * and "+ ¥". The locked hint shows when either the entry or the project is archived. Nothing
     * happens until both are loaded.
     */
    private void bindEntry() {
        if (entry != null && project != null) {
            String symbol;
            if (entry.getType() == -1) {
                amountEdit.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7b));
                symbolView.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7b));
                symbol = "- ¥";
            } else {
                amountEdit.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7a));
                symbolView.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7a));
                symbol = "+ ¥";
            }
            titleEdit.setText(entry.getContent());
            symbolView.setText(symbol);
            amountEdit.setText(entry.getAmount());
            setNoteContent(entry.getNote());
            refreshFollowers();
            if (entry.getDate() != null) {
                dateView.setText(DateFormatUtils.formatSmartDate(entry.getDate(), EntryDetailActivity.this, true));
            } else {
                dateView.setText(getString(R.string.label_entry_detail_activity_1097));
            }
            lockedHint.setVisibility((entry.isArchived() || project.isArchived()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Visible means the header row is scrolled away; the toolbar then gets a grey background and a
     * shadow in place of plain white.
     */
    private void setHeaderVisible(boolean visible) {
        if (visible) {
            shadowView.setVisibility(View.VISIBLE);
            toolbar.setBackgroundResource(com.lanvaza.todo.R.color.tb_color_grey_97);
        } else {
            toolbar.setBackgroundResource(android.R.color.white);
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is cleared before the request, so one HiddenEvent causes one reload. While the
     * project is still null the flag stays set for a later resume.
     */
    private void refreshEntryIfNeeded() {
        if (needsRefresh && project != null) {
            needsRefresh = false;
            presenter.loadEntryMembers(project.get_id()).subscribe();
        }
    }

    /**
     * The null check covers calls that arrive before initView has found the tag view.
     */
    private void setTags(List<Tag> tags) {
        if (tagView != null) {
            tagView.renderTags(tags, true);
        }
    }

    /**
     * Member suggestions for mentions are read from the presenter's entry followers at the moment
     * they are needed.
     */
    private void setupCommentSend() {
        commentSendView.attach(getSupportFragmentManager(), this);
        commentSendView.resetSendButton(false);
        commentSendView.setOnCommentItemClickListener(this);
        mentionController = new MentionInputController(commentSendView.inputEditText);
        mentionController.setMembersProvider(this::getFollowerList);
        // "@" typed at the start, after a non-word character or after a CJK character opens the member picker
        mentionController.addPattern("^@$|\\W@$|[\\u4E00-\\u9FA5]@$", this::openMentionMembers);
    }

    /**
     * Governs both the open-project menu item and the clickable project name.
     */
    private boolean canEditProject() {
        return ProjectGroup.isProjectVisibleToUser(project);
    }

    /**
     * Filter predicate for showTags; it needs the entry and its tag id list to be loaded.
     */
    private Boolean hasTag(Tag tag) {
        return entry.getTagIds().contains(tag.get_id());
    }

    /**
     * Snackbar action from clearInput; the clicked view is not used.
     */
    private void scrollToBottom(View v) {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Reads the presenter's entry rather than this activity's entry field.
     */
    private List getFollowerList() {
        Entry entry = presenter.entry;
        return entry.getFollowers();
    }

    /**
     * The chosen member comes back as request 2203. The project id is passed as null when no
     * project is loaded yet.
     */
    private void openMentionMembers() {
        commentSendView.resetInputState();
        MentionMemberActivity.start(ObjectType.ENTRY, entryId, this, getOrganizationId(), getProject() == null ? null : getProject().get_id(), 2203);
    }

    /**
     * concatArray runs its steps one after another, each starting only when the previous one
     * completes: project, then members and category together (mergeArray), then entry members,
     * then the first activity page (null anchor). An error in any step ends the chain and the
     * later steps do not run.
     */
    private CompletableSource loadEntryDependencies(Entry entry) throws Exception {
        return Completable.concatArray(presenter.loadProject(entry.get_projectId()),
                Completable.mergeArray(presenter.loadMembers(entry.get_projectId()),
                        presenter.loadCategory(entry.get_projectId(), entry.get_entryCategoryId())),
                presenter.loadEntryMembers(entry.get_projectId()),
                activityPresenter.fetchBefore(entryId, BoundToObjectType.entry.toString(), null));
    }

    /**
     * The spinner shows only for the first load; later subscriptions to the chain stay silent.
     */
    private void onLoadStarted(Disposable disposable) throws Exception {
        if (!dataLoaded) showLoading();
    }

    private void onLoadCompleted() throws Exception {
        dataLoaded = true;
    }

    /**
     * Runs only on the first successful load, and only when the screen was opened with "KEY_FROM"
     * set to "FROM_INBOX"; it then jumps to the newest activity.
     */
    private void scrollIfFromInbox() throws Exception {
        if (dataLoaded) return;
        if ("FROM_INBOX".equals(getIntent().getStringExtra("KEY_FROM")))
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * A drag on the list collapses the comment panel. If the title or amount is focused, it also
     * leaves edit mode with cancel true, so nothing is sent.
     */
    private boolean onTouchScroll(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            commentSendView.resetInputState();
            if (inputFocused) {
                exitEditMode(true);
            }
        }
        return false;
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    /**
     * The builder captures the entry id, label and project at the first click. A project loaded
     * later does not reach the reused listener.
     */
    @Override
    public void onItemClick(String action) {
        if (commentDialog == null) {
            commentDialog = new RelateMenuBuilder(this)
                    .setRequestCode(R.string.text_entry_detail_activity_432)
                    .setDataObjId(entryId)
                    .setLabel("entrys")
                    .setProject(project)
                    .setChecker(this::hasPendingComment)
                    .getSelectionListener();
        }
        commentDialog.onItemClick(action);
    }

    /**
     * The update, load and member error callbacks below only show a toast and leave the entry
     * state unchanged.
     */
    @Override
    public void onUpdateError() {
        ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_10b5);
    }

    @Override
    public void onUpdateDateError() {
        ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_10b5);
    }

    @Override
    public void onTagsLoadError() {
        ToastUtils.showToastRes(R.string.load_failed);
    }

    @Override
    public void onEntryDetailError() {
        ToastUtils.showToastRes(R.string.load_failed);
    }

    @Override
    public void showMembersError() {
        ToastUtils.showToastRes(R.string.load_failed);
    }

    /**
     * Loading callbacks delegate to the inherited spinner and progress-bar helpers. onLoadDone,
     * onPromptDismissed and onDeleteDone only take the indicator down.
     */
    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void onLoadDone() {
        hideLoading();
    }

    /**
     * The error was already shown to the user, so only the progress bar is taken down.
     */
    @Override
    public void showProgress() {
        showProgressBar();
    }

    @Override
    public void hideProgress() {
        dismissProgressBar();
    }

    @Override
    public void onPromptDismissed() {
        dismissProgressBar();
    }

    @Override
    public void onDeleteDone() {
        dismissProgressBar();
    }

    @Override
    public void onUpdateTagsError() {
        ToastUtils.showToastRes(R.string.text_work_detail_presenter_15d8);
    }

    /**
     * Opens the comment text of the activity at that adapter position in a full-screen text view.
     * A missing activity or content does nothing.
     */
    @Override
    public void loadPage(int position) {
        Activity activity = adapter.getActivityAt(position);
        if (activity != null && activity.getContent() != null) {
            TextEnlargementActivity.launch(this, activity.getContent().getComment());
        }
    }

    /**
     * Null until showProject has set the project.
     */
    @Override
    public String getOrganizationId() {
        return project == null ? null : project.get_organizationId();
    }

    /**
     * Reloads activities starting from that activity's creation time, with false passed as the
     * last argument.
     */
    @Override
    public void onReplyVoice(Activity activity) {
        activityPresenter.reloadActivities(entryId, BoundToObjectType.entry.toString(), activity.getCreated(), false);
    }

    @Override
    public void onArchiveError() {
        ToastUtils.showToastRes(R.string.text_work_download_presenter3_1047);
    }

    /**
     * Only start is formatted into the message; end is not shown.
     */
    @Override
    public void updateRange(int start, int end) {
        ToastUtils.showToast(String.format(getString(R.string.label_entry_detail_activity_1622), start));
    }

    /**
     * The callbacks from here to showRepeatComment are required by the implemented interfaces and
     * do nothing, apart from bindHeader.
     */
    @Override
    public void onCategoriesError() {
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void onLikeDone() {
    }

    @Override
    public void onArchiveDone() {
    }

    @Override
    public void onFavoriteDone() {
    }

    @Override
    public void hideFavoriteProgress() {
    }

    @Override
    public void bindFooter(RecyclerView.ViewHolder holder) {
    }

    /**
     * The header is the entry view, so each header bind re-runs bindEntry.
     */
    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        bindEntry();
    }

    @Override
    public void showRepeatComment(RepeatCommentResponse result, List<Member> members) {
    }

    /**
     * Opens the linked object with this page's label and the current project; a null link is
     * ignored.
     */
    @Override
    public void onLinkClick(Activity.Link link) {
        if (link != null) {
            DetailViewHelper.openLinkDetail(this, link, R.string.text_entry_detail_activity_432, project);
        }
    }

    /**
     * RESULT_OK tells the caller the entry is gone, the RefreshEvent lets other screens reload,
     * and onBackPressed also marks the notification read.
     */
    @Override
    public void showEntryDeleted(Entry result) {
        ToastUtils.showToastRes(R.string.delete_entry_suc);
        setResult(RESULT_OK);
        RxBus.post(new RefreshEvent());
        onBackPressed();
    }

    /**
     * Shows a toast and closes the screen.
     */
    @Override
    public void showEntryDetail(Entry result) {
        ToastUtils.showToastRes(R.string.text_work_list_presenter_1048);
        onBackPressed();
    }

    @Override
    public void onDeleteError() {
        ToastUtils.showToastRes(R.string.delete_entry_failed);
    }

    /**
     * Copies followers and involved members from the result. Visibility is copied only when
     * non-empty. The icons are redrawn, then activities newer than the adapter's last one are
     * fetched. This needs entry loaded.
     */
    @Override
    public void showEntryFavorite(Entry result) {
        if (result == null) {
            return;
        }
        entry.setFollowers(result.getFollowers());
        entry.setInvolveMembers(result.getInvolveMembers());
        if (!ValidationUtils.isEmpty(result.getVisible())) {
            entry.setVisible(result.getVisible());
        }
        refreshFollowers();
        activityPresenter.fetchLaterThan(entryId, BoundToObjectType.entry.toString(), adapter.getLastActivity());
    }

    /**
     * Stores the new favourite flag and invalidates the menu, so the favourite and
     * cancel-favourite items swap.
     */
    @Override
    public void showFavoriteData(FavoriteData favoriteData) {
        ToastUtils.showToastRes(R.string.text_work_download_presenter3_a71);
        if (entry != null && favoriteData != null) {
            entry.setFavorite(favoriteData.isFavorite());
            ActivityCompat.invalidateOptionsMenu(this);
        }
    }

    @Override
    public void showFavoriteResult(FavoriteData favoriteData) {
        ToastUtils.showToastRes(R.string.text_work_download_presenter3_7b3);
        if (entry != null && favoriteData != null) {
            entry.setFavorite(favoriteData.isFavorite());
            ActivityCompat.invalidateOptionsMenu(this);
        }
    }

    /**
     * Unlike the two methods after it, this dereferences entry without a check, so it must come
     * after the entry is loaded.
     */
    @Override
    public void showLikeData(LikeData data) {
        if (data == null) {
            return;
        }
        entry.setLike(data.isLike());
        entry.setLikesCount(data.getLikesCount());
        entry.setLikesGroup(data.getLikesGroup());
        likeLayout.setLikeData(data);
    }

    @Override
    public void showLikeResult(LikeData data) {
        ToastUtils.showToastRes(R.string.toast_entry_detail_activity_f48);
        if (entry != null && data != null) {
            entry.setLike(data.isLike());
            entry.setLikesCount(data.getLikesCount());
            entry.setLikesGroup(data.getLikesGroup());
            likeLayout.setLikeData(data);
        }
    }

    @Override
    public void showLikeAdded(LikeData data) {
        ToastUtils.showToastRes(R.string.toast_entry_detail_activity_15be);
        if (entry != null && data != null) {
            entry.setLike(data.isLike());
            entry.setLikesCount(data.getLikesCount());
            entry.setLikesGroup(data.getLikesGroup());
            likeLayout.setLikeData(data);
        }
    }

    /**
     * Archived entries cannot be liked or unliked. Otherwise the current like flag decides between
     * cancelling and adding.
     */
    @Override
    public void onLikeClick() {
        if (entry != null) {
            if (entry.isArchived()) {
                ToastUtils.showToastRes(R.string.toast_entry_detail_activity_10b9);
                return;
            }
            if (entry.isLike()) {
                presenter.cancelLike(entryId);
            } else {
                presenter.likeEntry(entryId);
            }
        }
    }

    /**
     * The current tag ids go in as an array so the picker starts with them selected; the result
     * returns as request 1001.
     */
    @Override
    public void onTagClick(boolean isRequired) {
        if (entry != null) {
            String[] tagIds = new String[entry.getTagIds().size()];
            entry.getTagIds().toArray(tagIds);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_obj", project);
            bundle.putStringArray("selected_tag_id", tagIds);
            bundle.putBoolean("is_required", isRequired);
            ActivityNavigator.startActivityForResultWithExtras(EntryDetailActivity.this, TagDetailActivity.class, 1001, bundle);
        }
    }

    /**
     * Confirming invites the chosen members through the presenter; cancelling does nothing.
     */
    @Override
    public void showMembers(String keyword, List<Member> members, boolean isReply) {
        new MentionDialog(this, com.lanvaza.todo.R.style.Theme_Lanvaza_Dialog_Bottom)
                .showMentions(keyword, members, isReply, "mention_post", false,
                        new MentionDialog.MentionCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm(List<Member> members, boolean isReply) {
                                presenter.inviteMembers(members, isReply);
                            }
                        });
    }

    /**
     * Always false for this screen.
     */
    @Override
    public boolean isDetachedObject() {
        return false;
    }

    @Override
    public void showPreviewLinks(String boundToType, String content, List<HrefPreview> hrefPreviews) {
        adapter.updateComment(boundToType, content, hrefPreviews);
    }

    /**
     * The mention controller is unbound while the draft is appended and its collection replaced,
     * then attached again. A null collection keeps the previous one.
     */
    @Override
    public void onCollectionResult(String draft, UserCollectionData userCollectionData) {
        mentionController.unbind();
        commentSendView.appendDraft(draft);
        if (userCollectionData != null) {
            mentionController.setCollection(userCollectionData);
        }
        mentionController.attach();
    }

    /**
     * Re-uses the long-press context menu for the row at that position.
     */
    @Override
    public void onItemDelete(int position) {
        recyclerView.showContextMenuForItem(position);
    }

    @Override
    public void removeMember(SimpleUser self) {
        Member member = new Member(self);
        commentSendView.appendDraft("@" + member.getName() + " ");
        mentionController.addMention(member);
    }

    /**
     * The footer is hidden on every page. An anchored load replaces the list and scrolls to the
     * newest activity. A null date means a first page, which replaces the list. Any other date
     * means an older page, which is prepended.
     */
    @Override
    public void showActivities(List<Activity> activities, Date date, boolean anchor) {
        adapter.setFooterVisible(false);
        if (anchor) {
            adapter.setActivities(activities);
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            return;
        }
        if (date == null) {
            adapter.setActivities(activities);
        } else {
            adapter.prependActivities(activities);
        }
    }

    /**
     * A missing or forbidden entry keeps the screen open with an in-page message. Any other error,
     * including null, shows a toast and closes the screen. For example, showEntryArchive(null)
     * reaches the last branch and finishes.
     */
    @Override
    public void showError(Throwable e) {
        if (e instanceof ResourceNotExistException) {
            showErrorState(R.string.toast_attention_list_presenter_65d);
        } else if (e instanceof HttpForbiddenException) {
            showErrorState(R.string.text_entry_detail_activity_1178);
        } else {
            onPrompt(R.string.text_entry_detail_activity_f62);
            finish();
        }
    }

    /**
     * A failed activity, identified by id, is dropped from the list.
     */
    @Override
    public void showError(String activityId) {
        adapter.removeActivity(activityId);
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onPrompt(int res) {
        ToastUtils.showToastRes(res);
    }

    @Override
    public void addActivity(Activity activity) {
        adapter.updateActivity(activity);
    }

    /**
     * Ends the send state, merges the returned activity into the list, scrolls to it and passes
     * the mention collection's members to the presenter. The controller must hold a collection at
     * this point.
     */
    @Override
    public void removeActivity(Activity result) {
        commentSendView.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
        adapter.updateActivity(result);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        presenter.filterMembers(mentionController.getCollection().getMembers());
    }

    /**
     * Offers an action that scrolls to the newest activity.
     */
    @Override
    public void clearInput() {
        Snackbar.make(keyBoardLayout, R.string.text_entry_detail_activity_1080, Snackbar.LENGTH_LONG)
                .setAction(R.string.text_entry_detail_activity_656, this::scrollToBottom)
                .show();
    }

    @Override
    public void hideEmptyState() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * The members argument is not read. The followers are redrawn, and the full rebind re-runs
     * bindEntry through bindHeader.
     */
    @Override
    public void showMemberList(List<Member> members) {
        refreshFollowers();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only tags whose ids the entry holds are rendered; the entry must be loaded.
     */
    @Override
    public void showTags(List<Tag> tags) {
        setTags(IterableKt.filter(tags, this::hasTag));
    }

    /**
     * A null result is treated as a fatal error (see showError). Otherwise the whole entry is
     * replaced and the header rebound.
     */
    @Override
    public void showEntryArchive(Entry result) {
        if (result == null) {
            showError((Throwable) null);
            return;
        }
        entry = result;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEditable(boolean enabled) {
        commentSendView.setInterceptUploads(enabled);
    }

    @Override
    public String getHostId() {
        return entryId;
    }

    @Override
    public Project getProject() {
        return project;
    }

    @Override
    public NotificationHost.NotificationHostType getHostType() {
        return NotificationHost.NotificationHostType.ENTRY;
    }

    /**
     * True when the last list item is visible.
     */
    @Override
    public boolean hasPendingEdit() {
        return AttentionListPresenter.isLastItemVisible(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager());
    }

    /**
     * Copies the archived flag from the result, hides the locked hint and rebuilds the menu, so
     * the restore and delete items follow the new state.
     */
    @Override
    public void showEntryLike(Entry result) {
        ToastUtils.showToastRes(R.string.toast_entry_detail_activity_130e);
        if (entry != null && result != null) {
            entry.setArchived(result.isArchived());
            lockedHint.setVisibility(View.GONE);
            ActivityCompat.invalidateOptionsMenu(this);
        }
    }

    @Override
    public void onRestoreError() {
        ToastUtils.showToastRes(R.string.toast_entry_detail_activity_130d);
    }

    /**
     * The category label is refreshed from the picked category even when the result is null. Empty
     * content or amount in the result keeps the local value. For example, content "" with amount
     * "20" keeps the old title and sets the amount to 20. The category id is always copied, and
     * colours and sign follow the local entry's type.
     */
    @Override
    public void onEntryUpdated(Entry entry) {
        if (category != null) {
            categoryView.setText(category.getTitle());
        }
        if (entry == null || this.entry == null) {
            return;
        }
        if (TextUtils.isEmpty(entry.getContent())) {
            titleEdit.setText(this.entry.getContent());
        } else {
            this.entry.setContent(entry.getContent());
            titleEdit.setText(entry.getContent());
        }
        String symbol;
        if (this.entry.getType() == -1) {
            amountEdit.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7b));
            symbolView.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7b));
            symbol = "- ¥";
        } else {
            amountEdit.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7a));
            symbolView.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7a));
            symbol = "+ ¥";
        }
        symbolView.setText(symbol);
        if (TextUtils.isEmpty(entry.getAmount())) {
            amountEdit.setText(this.entry.getAmount());
        } else {
            this.entry.setAmount(entry.getAmount());
            amountEdit.setText(entry.getAmount());
        }
        this.entry.set_entryCategoryId(entry.get_entryCategoryId());
    }

    @Override
    public void onFavoriteError() {
        ToastUtils.showToastRes(R.string.text_work_download_presenter3_a6e);
    }

    @Override
    public void onCancelFavoriteError() {
        ToastUtils.showToastRes(R.string.text_work_download_presenter3_7b2);
    }

    @Override
    public void onLikeError() {
        ToastUtils.showToastRes(R.string.toast_entry_detail_activity_f47);
    }

    @Override
    public void onCancelLikeError() {
        ToastUtils.showToastRes(R.string.toast_entry_detail_activity_15bd);
    }

    /**
     * Returns the negation of isAdminUser.
     */
    @Override
    public boolean isFollowed(SimpleUser user) {
        return !isAdminUser(user);
    }

    /**
     * Looks up the user's status in the presenter's member list; a status of 0 means removable.
     */
    @Override
    public boolean canBeRemoved(SimpleUser user) {
        String userId = user.get_id();
        return MemberHelper.findMemberStatus(userId, presenter.getMembers()) == 0;
    }

    /**
     * An empty or missing member list gives false. The member found by id may be null. The answer
     * also needs a loaded project that is not a personal organization.
     */
    @Override
    public boolean isAdminUser(SimpleUser user) {
        List<Member> members = presenter.getMembers();
        if (members == null || members.size() == 0) {
            return false;
        }
        Member member = IterableKt.findFirst(members, m -> isSameMember(user, m));
        return project != null && MemberHelper.isActiveOrgMember(member, project.getOrgRoleLevel()) && !ProjectGroup.isPersonalOrg(project);
    }

    @Override
    public boolean isObjectFollower() {
        return presenter.isFollower();
    }

    /**
     * This is where permissions first become usable. It stores the project, gives the guard its
     * project and entry, binds the comment presenter, starts the entry detail load and sets field
     * enablement. It is ignored while the entry is still null.
     */
    @Override
    public void showProject(Project result) {
        if (result == null || entry == null) {
            return;
        }
        this.project = result;
        projectCache.setProject(result);
        ActivityCompat.invalidateOptionsMenu(this);
        permissionChecker.setProject(project);
        permissionChecker.setEntry(entry);
        relationPresenter.bindToProject(result, BoundToObjectType.entry.toString(), entryId);
        presenter.loadEntryDetail(entryId);
        lockedHint.setVisibility((entry.isArchived() || project.isArchived()) ? View.VISIBLE : View.GONE);
        titleEdit.setText(entry.getContent());
        projectNameView.setVisibility(View.VISIBLE);
        projectNameView.setText(project.getName());

        dateView.setEnabled(permissionChecker.isAllowed(EntryAction.UPDATE));
        categoryView.setEnabled(permissionChecker.isAllowed(EntryAction.UPDATE));
        titleEdit.setEnabled(permissionChecker.isAllowed(EntryAction.UPDATE));
        // A user without update rights can still open a non-blank note, read-only.
        noteContainer.setEnabled(permissionChecker.isAllowed(EntryAction.UPDATE)
                || !ValidationUtils.isBlank(entry.getNote()));
        likeLayout.setCanPutLike(permissionChecker.isAllowed(EntryAction.UPDATE_LIKE));
        tagView.setCanPutTag(permissionChecker.isAllowed(EntryAction.UPDATE_TAG));
        adapter.notifyDataSetChanged();
    }

    /**
     * Any null in the result leaves the stored date and label unchanged.
     */
    @Override
    public void onUpdateDateSuccess(Entry result) {
        if (entry == null || result == null || result.getDate() == null) {
            return;
        }
        entry.setDate(result.getDate());
        dateView.setText(DateFormatUtils.formatSmartDate(entry.getDate(), EntryDetailActivity.this, true));
    }

    /**
     * The returned array is copied into a new list before being stored on the entry, then the
     * entry is reloaded through resetEntry.
     */
    @Override
    public void onTagsUpdated(UpdateTagResponse response) {
        if (entry != null && response != null && response.getTagIds() != null) {
            List<String> tagList = new ArrayList<>(response.getTagIds().length);
            Collections.addAll(tagList, response.getTagIds());
            entry.setTagIds(tagList);
            presenter.resetEntry(entryId);
        }
    }

    /**
     * The label changes only when the category matches the entry's category id, so a stale
     * response for another category is ignored. The entry's category id must be non-null here.
     */
    @Override
    public void showCategory(EntryCategory category) {
        if (entry != null && category != null) {
            if (entry.get_entryCategoryId().equals(category.get_id())) {
                categoryView.setText(category.getTitle());
            }
        }
    }

    /**
     * Dispatches the header and footer clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts the chain date picker, then time picker, then onTimeSet.
            case R.id.date_view_c2e:
                if (entry != null) {
                    showDatePicker(entry.getDate());
                }
                break;
            // Opens the category picker with the entry's project, current category and type; the
            // result comes back as request 1000.
            case R.id.category_view:
                if (entry != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", entry.get_projectId());
                    bundle.putString("category_id", entry.get_entryCategoryId());
                    bundle.putInt("category_type", entry.getType());
                    ActivityNavigator.startActivityForResultWithExtras(this, EntryCategoryActivity.class, 1000, bundle);
                }
                break;
            case R.id.project_name_view:
                // The project detail opens only when the project is loaded and visible to the
                // user.
                if (project != null && permissionChecker != null
                        && canEditProject()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data_obj_id", project.get_id());
                    ActivityNavigator.startActivityWithExtras(EntryDetailActivity.this,
                            ProjectDetailActivity.class, bundle);
                }
                break;
            case R.id.followers_view_3b5:
                openFollowerManager();
                break;
            case R.id.note_container:
                if (entry == null) {
                    break;
                }
                // Opens the note editor for this entry, with editing allowed only under UPDATE
                // permission and markdown mode taken from the note view. The result comes back as
                // request 8087.
                Bundle bundle = new Bundle();
                bundle.putString("object_id", entryId);
                bundle.putInt("object_type", 2);
                bundle.putString("content", entry.getNote());
                bundle.putBoolean("enable_edit", permissionChecker.isAllowed(EntryAction.UPDATE));
                bundle.putBoolean("enable_md", noteView.isEditable());
                ActivityNavigator.startActivityForResultWithExtras(EntryDetailActivity.this, NoteActivity.class, 8087, bundle);
                break;
                default:
        }
    }

    /**
     * Reacts only when the keyboard opened for the comment input, not for the title or amount
     * fields.
     */
    @Override
    public void onShown(int softKeyboardVisibleHeight) {
        if (commentSendView.inputEditText.hasFocus()) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            shadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // In edit mode the home button discards the edit instead of leaving the screen.
                if (editMode) {
                    exitEditMode(true);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.menu_done:
                exitEditMode(false);
                break;
            case R.id.view_entry_detail_activity_67b:
                openEditActivity();
                break;
            case R.id.view_entry_detail_activity_66c:
                // The destructive and state-changing items go through a confirmation dialog;
                // favourite and cancel-favourite act at once.
                DialogUtils.showConfirmDialog(this, getString(R.string.label_task_event_list_fragment_1046), this::moveToRecycleBin);
                break;
            case R.id.view_entry_detail_activity_66d:
                DialogUtils.showConfirmDialog(this, getString(R.string.label_entry_detail_activity_130c), this::restoreFromRecycleBin);
                break;
            case R.id.view_entry_detail_activity_67e:
                presenter.setFavorite(entryId);
                break;
            case R.id.view_entry_detail_activity_66e:
                presenter.cancelFavorite(entryId);
                break;
            case R.id.view_entry_detail_activity_681:
                // Opening the project from the menu replaces this screen instead of stacking on
                // top of it.
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", project.get_id());
                ActivityNavigator.startActivityWithExtrasAndFinish(EntryDetailActivity.this, ProjectDetailActivity.class, bundle);
                break;
            case R.id.view_entry_detail_activity_678:
                DialogUtils.showConfirmDialog(this, getString(R.string.label_entry_detail_activity_116f), this::deleteEntry);
                break;
            default:
        }
        // Every branch also reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each invalidateOptionsMenu. In the error state the menu is emptied; otherwise the
     * items are re-filtered by permission.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (errorState) {
            menu.clear();
        } else {
            updateMenuItems(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The same grayscale-dependent menu choice as updateToolbarMenu's read mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                ? R.menu.menu_entry_detail_activity_1a
                : R.menu.menu_entry_detail_activity, menu);
        updateMenuItems(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items from other groups return false so other handlers can take them. A row without an
        // activity is consumed silently.
        if (item.getGroupId() != R.id.view_entry_detail_activity_1e3) {
            return false;
        }

        ContextMenuRecyclerView.RecyclerContextMenuInfo info =
                (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) {
            return true;
        }

        switch (item.getItemId()) {
            case R.id.view_entry_detail_activity_678:
                DialogUtils.showConfirmDialog(this, getString(R.string.label_activity_comment_fragment_80f),
                        isDelete -> deleteActivity(activity, isDelete));
                break;
            case R.id.view_entry_detail_activity_674:
                // Records an analytics event, then opens task creation pre-filled with the comment
                // text; request 1003 offers to open the new task.
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_entry_detail_activity_432)
                        .putResource(R.string.a_eprop_control, R.string.a_control_comment)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_chat_fragment_factory_40e)
                        .track(R.string.a_event_add_content);
                DeepLinkHandler.startAddTaskFromActivity(this, activity.getContent().getComment(),
                        project, 1003);
                break;
            case R.id.view_entry_detail_activity_670:
                activityPresenter.copyActivity(this, activity);
                break;
            case R.id.view_entry_detail_activity_67b:
                // The edit dialog is pre-filled with the comment and the cursor placed at its end.
                // Confirming goes through editActivityComment.
                View dialogView = LayoutInflater.from(this).inflate(com.lanvaza.account.R.layout.dialog_edittext, null);
                final EditText editText = (EditText) dialogView.findViewById(com.lanvaza.account.R.id.editText);
                editText.setText(activity.getContent().getComment());
                editText.setSelection(activity.getContent().getComment().length());
                DialogUtils.showTitledViewDialog(this, R.string.text_activity_comment_fragment_60f, dialogView, (dialog, which) -> editActivityComment(editText, activity, dialog, which));
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * A menu appears only for linked-object activities and comment activities. Linked rows keep
     * only copy. For comments, delete and edit follow the activity permission checker, and delete
     * is also hidden for an archived entry. Voice messages cannot be edited, copied or turned into
     * tasks, and attachment-only comments cannot be copied or turned into tasks.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, final View v, ContextMenu.ContextMenuInfo menuInfo) {
        ContextMenuRecyclerView.RecyclerContextMenuInfo info =
                (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
        if (info == null) {
            return;
        }
        Activity activity = adapter.getActivityAt(info.position);
        if (activity == null) {
            return;
        }
        boolean isLinked = ActivityRepository.isLinkedCreatedAction(activity);
        boolean isVoiceMsg = ActivityRepository.hasVoiceContent(activity);
        if (isLinked || activity.getAction().contains("activity.comment")) {
            getMenuInflater().inflate(R.menu.menu_task_file_fragment, menu);
            MenuItem deleteMenuItem = menu.findItem(R.id.view_entry_detail_activity_678);
            MenuItem copyMenuItem = menu.findItem(R.id.view_entry_detail_activity_670);
            MenuItem editMenuItem = menu.findItem(R.id.view_entry_detail_activity_67b);
            MenuItem createTaskMenuItem = menu.findItem(R.id.view_entry_detail_activity_674);
            if (isLinked) {
                deleteMenuItem.setVisible(false);
                editMenuItem.setVisible(false);
                createTaskMenuItem.setVisible(false);
            } else {
                // A separate checker is built for each long-press because activity permissions
                // depend on the activity's own data, not on the entry.
                ActivityPermissionChecker permissionChecker =
                        new ActivityPermissionChecker(presenter.getUserId());
                permissionChecker.setActivity(activity);
                permissionChecker.setProject(project);
                deleteMenuItem.setVisible(permissionChecker.checkPermission(ActivityAction.DELETE)
                        && !entry.isArchived());
                editMenuItem.setVisible(!isVoiceMsg && permissionChecker.checkPermission(ActivityAction.UPDATE));
                copyMenuItem.setVisible(!activity.onlyContainAttachment() && !isVoiceMsg);
                createTaskMenuItem.setVisible(!activity.onlyContainAttachment() && !isVoiceMsg);
            }
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    /**
     * Removes all pending handler posts, including the delayed note-hint check from
     * setNoteContent, so none of them runs after destruction. The singleton is released here to
     * match the acquire in onCreate.
     */
    @Override
    protected void onDestroy() {
        relationPresenter.unbind();
        commentSendView.clearAttachments();
        recyclerView.removeOnScrollListener(scrollListener);
        lifecycleHelper.release();
        if (recyclerView.getHandler() != null) recyclerView.getHandler().removeCallbacksAndMessages(null);
        if (hintView.getHandler() != null) hintView.getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscriptions made here end at the coming pause. refreshEntryIfNeeded then handles
        // any HiddenEvent received while the screen was in the background.
        registerEventHandlers(CustomLifecycle.Event.ON_PAUSE);
        refreshEntryIfNeeded();
        // Only the first resume after a launch with "isComment" opens the keyboard on the comment
        // input; every other resume keeps it hidden.
        if (openCommentOnStart) {
            findViewById(R.id.view_entry_detail_activity_1e6).requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            openCommentOnStart = false;
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onBackPressed() {
        // Back first pops fragments. Only with an empty back stack is the notification marked read
        // and the screen finished. Delete and other close paths call this too.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            markNotificationRead();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled child screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 514) {
                String newVisible = data.getStringExtra("visible");
                UserCollectionData members = (UserCollectionData) data
                        .getSerializableExtra("selected_members");
                if (permissionChecker != null && entry != null) {
                    // Followers are sent as updated only when the user may update them and the
                    // visibility actually changed. The visibility extra must be non-null for
                    // equals.
                    boolean updateFollower = permissionChecker.isAllowed(EntryAction.UPDATE_FOLLOWER)
                            && !newVisible.equals(entry.getVisible());
                    presenter.updateEntryInfo(entryId, updateFollower, newVisible, members);
                }
            } else if (requestCode == 1000) {
                // The assignment inside the condition also stores the picked category, which
                // onEntryUpdated later uses for the label.
                if (data != null && entry != null
                        && (category = (EntryCategory) data.getSerializableExtra("category_object")) != null) {
                    presenter.updateEntryTitle(entryId, entry.getContent(), entry.getAmount(), entry.getNote(), category.get_id());
                }
            } else if (requestCode == 1001) {
                if (data != null && entry != null) {
                    String[] tags = data.getStringArrayExtra("selected_tag_id");
                    presenter.updateTags(entry.get_id(), tags);
                }
            } else if (requestCode == 8087) {
                // The note result is applied locally without a server call here. It needs both
                // data and entry to be present.
                String noteContent = data.getStringExtra("content");
                entry.setNote(noteContent);
                setNoteContent(noteContent);
            } else if (requestCode == 1002) {
                // The edited entry from the edit screen replaces the field; a null entry makes
                // showEntryArchive treat it as a fatal error.
                showEntryArchive(entry = (Entry) data.getSerializableExtra("data_obj"));
            } else if (requestCode == 1003) {
                Snackbar.make(keyBoardLayout, R.string.text_entry_detail_activity_6eb, Snackbar.LENGTH_LONG)
                        .setAction(R.string.text_task_file_fragment_b23, (v) -> openTaskDetail(data, v))
                        .show();
            } else if (requestCode == 14) {
                // Each single object type records its own analytics type before creating a link. A
                // list of objects creates one link per element without an analytics event.
                Serializable obj = data.getSerializableExtra("data_obj");
                Analytics.EventBuilder builder = Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_segment, R.string.text_entry_detail_activity_49e)
                        .putResource(R.string.a_eprop_control, R.string.a_control_input_bar);
                if (obj instanceof Task) {
                    builder.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c).track(R.string.a_event_added_content);
                    Task task = (Task) obj;
                    activityPresenter.createLink(task.get_id(), "task");
                } else if (obj instanceof Event) {
                    builder.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e5).track(R.string.a_event_added_content);
                    Event event = (Event) obj;
                    activityPresenter.createLink(event.get_id(), "event");
                } else if (obj instanceof Post) {
                    builder.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_504).track(R.string.a_event_added_content);
                    Post post = (Post) obj;
                    activityPresenter.createLink(post.get_id(), "post");
                } else if (obj instanceof Work) {
                    builder.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).track(R.string.a_event_added_content);
                    Work work = (Work) obj;
                    activityPresenter.createLink(work.get_id(), "work");
                } else if (obj instanceof ArrayList) {
                    ArrayList<TbObject> linkedObjects = (ArrayList<TbObject>) obj;
                    for (TbObject linkedObject : linkedObjects) {
                        activityPresenter.createLink(linkedObject.id, linkedObject.type);
                    }
                }
            } else if (requestCode == 2203) {
                // The picked member gets a mention hint with the task bound type, is registered as
                // a mention, and has its name appended to the draft.
                MentionShowInfo member = (MentionShowInfo) data.getSerializableExtra("member");
                if (member != null) {
                    mentionController.showMentionHint(member, BoundToObjectType.task.toString());
                    mentionController.addMention(member);
                    commentSendView.appendDraft(member.getName() + " ");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
