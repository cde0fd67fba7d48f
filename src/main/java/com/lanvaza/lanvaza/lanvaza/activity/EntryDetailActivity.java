/*
 * Shows one expense or income entry above its activity and comment stream, and lets the user like,
 * favorite, archive, delete and edit it. onCreate binds views, subscribes to the app event bus,
 * builds two header views and the comments adapter, then asks EntryPresenter for the entry and
 * ActivityPresenter for the first page of activities. onGetEntrySuccess stores the entry and
 * requests its project, tags, category and members. onGetProjectSuccess builds the permissions
 * that decide which controls and menu items are enabled. Picker screens report back through
 * onActivityResult by request code, their changes go through the presenter, and the success
 * callbacks patch the held entry and views. Title editing and scroll position switch the toolbar
 * between the normal menu and a done menu.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.network.NetworkErrors;
import com.lanvaza.lanvaza.constant.ObjectType;
import com.lanvaza.lanvaza.service.WorkService;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.response.FavoriteData;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.client.response.UpdateTagResponse;
import com.lanvaza.lanvaza.listener.EntryView;
import com.lanvaza.lanvaza.listener.NoteView;
import com.lanvaza.lanvaza.model.Activity;
import com.lanvaza.lanvaza.model.Entry;
import com.lanvaza.lanvaza.model.EntryCategory;
import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.model.Tag;
import com.lanvaza.lanvaza.model.User;
import com.lanvaza.lanvaza.presenter.ActivityPresenter;
import com.lanvaza.lanvaza.presenter.EntryPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.helper.EventBus;
import com.lanvaza.lanvaza.lanvaza.helper.ProjectConfig;
import com.lanvaza.lanvaza.lanvaza.helper.TagLayoutBinder;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioProgressEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioRecordStartEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioResetEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.EntryUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.helper.permission.CommentPermission;
import com.lanvaza.lanvaza.lanvaza.helper.permission.EntryPermission;
import com.lanvaza.lanvaza.lanvaza.helper.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentActionListener;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentsWithHeaderAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.ConfirmCallback;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.DateTimeDialogs;
import com.lanvaza.lanvaza.util.DateUtils;
import com.lanvaza.lanvaza.util.StringUtils;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView.RecyclerContextMenuInfo;
import com.lanvaza.lanvaza.widget.SoftKeyboardListener;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.CommentInputTouchListener;
import com.lanvaza.lanvaza.widget.comment_send_view.CommentSendListener;
import com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView;
import com.umeng.analytics.MobclickAgent;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the view for both presenters (NoteView and EntryView callbacks), as the adapter's action
 * listener, as the comment bar's send listener and as the root layout's keyboard listener.
 */
public class EntryDetailActivity extends BaseActivity implements View.OnClickListener, NoteView, EntryView, CommentActionListener, CommentSendListener, SoftKeyboardListener {
    @InjectView(R.id.entry_detail_recycler)
    ContextMenuRecyclerView entryDetailRecycler;
    EntryPresenter entryPresenter;
    ActivityPresenter activityPresenter;
    /**
     * Null until onGetEntrySuccess, so most callbacks and click handlers check it before use.
     */
    Entry entry;
    /**
     * Read from the intent extra data_obj_id in initData and used as the key for every presenter
     * request.
     */
    String entryId;
    /**
     * Read once in onResume to focus the comment input with the keyboard up, then cleared so later
     * resumes hide the keyboard instead.
     */
    private boolean isCommentIntent;
    /**
     * Set when an EntryUpdateEvent arrives and consumed by refreshActivities on the next onResume.
     */
    private boolean needsRefresh;
    /**
     * Holds one of two intent category strings, or null. onBackPressed uses it to choose between
     * going to HomeActivity and returning a result.
     */
    private String entryFrom;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.shadow)
    View shadow;
    @InjectView(R.id.comment_send_view)
    NormalCommentSendView commentSendView;
    @InjectView(R.id.voice_tip_layout)
    VoiceTipLayout voiceTipLayout;
    @InjectView(R.id.rootLayout)
    KeyBoardLayout keyBoardLayout;
    /**
     * These header widgets are not injected. initViews finds them inside the two header layouts it
     * inflates for the adapter.
     */
    private RelativeLayout archivedLayout;
    EditText titleEdit;
    private TextView amountText, typeText, categoryText,
            timeText;
    private InvolverView involverView;
    private View likeLayout, tagLayout;
    TBRichTextView noteView;
    View showAllView;

    /**
     * Member objects resolved from the entry's involve-member ids against members.
     * showMentionDialog also adds pending mentioned members to it until the user joins or cancels.
     */
    private ArrayList<Member> involvers;
    private ArrayList<Tag> tags;
    /**
     * Each onGetMembersSuccess appends to this list without clearing it first.
     */
    private ArrayList<Member> members;
    /**
     * Built in initData from only the current user's id and name. It is added as an involver by
     * the join button.
     */
    private Member currentMember;
    private RelativeLayout noteLayout;
    private ProjectConfig projectHeader;
    private CommentsWithHeaderAdapter adapter;
    private MenuItem likeMenuItem;
    /**
     * Mentioned members that showMentionDialog added to involvers ahead of the user's choice, kept
     * so the join and cancel clicks can take them back out.
     */
    private ArrayList<Member> pendingMembers;
    /**
     * Null until onGetProjectSuccess. The comment context menu passes it to CommentPermission.
     */
    private PermissionChecker rolePermissions;
    private EntryPermission entryPermission;
    private Project project;
    /**
     * Replaced each time showMentionDialog builds a dialog. The join and cancel clicks dismiss the
     * current one.
     */
    private Dialog addInvolverDialog;
    /**
     * Created in subscribeEvents and unsubscribed in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_detail);
        // Injection has to come first because initViews configures the injected toolbar, recycler
        // and comment bar.
        ButterKnife.inject(this);

        subscribeEvents();
        // initViews runs before initData, so the header widgets and the adapter exist before any
        // presenter callback writes to them.
        initViews();
        initData();
    }

    private void subscribeEvents() {
        // Any EntryUpdateEvent on the rx bus only raises a flag. The reload itself waits for the
        // next onResume, so an update posted from another screen is fetched when this screen
        // returns to the front.
        Subscription subscription = EventBus.getBus().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if(event instanceof EntryUpdateEvent) {
                    needsRefresh = true;
                }
            }
        }, new Action1<Throwable>() {
            // Passing an error action keeps RxJava from throwing OnErrorNotImplementedException
            // when the stream fails.
            @Override
            public void call(Throwable throwable) {
                // errors on the event stream are ignored
            }
        });
        subscriptions = new rx.subscriptions.CompositeSubscription();
        subscriptions.add(subscription);
    }

    /**
     * Sets up the empty lists and the presenters, reads the intent, and starts the two loads that
     * drive the rest of the screen.
     */
    private void initData() {
        entryPresenter = new EntryPresenter(this);
        User user = entryPresenter.getCurrentUser();

        currentMember = new Member();
        currentMember.set_id(user.get_id());
        currentMember.setName(user.getName());
        members = new ArrayList<>();
        involvers = new ArrayList<>();
        pendingMembers = new ArrayList<>();
        tags = new ArrayList<>();
        if (getIntent().getCategories() != null) {
            if (getIntent().getCategories().contains("category_me_widgets")) {
                entryFrom = "category_me_widgets";
            }
        }
        // A true isComment extra opens the screen ready for commenting. See onResume.
        isCommentIntent = getIntent().getBooleanExtra("isComment", false);
        entryId = getIntent().getStringExtra("data_obj_id");
        // When an intent carries both categories, category_me_widgets wins because it is checked
        // first.
        if (getIntent().getCategories() != null) {
            if (getIntent().getCategories().contains("category_me_widgets")) {
                entryFrom = "category_me_widgets";
            } else if (getIntent().getCategories().contains("category_entry")) {
                entryFrom = "category_entry";
            }
        }
        activityPresenter = new ActivityPresenter(this, entryId);
        // Starts with only the user id. setRolePermissions and setEntry are added in
        // onGetProjectSuccess, before any canEdit or canDelete check in that method.
        entryPermission = new EntryPermission(entryPresenter.getCurrentUserId());
        entryPresenter.getEntry(entryId);
        // A null date asks for the newest page. onGetActivitiesSuccess treats a null lastDate as a
        // first load and replaces the list.
        activityPresenter.getActivities(entryId, ObjectType.entry.toString(), null, false);
    }

    @Override
    public void onGetProjectSuccess(Project project) {
        if(project==null||entry==null) return;
        this.project = project;
        projectHeader = new ProjectConfig(project);
        noteView.setMarkdownEnabled(projectHeader.isMarkdownEnabled());
        // Rebuilds the options menu, because updateMenuItems leaves item visibility alone until
        // both entry and project are set.
        invalidateOptionsMenu();
        // Copies the role's permission array into a new list for the checker.
        this.rolePermissions = new PermissionChecker(new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));

        entryPermission.setRolePermissions(rolePermissions);
        entryPermission.setEntry(entry);
        // Gives the comment bar the project, its default collection id and the entry's type and
        // id, so that sent comments are attached to this entry.
        commentSendView.setArguments(project, project.get_defaultCollectionId(),
                ObjectType.entry.toString(), entryId);

        // The like state is requested only at this point. onGetLikeSuccess writes into entry
        // without a null check, and entry is already set here.
        entryPresenter.getLike(entryId);
        archivedLayout.setVisibility(entry.isArchived() ? View.VISIBLE : View.GONE);
        titleEdit.setText(entry.getContent());
        timeText.setEnabled(entryPermission.canEdit());
        categoryText.setEnabled(entryPermission.canEdit());
        titleEdit.setEnabled(entryPermission.canEdit());
        // The note area stays clickable for users who cannot edit, as long as there is a note to
        // read.
        noteLayout.setEnabled(entryPermission.canEdit()||StringUtils.isNotEmpty(entry.getNote()));
        // Refreshes the list now that the entry and project are loaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetProjectFailed() {

    }

    @Override
    public void onGetEntrySuccess(Entry entry) {
        if(entry==null) return;
        this.entry = entry;
        entryPresenter.getProject(entry.get_projectId());
        entryPresenter.getTags(entry.get_projectId());
        entryPresenter.getEntryCategory(entry.get_entryCategoryId(),entry.get_projectId());
        entryPresenter.getMembers(entry.get_projectId());
    }

    @Override
    public void onGetEntryFailed(Throwable throwable) {
        // The failure is passed back to the caller in the result intent only when NetworkErrors
        // says it should be reported. The screen closes either way.
        if (NetworkErrors.shouldReport(throwable)) {
            Intent intent = new Intent();
            intent.putExtra("throwable", throwable);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onGetTagsSuccess(List<Tag> tags) {
        if(tags==null) return;
        this.tags.clear();
        for(Tag tag:tags){
            this.tags.add(tag);
        }
        refreshTags();
    }

    @Override
    public void onGetTagsFailed() {

    }

    /**
     * Set only when the user picks a category in onActivityResult. exitEditMode and
     * onUpdateEntrySuccess prefer it over the entry's stored category id. onGetCategorySuccess
     * does not set it.
     */
    private EntryCategory category;

    @Override
    public void onGetCategorySuccess(EntryCategory category) {
        if(entry!=null&&category!=null) {
            // The title is applied only when the response matches the entry's current category id,
            // so a response for any other category changes nothing.
            if (entry.get_entryCategoryId().equals(category.get_id())) {
                categoryText.setText(category.getTitle());
            }
        }
    }

    @Override
    public void onGetCategoryFailed() {

    }

    @Override
    public void onGetMembersSuccess(List<Member> members) {
        // A null or empty response leaves the list unchanged. Null elements are skipped.
        if(members==null||members.isEmpty()) return;
        for(Member member: members){
            if(member!=null) this.members.add(member);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMembersFailed() {

    }

    @Override
    public void onGetLikeSuccess(LikeData data) {
        if(data!=null) {
            entry.setLike(data.isLike());
            entry.setLikesCount(data.getLikesCount());
            entry.setLikesGroup(data.getLikesGroup());
            TagLayoutBinder.bindLikes(this, likeLayout, data, this);
        }
    }

    @Override
    public void onGetLikeFailed() {

    }

    private void refreshTags() {
        // Copies the entry's tag ids into an array and binds them to tagLayout, using the
        // project's tag list loaded in onGetTagsSuccess.
        if(entry!=null) {
            String[] objTag = new String[entry.getTagIds().size()];
            entry.getTagIds().toArray(objTag);
            TagLayoutBinder.bindTags(tagLayout, objTag, tags, this, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // On the first call entry and project are usually still null, so updateMenuItems returns
        // early and the items keep their menu-resource defaults.
        getMenuInflater().inflate(R.menu.menu_task_detail, menu);
        updateMenuItems(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers with the otto bus that delivers the audio events handled by the @Subscribe
        // methods below. onPause unregisters it.
        com.lanvaza.bus.EventBus.register(this);
        refreshActivities();
        commentSendView.onHostResume();
        if (activityPresenter != null) {
            activityPresenter.register(this);
        }
        if (isCommentIntent) {
            // Focuses the comment input and asks for the keyboard to show, then clears the flag so
            // that this happens once per launch.
            findViewById(R.id.comment_input).requestFocus();
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            isCommentIntent = false;
        }else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void refreshActivities() {
        // Clears the flag before reloading, so one EntryUpdateEvent causes one reload of the
        // newest page.
        if (needsRefresh) {
            needsRefresh = false;
            activityPresenter.getActivities(entryId, ObjectType.entry.toString(), null, false);
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: pauses the comment bar and unregisters from both buses.
        super.onPause();
        commentSendView.onHostPause();
        com.lanvaza.bus.EventBus.unregister(this);
        activityPresenter.unregister(this);
    }

    @Override
    protected void onDestroy() {
        commentSendView.onHostDestroy();
        entryDetailRecycler.removeOnScrollListener(scrollListener);
        subscriptions.unsubscribe();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first. Otherwise, a screen opened from a widget
        // or entry category returns to HomeActivity with the same category, and any other launch
        // finishes with RESULT_OK.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if ("category_me_widgets".equals(entryFrom)||"category_entry".equals(entryFrom)) {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addCategory(entryFrom);
                startActivity(intent);
                finish();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Looks up the items and stores the like item every time it runs, for the options menu and for
     * the toolbar menu that updateToolbar inflates. Visibility changes only once entry and project
     * are both loaded.
     */
    private void updateMenuItems(Menu menu) {
        MenuItem editItem = menu.findItem(R.id.menu_edit);
        MenuItem deleteItem = menu.findItem(R.id.menu_delete);
        likeMenuItem = menu.findItem(R.id.menu_like);
        MenuItem favoriteItem = menu.findItem(R.id.menu_favorite);
        MenuItem cancelFavoriteItem = menu.findItem(R.id.menu_cancel_favorite);
        MenuItem archiveItem = menu.findItem(R.id.menu_archive);
        MenuItem cancelArchiveItem = menu.findItem(R.id.menu_cancel_archive);
        if (entry == null || project == null) return;
        // The edit item is always hidden. Title editing happens inline through titleEdit instead.
        editItem.setVisible(false);
        deleteItem.setVisible(entryPermission.canDelete());
        // Without archive permission both archive items are hidden. With it, exactly one shows,
        // picked by the entry's archived flag.
        if(entryPermission.canArchive()) {
            archiveItem.setVisible(!entry.isArchived());
            cancelArchiveItem.setVisible(entry.isArchived());
        }else{
            archiveItem.setVisible(false);
            cancelArchiveItem.setVisible(false);
        }
        // Exactly one of the favorite pair is visible, picked by the entry's current favorite
        // flag.
        cancelFavoriteItem.setVisible(entry.isFavorite());
        favoriteItem.setVisible(!entry.isFavorite());

        if (likeMenuItem != null) {
            if (entryPermission.canLike()) {
                // The icon reflects the current like state. Users without like permission get no
                // like item at all.
                likeMenuItem.setIcon(entry.isLike() ? R.drawable.ic_like_active : R.drawable.ic_like);
            }else {
                likeMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isEditingTitle) {
                    exitEditMode(true);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.menu_done:
                exitEditMode(false);
                break;
            case R.id.menu_delete:
                // Delete needs confirmation, and only a confirmed dialog sends the request.
                ConfirmDialogs.showConfirm(EntryDetailActivity.this,
                        getString(R.string.confirm_delete),new ConfirmCallback(){

                            @Override
                            public void onResult(boolean success) {
                                if(success) {
                                    entryPresenter.delete(entryId);
                                }
                            }
                        });
                break;
            case R.id.menu_like:
                // The item is disabled while the request runs. The like and unlike success and
                // failure callbacks enable it again.
                likeMenuItem.setEnabled(false);
                if(entry!=null){
                    // Toggles based on the held like flag: a liked entry gets an unlike request,
                    // anything else a like request.
                    if(entry.isLike()) {
                        entryPresenter.unlike(entryId);
                    }else {
                        entryPresenter.like(entryId);
                    }
                }
                break;
            case R.id.menu_favorite:
                entryPresenter.favorite(entryId);
                break;
            case R.id.menu_cancel_favorite:
                entryPresenter.cancelFavorite(entryId);
                break;
            case R.id.menu_archive:
                // Archive asks for confirmation first. Unarchive below is sent at once.
                ConfirmDialogs.showConfirm(EntryDetailActivity.this,
                        getString(R.string.confirm_archive),new ConfirmCallback(){

                            @Override
                            public void onResult(boolean success) {
                                if(success) {
                                    entryPresenter.archive(entryId);
                                }
                            }
                        });
                break;
            case R.id.menu_cancel_archive:
                entryPresenter.unarchive(entryId);
                break;
        }
        // The call to super happens after every case, including the ones above that have handled
        // the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFavoriteSuccess(FavoriteData data) {
        MainApp.showToastRes(R.string.favorite_suc);
        if(entry!=null&&data!=null) {
            entry.setFavorite(data.isFavorite());
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onFavoriteFailed() {
        MainApp.showToastRes(R.string.favorite_failed);
    }

    @Override
    public void onCancelFavoriteSuccess(FavoriteData data) {
        MainApp.showToastRes(R.string.cancel_favorite_suc);
        if(entry!=null&&data!=null) {
            entry.setFavorite(data.isFavorite());
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onCancelFavoriteFailed() {
        MainApp.showToastRes(R.string.cancel_favorite_failed);
    }

    @Override
    public void onLikeSuccess(LikeData data) {
        if (likeMenuItem != null){
            likeMenuItem.setEnabled(true);
            likeMenuItem.setIcon(R.drawable.ic_like_active);
        }
        MainApp.showToastRes(R.string.like_suc);
        if(entry!=null&&data!=null) {
            entry.setLike(data.isLike());
            entry.setLikesCount(data.getLikesCount());
            entry.setLikesGroup(data.getLikesGroup());
            TagLayoutBinder.bindLikes(this, likeLayout, data, this);
        }
    }

    @Override
    public void onLikeFailed() {
        if (likeMenuItem != null) likeMenuItem.setEnabled(true);
        MainApp.showToastRes(R.string.like_failed);
    }

    @Override
    public void onUnlikeSuccess(LikeData data) {
        if (likeMenuItem != null){
            likeMenuItem.setEnabled(true);
            likeMenuItem.setIcon(R.drawable.ic_like);
        }
        MainApp.showToastRes(R.string.unlike_suc);
        if(entry!=null&&data!=null) {
            entry.setLike(data.isLike());
            entry.setLikesCount(data.getLikesCount());
            entry.setLikesGroup(data.getLikesGroup());
            TagLayoutBinder.bindLikes(this, likeLayout, data, this);
        }
    }

    @Override
    public void onUnlikeFailed() {
        if (likeMenuItem != null) likeMenuItem.setEnabled(true);
        MainApp.showToastRes(R.string.unlike_failed);
    }

    @Override
    public void onUpdateInvolveMembersSuccess(Entry entry) {
        MainApp.showToastRes(R.string.update_involve_member_suc);
        if(entry!=null) {
            this.entry.setInvolveMembers(entry.getInvolveMembers());
            if(StringUtils.isNotEmpty(entry.getVisible()))
            this.entry.setVisible(entry.getVisible());
            updateInvolvers(this.entry);
            activityPresenter.getLatestActivities(
                    entryId, ObjectType.entry.toString(), adapter.getLastActivity().getCreated());
        }
    }

    @Override
    public void onUpdateInvolveMembersFailed() {
        MainApp.showToastRes(R.string.update_involve_member_failed);
    }

    @Override
    public void onDeleteSuccess(Entry entry) {
        MainApp.showToastRes(R.string.delete_entry_suc);
        setResult(RESULT_OK);
        EventBus.getBus().post(new ProjectUpdateEvent());
        onBackPressed();
    }

    @Override
    public void onDeleteFailed() {
        MainApp.showToastRes(R.string.delete_entry_failed);
    }

    @Override
    public void onArchiveSuccess(Entry entry) {
        MainApp.showToastRes(R.string.archive_success);
        onBackPressed();
    }


    @Override
    public void onArchiveFailed() {
        MainApp.showToastRes(R.string.archive_failed);
    }

    @Override
    public void onUnarchiveSuccess(Entry entry) {
        MainApp.showToastRes(R.string.unarchive_success);
        if(this.entry!=null&&entry!=null) {
            this.entry.setArchived(entry.isArchived());
            archivedLayout.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onUnarchiveFailed() {
        MainApp.showToastRes(R.string.unarchive_failed);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu info comes from ContextMenuRecyclerView as a RecyclerContextMenuInfo. Only
        // comment activities, whose action contains "activity.comment", get a menu.
        RecyclerContextMenuInfo projectMenuInfo = (RecyclerContextMenuInfo) menuInfo;
        // Returns without building a menu when no RecyclerContextMenuInfo was provided.
        if (projectMenuInfo == null) return;
        final Activity activity = adapter.getActivity(projectMenuInfo.position);
        if(activity==null)return;
        if (activity.getAction().contains("activity.comment")) {
            getMenuInflater().inflate(R.menu.menu_context_comment, menu);
            MenuItem deleteItem = menu.findItem(R.id.menu_delete);
            MenuItem clipItem = menu.findItem(R.id.menu_clip);
            MenuItem editItem = menu.findItem(R.id.menu_edit);

            // Comment rights depend on the role permissions from the project, the comment itself
            // and the current user id.
            CommentPermission commentPermission = new CommentPermission(rolePermissions, activity, entryPresenter.getCurrentUserId());
            deleteItem.setVisible(commentPermission.canDelete());
            editItem.setVisible(commentPermission.canEdit());
            // Copy is offered only when the comment has text. Edit is hidden for voice comments
            // even when permitted.
            if (StringUtils.isEmpty(activity.getContent().getComment())) clipItem.setVisible(false);
            if (activity.getContent().getVoice() != null) editItem.setVisible(false);

            // super runs only for comment rows, so other rows never show a menu.
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items from other groups return false so that other handlers can still process them.
        if (item.getGroupId() != R.id.comment_context_menu_group) {
            return false;
        }

        RecyclerContextMenuInfo projectMenuInfo = (RecyclerContextMenuInfo)
                item.getMenuInfo();
        // The row is looked up from the position stored in the menu info when the menu was built.
        final Activity activity = adapter.getActivity(projectMenuInfo.position);

        if (activity == null) return true;
        switch (item.getItemId()) {
            case R.id.menu_clip:
                activityPresenter.copyComment(EntryDetailActivity.this,
                        activity.getContent().getComment());
                break;
            case R.id.menu_edit:
                // The dialog's text field starts with the existing comment and the cursor at its
                // end.
                final View view = LayoutInflater.from(EntryDetailActivity.this).inflate(R.layout.dialog_edittext, null);
                final EditText text = (EditText) view.findViewById(R.id.editText);
                text.setText(activity.getContent().getComment());
                text.setSelection(activity.getContent().getComment().length());
                ConfirmDialogs.showEditDialog(EntryDetailActivity.this,
                        R.string.action_edit, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty edit is rejected with a toast and never sent.
                        if (StringUtils.isNotEmpty(text.getText().toString())) {
                            activityPresenter.editComment(activity.get_id(), text.getText().toString());
                        } else {
                            MainApp.showToastRes(R.string.comment_content_empty_tip);
                        }
                    }
                });
                break;
            case R.id.menu_delete:
                ConfirmDialogs.showConfirm(EntryDetailActivity.this,
                        getString(R.string.confirm_delete),new ConfirmCallback(){

                            @Override
                            public void onResult(boolean success) {
                                if(success) {
                                    activityPresenter.deleteComment(activity.get_id());
                                }
                            }
                        });
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    private void initViews() {
        // The toolbar becomes the action bar with a back arrow and no title. updateToolbar sets
        // the title later, once the list is scrolled.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        keyBoardLayout.setOnSoftKeyboardListener(this);
        entryDetailRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Both header layouts are inflated with the recycler as parent but not attached. This
        // gives them the right layout params, and the adapter places them as rows.
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_entry_detail_header, entryDetailRecycler, false);
        archivedLayout = (RelativeLayout) headerView.findViewById(R.id.archivedLayout);
        titleEdit = (EditText) headerView.findViewById(R.id.entry_title);
        titleEdit.setOnFocusChangeListener(titleFocusListener);

        typeText = (TextView) headerView.findViewById(R.id.entry_type);
        amountText = (TextView) headerView.findViewById(R.id.entry_amount);

        View headerView2 = LayoutInflater.from(this).inflate(R.layout.layout_entry_detail_header2, entryDetailRecycler, false);
        categoryText = (TextView) headerView2.findViewById(R.id.type_category);
        categoryText.setOnClickListener(this);
        timeText = (TextView) headerView2.findViewById(R.id.type_time);
        timeText.setOnClickListener(this);
        involverView = (InvolverView) headerView2.findViewById(R.id.involver_layout);
        involverView.setOnClickListener(this);
        noteView = (TBRichTextView) headerView2.findViewById(R.id.entry_note);
        showAllView = headerView2.findViewById(R.id.tv_show_all);
        noteLayout = (RelativeLayout) headerView2.findViewById(R.id.layout_note);
        // On any drag the comment bar collapses, and an in-progress title edit is dropped.
        // Returning false lets the recycler still handle the touch and scroll.
        entryDetailRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    commentSendView.collapseInput();
                    if (isInputFocused) {
                        exitEditMode(true);
                    }
                }
                return false;
            }
        });
        likeLayout = headerView2.findViewById(R.id.like_layout);
        tagLayout = headerView2.findViewById(R.id.tag_layout);
        tagLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);


        // The adapter gets both header views and reports header binding, paging, long clicks,
        // replies and links back through this activity.
        adapter = new CommentsWithHeaderAdapter(this, headerView, headerView2, this);
        entryDetailRecycler.setAdapter(adapter);
        entryDetailRecycler.setItemAnimator(new DefaultItemAnimator());
        // Registering lets onItemLongClick's openContextMenu reach onCreateContextMenu with a
        // RecyclerContextMenuInfo.
        registerForContextMenu(entryDetailRecycler);
        entryDetailRecycler.addOnScrollListener(scrollListener);

        commentSendView.setAttachWindowData(null, getSupportFragmentManager(), voiceTipLayout);
        commentSendView.setCommentSendListener(this);
        // Touching the comment input marks it active, so onKeyboardShown scrolls to the newest
        // comment. The title focus listener clears the mark.
        commentSendView.setOnTouchCommentInputListener(new CommentInputTouchListener() {
            @Override
            public void onTouchInput() {
                isCommentInputActive = true;
            }
        });
    }

    /**
     * Caches the layout manager on the first scroll. isScrolled is true once the item at position
     * 0 is no longer the first visible one, and the toolbar keeps the done menu while the title is
     * being edited.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager == null) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
            isScrolled = layoutManager.findFirstVisibleItemPosition() != 0;
            updateToolbar(!isEditingTitle);
        }
    };

    /**
     * isScrolled comes from the scroll listener. isInputFocused tracks title focus. isEditingTitle
     * is set on title focus and cleared in exitEditMode. isCommentInputActive marks a touch on the
     * comment input.
     */
    boolean isScrolled, isInputFocused, isEditingTitle, isCommentInputActive;
    /**
     * Runs on focus gain and focus loss alike. Either way it hides the comment bar and switches
     * the toolbar to the done menu, which stays until exitEditMode.
     */
    private final View.OnFocusChangeListener titleFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            isInputFocused = hasFocus;
            if (v.getId() == R.id.entry_title) {
                isEditingTitle = true;
                isCommentInputActive = false;
                titleEdit.setCursorVisible(true);
            }
            commentSendView.setVisibility(View.GONE);
            updateToolbar(false);
        }
    };

    /**
     * Re-inflates only when the wanted menu is not already present (checked by looking for
     * menu_like or menu_done), so scroll callbacks do not rebuild the menu each frame. Example:
     * scrolling down past the first row in normal mode keeps the menu, shows the shadow and sets
     * the title to the entry content.
     */
    private void updateToolbar(boolean showMenu) {
        if (showMenu) {
            if (toolbar.getMenu().findItem(R.id.menu_like) == null) {
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_task_detail);
                // The toolbar menu is refreshed like the options menu, which also makes
                // likeMenuItem point at this menu's item.
                updateMenuItems(toolbar.getMenu());
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            }
        } else {
            if (toolbar.getMenu().findItem(R.id.menu_done) == null) {
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_done_active);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
            }
        }
        if (isScrolled) {
            shadow.setVisibility(View.VISIBLE);
            toolbar.setTitle(entry != null ? entry.getContent() : "");
        } else {
            shadow.setVisibility(View.GONE);
            toolbar.setTitle("");
        }
    }

    /**
     * Cancelling only restores the normal toolbar and comment bar. Saving also sends updateEntry
     * when the trimmed title differs from the stored content, for example "Lunch " against "Lunch"
     * sends nothing. It keeps the existing amount, passes a null note, and uses the picked
     * category if any, otherwise the entry's own.
     */
    private void exitEditMode(boolean cancel) {
        hideKeyboard();
        isEditingTitle = false;
        isInputFocused = false;
        commentSendView.setVisibility(View.VISIBLE);
        updateToolbar(true);
        if (!cancel && entry != null) {
            String newTitle = titleEdit.getText().toString().trim();
            if (!TextUtils.equals(newTitle, entry.getContent())) {
                entryPresenter.updateEntry(entryId, newTitle, entry.getAmount(), null,
                        category != null ? category.get_id() : entry.get_entryCategoryId());
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window provides the same window token, so titleEdit's token hides the
        // keyboard no matter which field opened it.
        inputManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
    }

    /**
     * Called from onHeaderBound whenever the adapter binds a header, and does nothing until the
     * entry is loaded.
     */
    private void bindEntryDetails() {
        if(entry==null) return;
        typeText.setVisibility(View.VISIBLE);
        // A type of -1 is shown as spending. Any other value is shown as income.
        if (entry.getType() == -1) {
            typeText.setText(getResources().getString(R.string.entry_spending));
            typeText.setBackgroundResource(R.drawable.ic_entry_spend_bg);
        } else {
            typeText.setText(getResources().getString(R.string.entry_income));
            typeText.setBackgroundResource(R.drawable.ic_entry_income_bg);
        }
        // The amount string is shown as is after a yen sign, for example "12.50" becomes "¥12.50".
        amountText.setText(String.format("¥%s", entry.getAmount()));
        showNote(entry.getNote());

        involvers.clear();
        List<String> inveMemberIds = entry.getInvolveMembers();
        if (inveMemberIds != null) {
            // Ids that do not match a loaded member are dropped, so involvers can be shorter than
            // the id list until members arrive.
            for (String id : inveMemberIds) {
                Member member = WorkService.findMember(id, members);
                if (member != null) involvers.add(member);
            }
        }
        involverView.setInvolver(involvers);
        commentSendView.setInvolveMembers(involvers);

        if (entry.getDate() != null) {
            timeText.setText(DateUtils.format(entry.getDate(), this, true));
        } else {
            timeText.setText(getString(R.string.no_duedate_tip));
        }
        archivedLayout.setVisibility(entry.isArchived() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The comment bar sees every result first, whatever its code. The request codes below
        // match the startForResult calls in onClick and openInvolverPicker, and all are ignored
        // unless the result is RESULT_OK.
        commentSendView.handleActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // involve members picked
            if (requestCode == 514) {
                String visible = data.getStringExtra("visible");

                ArrayList<Member> selectedMembers =
                        (ArrayList<Member>) data
                                .getSerializableExtra("Selected_members");

                // Only member ids are sent to the server, so the picked Member objects are reduced
                // to their ids.
                ArrayList<String> followersToSave = new ArrayList<>();
                if (selectedMembers != null) {
                    for (int i = 0; i < selectedMembers.size(); i++) {
                        followersToSave.add(selectedMembers.get(i).get_id());
                    }
                }

                if (entryPermission != null && entry != null) {
                    // Visibility is sent as changed only if the user may change it and the picked
                    // value differs from the entry's.
                    boolean visibleChanged = entryPermission.canUpdateVisible() &&
                            !visible.equals(entry.getVisible());
                    entryPresenter.updateInvolveMembersAndVisible(entryId, visibleChanged, visible, followersToSave);
                }
            // entry category picked
            } else if (requestCode == 1000) {
                if (data != null && entry != null) {
                    // The picked category is kept in the field, so onUpdateEntrySuccess can show
                    // its title and later title saves keep it.
                    category = (EntryCategory)
                            data.getSerializableExtra("category_object");
                    if(category!=null)
                    entryPresenter.updateEntry(entryId, entry.getContent(), entry.getAmount(),
                            entry.getNote(), category.get_id());
                }
            // tags picked
            } else if (requestCode == 1001) {
                if (data != null && entry != null) {
                    String[] selectedIds = data.getStringArrayExtra("selected_tag_id");
                    // A missing array becomes an empty one, which sends a request with no tag ids.
                    if (selectedIds == null) selectedIds = new String[0];

                    UpdateTagRequest request = new UpdateTagRequest(selectedIds);

                    entryPresenter.updateTags(entry.get_id(), request);
                }
            // note edited
            } else if (requestCode == 8087) {
                // The edited note is stored and shown locally. This method sends no update request
                // for it.
                String note = data.getStringExtra("content");
                entry.setNote(note);
                showNote(note);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onUpdateTagsSuccess(UpdateTagResponse response) {
        // Converts the returned tag id array into the entry's list form, then rebinds the tag row.
        if(entry!=null&&response!=null&&response.getTagIds()!=null){
            List<String> tags = new ArrayList<>(response.getTagIds().length);
            Collections.addAll(tags, response.getTagIds());
            entry.setTagIds(tags);
            refreshTags();
        }
    }

    @Override
    public void onUpdateTagsFailed() {

    }

    @Override
    public void onClick(View v) {
        // One handler serves the header widgets and the join and cancel buttons of the mention
        // dialog.
        switch (v.getId()) {
            case R.id.layout_note:
                if (entry != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("object_id", entryId);
                    // NoteActivity gets the entry id, type code 2, the current note, and edit and
                    // markdown flags. Its result returns under request code 8087.
                    bundle.putInt("object_type", 2);
                    bundle.putString("content", entry.getNote());
                    bundle.putBoolean("enable_edit", entryPermission.canEdit());
                    bundle.putBoolean("enable_md", noteView.isMarkdownEnabled());
                    ActivityNavigator.startForResult(this, NoteActivity.class, 8087, bundle);
                }
                break;
            case R.id.tag_layout:
                if(entry!=null) {
                    String[] objTag = new String[entry.getTagIds().size()];
                    entry.getTagIds().toArray(objTag);
                    Bundle args = new Bundle();
                    // The tag picker gets the project and the current tag ids. Its result returns
                    // under 1001.
                    args.putSerializable("data_obj", project);
                    args.putStringArray("selected_tag_id", objTag);
                    ActivityNavigator.startForResult(EntryDetailActivity.this, TagDetailActivity.class, 1001, args);
                }
                break;
            case R.id.join:
                // The current user is added only if absent. involvers also holds the pending
                // mentioned members here, so the request covers the user, the earlier involvers
                // and everyone mentioned.
                if (!involvers.contains(currentMember)) {
                    involvers.add(currentMember);
                }
                List<String> membersId = new ArrayList<>();
                for (int i = 0; i < involvers.size(); i++) {
                    Member member = involvers.get(i);
                    membersId.add(member.get_id());
                }
                // Pending members are removed locally after their ids have been collected.
                // onUpdateInvolveMembersSuccess rebuilds the list from the server response.
                involvers.removeAll(pendingMembers);
                commentSendView.setInvolveMembers(involvers);
                entryPresenter.updateInvolveMembers(entryId, membersId);
                addInvolverDialog.dismiss();
                break;
            case R.id.cancel:
                // Cancelling only undoes the early add made in showMentionDialog. Nothing is sent.
                involvers.removeAll(pendingMembers);
                commentSendView.setInvolveMembers(involvers);
                addInvolverDialog.dismiss();
                break;
            case R.id.type_category:
                if (entry != null) {
                    Bundle categoryBundle = new Bundle();
                    categoryBundle.putString("project_id", entry.get_projectId());
                    categoryBundle.putString("category_id",
                            entry.get_entryCategoryId());
                    // The category picker gets the project, the current category and the entry's
                    // type. Its result returns under 1000.
                    categoryBundle.putInt("category_type", entry.getType());
                    ActivityNavigator.startForResult(this, EntryCategoryActivity.class,
                            1000, categoryBundle);
                }
                break;
            case R.id.type_time:
                if (entry != null) {
                    // An entry without a date gets no picker, because showDatePicker ignores null.
                    showDatePicker(entry.getDate());
                }
                break;
            case R.id.involver_layout:
                openInvolverPicker();
                break;
        }
    }
    
    /**
     * Records an analytics event, then opens the involver picker with the entry's visibility,
     * project id and current involvers. Its result returns under request code 514.
     */
    private void openInvolverPicker() {
        if (entry != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "entry");
            MobclickAgent.onEvent(this, "InvolveMember", map);
            Bundle bundle = new Bundle();
            bundle.putString("visible", entry.getVisible());
            bundle.putString("projectId", entry.get_projectId());
            bundle.putSerializable("Selected_members", involvers);
            ActivityNavigator.startForResult(this, InvolveFollowersActivity.class, 514, bundle);
        }
    }

    /**
     * Picking a day keeps the old time of day. An old time of exactly 00:00 gives a date-only
     * value. Example: an old time of 14:30 gives the picked day at 14:30, which then goes to
     * showTimePicker. Clearing only prints to standard output.
     */
    private void showDatePicker(final Date currentDate) {
        if (currentDate != null) {
            DateTimeDialogs.showDatePicker(this, currentDate,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
                                      int dayOfMonth) {
                            int hour = DateUtils.getField(currentDate, Calendar.HOUR_OF_DAY);
                            int minute = DateUtils.getField(currentDate, Calendar.MINUTE);
                            Date updateDate;
                            if (hour == 0 && minute == 0) {
                                updateDate = DateUtils.createDate(year, monthOfYear, dayOfMonth);
                            } else {
                                updateDate = DateUtils.createDateTime(year, monthOfYear, dayOfMonth, hour, minute);
                            }
                            showTimePicker(updateDate);
                        }
                    },
                    new com.lanvaza.util.widget.DateTimePickerDialog.OnClearDateListener() {
                        @Override
                        public void onClearDate() {
                            System.out.println("cancel");
                        }
                    }
            );
        }
    }

    /**
     * The picker starts at the old hour and minute. The chosen time is combined with the old year,
     * month and day, which are final so the listener can use them.
     */
    private void showTimePicker(Date oldDate) {
        if(oldDate!=null) {
            final int year = DateUtils.getField(oldDate, Calendar.YEAR);
            final int month = DateUtils.getField(oldDate, Calendar.MONTH);
            final int day = DateUtils.getField(oldDate, Calendar.DAY_OF_MONTH);
            int hour = DateUtils.getField(oldDate, Calendar.HOUR_OF_DAY);
            int minute = DateUtils.getField(oldDate, Calendar.MINUTE);

            DateTimeDialogs.showTimePicker(this, hour,
                    minute, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute,
                                      int second) {
                            Date updateDate = DateUtils.createDateTime(year, month, day, hourOfDay, minute);
                            // Example: keeping 14:30 on the same day builds a date equal to the
                            // entry's date, so nothing is sent.
                            if (!updateDate.equals(entry.getDate())) {//avoid duplicate request
                                entryPresenter.updateDate(entryId, updateDate);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onUpdateDateSuccess(Entry entry) {
        // Applies the server's date only when the held entry, the response and the response date
        // all exist.
        if(this.entry!=null&&entry != null&&entry.getDate()!=null) {
            this.entry.setDate(entry.getDate());
            timeText.setText(DateUtils.format(this.entry.getDate(),
                    this, true));
        }
    }

    @Override
    public void onUpdateDateFailed() {

    }

    @Override
    public void onUpdateEntrySuccess(Entry entry) {
        if (category != null) categoryText.setText(category.getTitle());

        if (entry != null&&this.entry!=null) {
            if (TextUtils.isEmpty(entry.getContent())) {
                titleEdit.setText(this.entry.getContent());
            } else {
                titleEdit.setText(entry.getContent());
            }
            if (TextUtils.isEmpty(entry.getAmount())) {
                amountText.setText(String.format("¥%s", this.entry.getAmount()));
            } else {
                amountText.setText(String.format("¥%s", entry.getAmount()));
            }
        }
    }

    @Override
    public void onUpdateEntryFailed() {

    }

    @Override
    public void onGetActivitiesFailed(int id) {

    }

    @Override
    public void onGetActivitiesSuccess(List<Activity> activities, Date lastDate, boolean loadBottom) {
        adapter.setShowLoading(false);
        if (loadBottom) {
            adapter.setActivities(activities);
            entryDetailRecycler.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            if (lastDate == null) {// first time load
                adapter.setActivities(activities);
            } else {// older activities
                adapter.addActivities(activities);
            }
        }
    }

    @Override
    public void onDeleteCommentSuccess(String activityId) {
        adapter.removeActivity(activityId);
    }

    @Override
    public void onEditCommentSuccess(String activityId, String comment) {
        adapter.updateComment(activityId, comment);
    }

    @Override
    public void onGetNewActivitiesSuccess(List<Activity> list) {
        //doNothing
    }

    /**
     * Resolves involvers the same way bindEntryDetails does: member ids not found in members are
     * left out.
     */
    public void updateInvolvers(Entry entryNew) {
        involvers.clear();
        List<String> memberIds = entryNew.getInvolveMembers();
        if (memberIds != null) {
            for (String id : memberIds) {
                Member member = WorkService.findMember(id, members);
                if (member != null) involvers.add(member);
            }
        }
        involverView.setInvolver(involvers);
        commentSendView.setInvolveMembers(involvers);
    }

    @Override
    public void onCommentSent(Activity activity, List<Member> mentionMembers) {
        adapter.addActivity(activity);
        entryDetailRecycler.scrollToPosition(adapter.getItemCount() - 1);
        showMentionDialog(mentionMembers);
    }

    public void showMentionDialog(List<Member> mentionMembers) {
        // A null list is replaced with an empty one, so the code below can loop and call size
        // safely.
        if (mentionMembers == null) mentionMembers = Collections.emptyList();
        String dialogContent;
        String mentionMembersNames = "";

        String actionText;
        String mentionType = getResources().getString(R.string.mention_task);

        // pendingMembers holds only the mentioned members who are not yet involvers and are not
        // the current user, so the join and cancel clicks take back out only the early add.
        pendingMembers.clear();
        for (Member mentioned : mentionMembers) {
            // Example: mentioning an involver A and a non-involver B puts only B in
            // pendingMembers. The current user never goes in.
            if (!involvers.contains(mentioned) && !currentMember.equals(mentioned)) pendingMembers.add(mentioned);
        }
        // This removes the current user from the list the caller passed in, so that list is
        // changed after the call.
        if (mentionMembers.contains(currentMember)) {
            mentionMembers.remove(currentMember);
        }
        for (Member mentionedMember : mentionMembers) {
            // Each name is followed by a space, for example "Ann Bob ". This exact string is later
            // found in the dialog text to make it bold.
            mentionMembersNames += mentionedMember.getName() + " ";
        }
        // For entries visible only to involvers, the text depends on how many others were
        // mentioned, and with none there is no dialog. Otherwise, a user who is not yet an
        // involver is offered to join with anyone mentioned, and a user who is already an involver
        // gets no dialog when nobody else was mentioned.
        if ("involves".equals(entry.getVisible())) {
            if (mentionMembers.size() == 0) {
                return;
            } else if (mentionMembers.size() == 1) {// visible == involves size ==
                // 1
                actionText = getResources().getString(
                        R.string.mention_add_him_as_followers);
                dialogContent = String.format(
                        getResources().getString(
                                R.string.mention__him_visible_for_followers),
                        mentionMembersNames, actionText, mentionType);
            } else {// visible == involves size > 1
                actionText = getResources().getString(
                        R.string.mention_add_them_as_followers);
                dialogContent = String.format(
                        getResources().getString(
                                R.string.mention_them_visible_for_followers),
                        mentionMembersNames, actionText, mentionType);
            }
        } else {
            if (!involvers.contains(currentMember)) {
                if (mentionMembers.size() == 0) {// visible != involves size ==
                    // 0
                    actionText = getResources().getString(
                            R.string.mention_add_yourself_as_followers);
                    dialogContent = String.format(
                            getResources().getString(R.string.mention_yourself),
                            actionText, mentionType);
                } else {// visible != involves size > 0
                    actionText = getResources().getString(
                            R.string.mention_add_you_as_followers);
                    dialogContent = String.format(
                            getResources().getString(
                                    R.string.mention_yourself_and_other),
                            mentionMembersNames, actionText, mentionType);
                }
            } else {
                if (mentionMembers.size() == 0) {
                    return;
                }
                if (mentionMembers.size() == 1) {// already involved, size == 1
                    actionText = getResources().getString(
                            R.string.mention_add_him_as_followers);
                    dialogContent = String.format(
                            getResources().getString(R.string.mention_him),
                            mentionMembersNames, actionText, mentionType);
                } else {// already involved, size > 1
                    actionText = getResources().getString(
                            R.string.mention_add_them_as_followers);
                    dialogContent = String.format(
                            getResources().getString(R.string.mention_them),
                            mentionMembersNames, actionText, mentionType);
                }
            }
        }
        // The early returns above happen before this line, so when no dialog is shown involvers
        // stays unchanged. From here on the join and cancel clicks decide whether the pending
        // members stay.
        involvers.addAll(pendingMembers);
        commentSendView.requestVoicePermissions();
        SpannableString spannableString = new SpannableString(dialogContent);
        // Bolds the first place the names string appears in the text, and then the action text.
        // Both offsets come from indexOf on the formatted content.
        if (StringUtils.isNotEmpty(mentionMembersNames)) {
            StyleSpan nameSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(nameSpan,
                    dialogContent.indexOf(mentionMembersNames),
                    dialogContent.indexOf(mentionMembersNames)
                            + mentionMembersNames.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        StyleSpan actionSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(actionSpan, dialogContent.indexOf(actionText),
                dialogContent.indexOf(actionText) + actionText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        View addInvolverDialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_add_involver, null);

        TextView content = (TextView) addInvolverDialogView
                .findViewById(R.id.content);
        content.setText(spannableString);
        TextView join = (TextView) addInvolverDialogView.findViewById(R.id.join);
        TextView cancel = (TextView) addInvolverDialogView
                .findViewById(R.id.cancel);
        join.setOnClickListener(this);
        cancel.setOnClickListener(this);
        addInvolverDialog = new Dialog(EntryDetailActivity.this,
                R.style.Dialog);
        addInvolverDialog.getWindow().setContentView(addInvolverDialogView);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = addInvolverDialog.getWindow()
                .getAttributes();
        // The dialog fills the display's width and sits at the bottom of the screen.
        lp.width = display.getWidth();
        addInvolverDialog.getWindow().setAttributes(lp);
        addInvolverDialog.getWindow().setGravity(Gravity.BOTTOM);
        addInvolverDialog.getWindow().setWindowAnimations(R.style.Dialog);
        addInvolverDialog.show();
    }

    @Override
    public void onHeaderBound(RecyclerView.ViewHolder vh) {
        bindEntryDetails();
    }

    @Override
    public void onHeaderRecycled(RecyclerView.ViewHolder vh) {
        //doNothing
    }

    @Override
    public void onLoadMore(Activity activity) {
        activityPresenter.getActivities(
                entryId, ObjectType.entry.toString(), activity.getCreated(), false);
    }

    @Override
    public void onItemLongClick(int position) {
        // Opens the context menu registered in initViews for this row, which leads to
        // onCreateContextMenu.
        entryDetailRecycler.openContextMenu(position);
    }

    @Override
    public void onReply(int position) {
        // The mention is built from the replied activity's creator name and creator id.
        Member member = new Member();
        member.setName(adapter.getActivity(position).getCreator().getName());
        member.set_id(adapter.getActivity(position).get_creatorId());
        commentSendView.addMention(member);
    }

    @Override
    public void onLinkClick(Activity.Link link) {
        if(link!=null) {
            TagLayoutBinder.openLink(this, link);
        }
    }

    @com.squareup.otto.Subscribe
    public void onAudioProgressChangeEvent(AudioProgressEvent event) {
        // Only the recycler's attached children are searched, so a voice row that is scrolled off
        // screen gets no update. The loop stops at the first row whose audio path equals the
        // event's activity id.
        int childCount = entryDetailRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = entryDetailRecycler.getChildAt(i);
            RecyclerView.ViewHolder holder = entryDetailRecycler.getChildViewHolder(view);
            if (holder != null) {
                if (holder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                    CommentsWithHeaderAdapter.ViewHolderVoiceMessage vh = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) holder;
                    if (event.activity.get_id().equals(vh.getAudioPath())) {
                        vh.updateProgress(
                                event.activity.getContent().getVoice().getProgressPercentage(),
                                event.activity.getContent().getVoice().getProgressSec()
                        );
                        break;
                    }
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onAudioResetEvent(AudioResetEvent event) {
        int childCount = entryDetailRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = entryDetailRecycler.getChildAt(i);
            RecyclerView.ViewHolder holder = entryDetailRecycler.getChildViewHolder(view);
            if (holder != null) {
                if (holder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                    CommentsWithHeaderAdapter.ViewHolderVoiceMessage vh = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) holder;
                    if (event.activity.get_id().equals(vh.getAudioPath())) {
                        // A reset sets play state 1 and shows the voice's full duration instead of
                        // the elapsed seconds.
                        vh.setPlayState(1);
                        vh.updateProgress(
                                event.activity.getContent().getVoice().getProgressPercentage(),
                                event.activity.getContent().getVoice().getDuration()
                        );
                        break;
                    }
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onAudioRecordStartEvent(AudioRecordStartEvent event) {
        // A draft voice row is added while recording and scrolled into view. The stop event
        // removes it unless the recording was saved.
        adapter.addVoiceDraft();
        entryDetailRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }

    @com.squareup.otto.Subscribe
    public void onAudioRecordStopEvent(AudioRecordStopEvent event) {
        if (!event.saved) {
            adapter.removeVoiceDraft();
        }
    }

    @Override
    public void onKeyboardShown(int id) {
        // Scrolls to the newest comment and shows the compact toolbar only when the keyboard
        // opened for the comment input, not for the title.
        if (isCommentInputActive) {
            entryDetailRecycler.scrollToPosition(adapter.getItemCount() - 1);
            shadow.setVisibility(View.VISIBLE);
            toolbar.setTitle(entry != null ? entry.getContent() : "");
        }
    }

    @Override
    public void onKeyboardHidden() {

    }

    private void showNote(final String content) {
        // The show-all marker depends on whether the rendered note is truncated. The check is
        // posted on showAllView, so it runs on the UI thread after 1000 ms.
        noteView.setContent(content);
        // check after a delay, once the content has been rendered
        showAllView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAllView.setVisibility(noteView.isContentTruncated()? View.VISIBLE : View.GONE);
            }
        }, 1000);
    }

}
