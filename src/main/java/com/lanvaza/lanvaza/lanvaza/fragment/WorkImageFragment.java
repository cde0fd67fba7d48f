/*
 * Shows one work inside WorkDetailActivity as a RecyclerView: a header view holds the name, size,
 * thumbnail, project, followers, tags, links and likes, and the rows below are comment activities
 * from CommentsWithHeaderAdapter. onCreate restores the work and asks WorkPresenter for the
 * project, members, tags and work, and initViews asks ActivityPresenter for the comments; the
 * WorkView and NoteView callbacks here take the results. The loaded project yields the permission
 * objects that gate menu items, follower editing, tag setting and comment actions. Screens started
 * for edit, tags, followers, image replacement and preview report back through onActivityResult by
 * request code.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvaza.lanvaza.AppImageLoader;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.constant.ObjectType;
import com.lanvaza.lanvaza.service.WorkService;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.request.WorkRenameRequest;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.widget.NoteView;
import com.lanvaza.lanvaza.listener.WorkView;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.presenter.ActivityPresenter;
import com.lanvaza.lanvaza.presenter.WorkPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.logic.RxBus;
import com.lanvaza.lanvaza.lanvaza.logic.TagLayoutBinder;
import com.lanvaza.lanvaza.lanvaza.logic.event.AudioProgressEvent;
import com.lanvaza.lanvaza.common.event.AudioRecordStartEvent;
import com.lanvaza.lanvaza.common.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.AudioResetEvent;
import com.lanvaza.lanvaza.lanvaza.logic.event.ProjectRefreshEvent;
import com.lanvaza.lanvaza.lanvaza.logic.file.DownloadCallback2;
import com.lanvaza.lanvaza.lanvaza.logic.file.DownloadProgress;
import com.lanvaza.lanvaza.lanvaza.logic.file.VoiceFileCache;
import com.lanvaza.lanvaza.lanvaza.logic.permission.CommentPermission;
import com.lanvaza.lanvaza.lanvaza.logic.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.logic.permission.WorkPermissions;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.activity.MoveForkActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SelectImageActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TagDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkEditActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentActionListener;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentsWithHeaderAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ConfirmCallback;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.ExternalLinkUtils;
import com.lanvaza.lanvaza.util.FileUtil;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.PermissionCallback;
import com.lanvaza.lanvaza.util.PermissionHelper;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView.RecyclerContextMenuInfo;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.CommentSendListener;
import com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the click listener for the header views and for the mention dialog buttons, as the
 * view for both presenters, and as the action and send listener for the comment list and the
 * comment send view.
 */
public class WorkImageFragment extends BaseFragment implements View.OnClickListener, WorkView, NoteView, CommentActionListener, CommentSendListener {
    /**
     * Log tag, used for errors passed to the second callback in scrollToBottomDelayed.
     */
    static final String TAG = WorkImageFragment.class.getSimpleName();
    @InjectView(R.id.work_image_recycler)
    ContextMenuRecyclerView workImageRecycler;
    @InjectView(R.id.commentSendView)
    NormalCommentSendView commentSendView;
    @InjectView(R.id.voice_tip_layout)
    VoiceTipLayout voiceTipLayout;
    /**
     * The work on display: restored in onCreate, replaced whole by onWorkLoaded, changed field by
     * field as edits come back, and written out again in onSaveInstanceState.
     */
    Work work;
    /**
     * Index given to newInstance; it goes back to workDetailActivity with every updateWork call so
     * the activity can tell which work changed.
     */
    private int position;
    WorkPresenter workController;
    ActivityPresenter activityPresenter;
    WorkDetailActivity workDetailActivity;
    /**
     * Set when a ProjectRefreshEvent arrives on RxBus; refreshIfPending clears it and reloads the
     * tags on the next onResume.
     */
    boolean pendingRefresh;
    /**
     * When true, the first onActivitiesLoaded focuses the comment input and opens the keyboard,
     * then clears it so later loads leave focus alone.
     */
    private boolean openSoftKeyboard;
    TextView workNameText;
    TextView workSizeText;
    TextView belongText;
    TextView followerText;
    FileTypeView thumbView;
    InvolverView involverView;
    View infoLayout;
    View tagLayout;
    View linkLayout;
    View likeLayout;
    View toolbarShadow;
    /**
     * Horizontal dialog with a maximum of 100, built in onCreate; downloadWork shows it and
     * onDownloadProgress moves it and dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Comes from the fragment's root view, not from the header, and is only set when initViews
     * finds a root view.
     */
    EditText commentInput;
    private User currentUser;
    private List<Tag> tags;
    private Project project;
    /**
     * Built from the project role's permissions in onProjectLoaded; the comment context menu
     * derives a CommentPermission from it.
     */
    private PermissionChecker projectPermission;
    /**
     * Null until onProjectLoaded, and updateMenuItems returns early while it is null, so the menu
     * keeps its inflated visibility until the project arrives.
     */
    private WorkPermissions workPermission;
    /**
     * The project's members, used in refreshInvolvers to turn the work's member ids into Member
     * objects; null until onMembersLoaded.
     */
    private ArrayList<Member> projectMembers;
    /**
     * Dialog built by showMentionDialog; the join and cancel clicks in onClick dismiss it.
     */
    private Dialog involveDialog;
    /**
     * Restored from saved state; when it is present, onViewCreated does not ask for the like data
     * again.
     */
    private LikeData likeData;
    /**
     * Members that the last mention dialog added to involveMembers. The join and cancel buttons
     * remove these again from involveMembers.
     */
    private ArrayList<Member> mentionedMembers;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Followers as resolved by refreshInvolvers, plus members that the mention dialog adds; after
     * each change the list goes to commentSendView, and refreshInvolvers also hands it to
     * involverView.
     */
    private ArrayList<Member> involveMembers;

    /**
     * The current user as a Member with only id and name; contains and remove find it through
     * Member's equals, so the join and mention checks depend on how that method compares members.
     */
    private Member selfMember;
    private RelativeLayout archivedLayout;
    private View headerView;
    /**
     * Built in initViews with headerView as its header; every comment callback changes rows
     * through it.
     */
    private CommentsWithHeaderAdapter adapter;


    /**
     * Writes the arguments that onCreate reads when there is no saved state, under the same keys
     * that onSaveInstanceState uses.
     */
    public static WorkImageFragment newInstance(Work work, int position, boolean openSoftKeyboard) {

        WorkImageFragment fragment = new WorkImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("work", work);
        args.putInt("position", position);
        args.putBoolean("openSoftKeyboard", openSoftKeyboard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to WorkDetailActivity: any other host activity throws
        // ClassCastException here.
        this.workDetailActivity = (WorkDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state comes before the arguments, so a recreated fragment keeps the latest work,
        // keyboard flag and like data rather than the values it was first created with.
        if (savedInstanceState != null) {
            this.work = (Work) savedInstanceState.getSerializable("work");
            this.position = savedInstanceState.getInt("position");
            this.openSoftKeyboard = savedInstanceState.getBoolean("openSoftKeyboard");
            this.likeData = (LikeData) savedInstanceState.getSerializable("likeData");
        } else if (getArguments() != null) {
            this.work = (Work) getArguments().getSerializable("work");
            this.position = getArguments().getInt("position");
            // A missing key means the keyboard stays closed.
            this.openSoftKeyboard = getArguments().getBoolean("openSoftKeyboard", false);
        }
        // The RxBus subscription starts before the presenters and lasts until onDestroy, so
        // refresh events are caught even while the fragment is paused.
        subscribeBus();
        workController = new WorkPresenter(this);
        // The four loads are keyed by the work's project id and work id; onProjectLoaded,
        // onMembersLoaded, onTagsLoaded and onWorkLoaded take their results.
        workController.loadProject(work.get_projectId());
        workController.loadProjectMembers(work.get_projectId());
        workController.loadProjectTags(work.get_projectId());
        workController.loadWork(work.get_id());

        // The comment presenter is bound to this work's id; onResume and onPause register and
        // unregister it with the activity.
        activityPresenter = new ActivityPresenter(this, work.get_id());

        // Both lists exist before any presenter callback or dialog can add to them.
        involveMembers = new ArrayList<>();
        mentionedMembers = new ArrayList<>();
        currentUser = workController.getCurrentUser();
        // selfMember carries only the current user's id and name, which is all the join button and
        // the mention checks use.
        selfMember = new Member();
        selfMember.set_id(currentUser.get_id());
        selfMember.setName(currentUser.getName());
        // Built on workDetailActivity, which onAttach set earlier; the maximum of 100 fits the
        // percentage that onDownloadProgress computes.
        progressDialog = new ProgressDialog(workDetailActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setMax(100);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("work", work);
        outState.putInt("position", position);
        outState.putBoolean("openSoftKeyboard", openSoftKeyboard);
        // likeData is saved as well, so a recreated fragment can skip the like reload in
        // onViewCreated.
        outState.putSerializable("likeData", likeData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_image, container, false);
        // Injection must come before voiceTipLayout is touched on the next line, since the field
        // is null until then.
        ButterKnife.inject(this, rootView);
        // Starts hidden; setupCommentSendView later hands this layout to commentSendView.
        voiceTipLayout.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs here rather than in onCreateView because it looks up the comment input
        // through getView, which returns the root view only once onCreateView has returned.
        initViews();
        // likeData is non-null only when it was restored from saved state or an earlier
        // onLikeLoaded set it.
        if(likeData == null){
            workController.loadLikeData(work.get_id());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    final void scrollToBottom() {
        // Returns quietly when called before initViews has created the adapter.
        if (workImageRecycler == null || adapter == null) return;
        // Scrolls to the last adapter position: with 6 items, that is position 5.
        workImageRecycler.scrollToPosition(adapter.getItemCount() - 1);
    }


    // Marks the project data for reload on the next resume when a refresh event arrives
    private void subscribeBus() {
        Subscription subscription = RxBus.getInstance().toObservable()
                .a(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Any other object on the bus is ignored; the flag is only read in
                        // refreshIfPending, so a refresh during pause waits for the next onResume.
                        if (o instanceof ProjectRefreshEvent) {
                            pendingRefresh = true;
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable e) {
                    }
                });
        // The composite keeps this subscription so that onDestroy can act on it.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        subscriptions.a(subscription);
    }

    @Override
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.b_();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The @Subscribe audio handlers below get events only between this register and the
        // unregister in onPause.
        com.lanvaza.util.event.EventBus.register(this);
        // A refresh flagged while the fragment was paused is handled now.
        refreshIfPending();
        if (activityPresenter != null) {
            // Paired with unregister in onPause.
            activityPresenter.register(workDetailActivity);
        }
        commentSendView.onResume();
    }

    private void showKeyboard(View input) {
        // The keyboard is only asked for when the view actually took focus.
        if (input.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Needs commentInput, which initViews sets, because the window token comes from it.
     */
    final void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    /**
     * Reloads only the tags, by project id, not the project or the work.
     */
    private void refreshIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false;
            workController.loadProjectTags(project.get_id());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.lanvaza.util.event.EventBus.unregister(this);
        activityPresenter.unregister(workDetailActivity);
        commentSendView.onPause();
    }

    public boolean isCommentSendViewOpen() {
        // The null check covers calls before onCreateView has injected the view.
        return commentSendView != null && commentSendView.isPanelOpen();
    }

    @Override
    public void onDetach() {
        // Release happens on detach, while onPause and onResume only pause and resume the send
        // view.
        commentSendView.release();
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_work_image, menu);
        // Both creating and preparing the menu run updateMenuItems, so every invalidateOptionsMenu
        // call reapplies visibility from the current work and permissions.
        updateMenuItems(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Paired items swap by state: favorite or cancel-favorite by isFavorite, like or unlike by
     * isLike when canLike, archive or cancel-archive by isArchived when canArchive. Example: a
     * liked work with canLike true shows unlike and hides like; with canLike false both are
     * hidden.
     */
    private void updateMenuItems(Menu menu) {

        if(workPermission == null){
            return;
        }
        MenuItem downloadItem = menu.findItem(R.id.menu_download);
        MenuItem updateItem = menu.findItem(R.id.menu_update);
        MenuItem renameItem = menu.findItem(R.id.menu_rename);
        MenuItem deleteItem = menu.findItem(R.id.menu_delete);
        MenuItem likeItem = menu.findItem(R.id.menu_like);
        MenuItem unlikeItem = menu.findItem(R.id.menu_unlike);
        MenuItem favoriteItem = menu.findItem(R.id.menu_favorite);
        MenuItem cancelFavoriteItem = menu.findItem(R.id.menu_cancel_favorite);
        MenuItem archiveItem = menu.findItem(R.id.menu_archive);
        MenuItem cancelArchivePerformer = menu.findItem(R.id.menu_cancel_archive);
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        MenuItem moveItem = menu.findItem(R.id.menu_move);
        MenuItem forkItem = menu.findItem(R.id.menu_fork);
        MenuItem goProjectItem = menu.findItem(R.id.menu_go_project);

        // The go-project item reads project.get_id when chosen, so it is shown only once a project
        // is loaded.
        goProjectItem.setVisible(project != null);
        moveItem.setVisible(workPermission.canMove());
        // Fork is always offered, while move needs canMove.
        forkItem.setVisible(true);
        if (work.isFavorite()) {
            cancelFavoriteItem.setVisible(true);
            favoriteItem.setVisible(false);
        } else {
            cancelFavoriteItem.setVisible(false);
            favoriteItem.setVisible(true);
        }
        if (workPermission.canLike()) {
            likeItem.setVisible(!work.isLike());
            unlikeItem.setVisible(work.isLike());
        } else {
            likeItem.setVisible(false);
            unlikeItem.setVisible(false);
        }
        downloadItem.setVisible(workPermission.canDownload());
        // Share uses the download permission because sharing an uncached file downloads it first.
        shareItem.setVisible(workPermission.canDownload());
        // Rename and replace-file both need canUpdate.
        renameItem.setVisible(workPermission.canUpdate());
        updateItem.setVisible(workPermission.canUpdate());
        deleteItem.setVisible(workPermission.canDelete());
        if (workPermission.canArchive()) {
            archiveItem.setVisible(!work.isArchived());
            cancelArchivePerformer.setVisible(work.isArchived());
        } else {
            archiveItem.setVisible(false);
            cancelArchivePerformer.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shared by the edit and go-project cases.
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.menu_edit:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).track(R.string.a_event_edit);

                // WorkEditActivity gets the work, the project tags, the permissions and the
                // project; request 1029 brings back the edited name and tag ids.
                bundle = new Bundle();
                bundle.putSerializable("data_obj", work);
                bundle.putSerializable("tag_extra", (Serializable) tags);
                bundle.putSerializable("work_permission", workPermission);
                bundle.putSerializable("project", project);
                ActivityNavigator.startForResult(this, WorkEditActivity.class, 1029, bundle);
                break;
            case R.id.menu_delete:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method,R.string.a_method_tap)
                        .track(R.string.a_event_delete_content);
                // The delete request is only sent after the user confirms.
                ConfirmDialogs.showConfirm(workDetailActivity,
                        getString(R.string.confirm_delete), new ConfirmCallback() {
                    @Override
                    public void onResult(boolean yes) {
                        if (yes) {
                            workController.deleteWork(work.get_id());
                        }
                    }
                });
                break;
            case R.id.menu_like:
            // Both items share one toggle: the local flag flips first and the menu is redrawn,
            // then the new value goes to the server. Example: isLike false becomes true, the menu
            // shows unlike, and setLike is called with true.
            case R.id.menu_unlike:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method,R.string.a_method_tap)
                        .track(R.string.a_event_like);
                boolean liked = work.isLike();
                work.setLike(!liked);
                workDetailActivity.invalidateOptionsMenu();
                workController.setLike(work.get_id(), !liked);
                break;
            case R.id.menu_go_project:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_project)
                        .putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_detail);
                bundle = new Bundle();
                // Safe to read because updateMenuItems only shows this item when a project is
                // loaded.
                bundle.putString("data_obj_id", project.get_id());
                ActivityNavigator.start(getActivity(), ProjectDetailActivity.class, bundle);
                break;
            case R.id.menu_fork:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).track(
                                R.string.a_event_add_content);
                // Fork and move call MoveForkActivity the same way except for the second argument,
                // 2 here and 1 for move.
                MoveForkActivity.start(getActivity(), 2,
                        4, work);
                break;
            case R.id.menu_move:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).track(
                                R.string.a_event_move_content);
                MoveForkActivity.start(getActivity(), 1,
                        4, work);
                break;
            case R.id.menu_favorite:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).putProperty(
                                R.string.a_eprop_method, R.string.a_method_tap).track(
                                        R.string.a_event_favorite_content);
                // Favorite and cancel-favorite send at once with no confirmation; toggleFavorite
                // flips the local flag.
                workController.favoriteWork(work.get_id());
                break;
            case R.id.menu_cancel_favorite:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).putProperty(
                                R.string.a_eprop_method, R.string.a_method_tap).track(
                                        R.string.a_event_favorite_content);
                workController.cancelFavoriteWork(work.get_id());
                break;
            case R.id.menu_archive:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).putProperty(
                                R.string.a_eprop_method, R.string.a_method_tap).track(
                                        R.string.a_event_archive_content);
                // Archiving asks for confirmation, while cancel-archive below does not.
                ConfirmDialogs.showConfirm(workDetailActivity,
                        getString(R.string.confirm_archive), new ConfirmCallback() {
                    @Override
                    public void onResult(boolean yes) {
                        if (yes) {
                            workController.archiveWork(work.get_id());
                        }
                    }
                });
                break;
            case R.id.menu_cancel_archive:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).putProperty(
                                R.string.a_eprop_method, R.string.a_method_tap).track(
                                        R.string.a_event_archive_content);
                workController.unarchiveWork(work.get_id());
                break;
            case R.id.menu_share:
                EventTracker.getInstance().putProperty(R.string.a_eprop_type,
                        R.string.a_type_file).putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).track(
                                R.string.a_event_share_content);
                // A cached file is shared straight away; otherwise downloadWork(true) fetches it
                // and onDownloadProgress shares it when the download finishes.
                if (VoiceFileCache.getInstance().isCached(work)) {
                    VoiceFileCache.getInstance().loadCachedFile(work, new DownloadCallback2() {
                        @Override
                        public void onPrepared(File file) {
                        }

                        @Override
                        public void onCompleted(File file) {
                            if (!ExternalLinkUtils.shareFile(getContext(), file,
                                    getString(R.string.action_share))) {
                                // The toast shows only when shareFile returns false; an error
                                // while loading the cached file is only printed.
                                MainApp.showToastRes(R.string.share_failed);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
                } else {
                    downloadWork(true);
                }
                break;
            case R.id.menu_download:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).track(
                                R.string.a_event_download);
                // A cached file is not downloaded again; the user only sees the saved toast.
                if (!VoiceFileCache.getInstance().isCached(work)) {
                    MainApp.showToastRes(R.string.downloading);
                    downloadWork(false);
                } else {
                    MainApp.showToastRes(R.string.file_saved);
                }
                break;
            case R.id.menu_rename:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,
                        R.string.a_page_file).putProperty(R.string.a_eprop_control,
                        R.string.a_control_options_item).track(
                                R.string.a_event_edit_title);
                showRenameDialog();
                break;
            case R.id.menu_update:
                // The image picker runs in single-choice mode; result 1026 replaces the work's
                // file with the chosen image.
                Intent intent = new Intent(workDetailActivity, SelectImageActivity.class);
                intent.putExtra("tag_single_choice", true);
                startActivityForResult(intent, 1026);
                break;
            default:
                break;
        }
        // super runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Only rows whose activity action contains "activity.comment" get a menu; other rows, and
        // a null menu info, get none.
        final RecyclerContextMenuInfo info = (RecyclerContextMenuInfo) menuInfo;
        if(info != null) {
            Activity activity = adapter.getActivity(info.position);
            if (activity != null && activity.getAction().contains("activity.comment")) {
                workDetailActivity.getMenuInflater().inflate(R.menu.menu_context_comment, menu);
                MenuItem deleteMenuItem = menu.findItem(R.id.menu_delete);
                MenuItem clipMenuItem = menu.findItem(R.id.menu_clip);
                MenuItem editMenuItem = menu.findItem(R.id.menu_edit);

                // Delete and edit visibility come from the project permissions, the comment itself
                // and the current user's id.
                CommentPermission commentPermission = new CommentPermission(projectPermission, activity, currentUser.get_id());
                deleteMenuItem.setVisible(commentPermission.canDelete());
                editMenuItem.setVisible(commentPermission.canEdit());
                // Copy is hidden when the comment has no text, and edit is hidden for voice
                // comments, so only text comments can be edited.
                if (StringUtils.isEmpty(activity.getContent().getComment())) {
                    clipMenuItem.setVisible(false);
                }

                if (activity.getContent().getVoice() != null) {
                    editMenuItem.setVisible(false);
                }
                // super runs only when a comment menu was inflated.
                super.onCreateContextMenu(menu, v, menuInfo);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        final RecyclerContextMenuInfo info = (RecyclerContextMenuInfo) item.getMenuInfo();
        // info.position indexes the adapter; a position with no activity is consumed without any
        // action.
        final Activity activity = adapter.getActivity(info.position);
        if(activity == null){
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_clip:
                activityPresenter.copyToClipboard(workDetailActivity, activity.getContent().getComment());
                break;
            case R.id.menu_edit:
                // The edit dialog starts with the current text and the cursor at its end; an empty
                // result is refused with a toast and sends nothing.
                View layout = LayoutInflater.from(workDetailActivity).inflate(R.layout.dialog_edittext, null);
                final EditText text = (EditText) layout.findViewById(R.id.editText);
                text.setText(activity.getContent().getComment());
                text.setSelection(activity.getContent().getComment().length());
                ConfirmDialogs.showEditDialog(workDetailActivity, R.string.action_edit, layout,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (StringUtils.isNotEmpty(text.getText().toString())) {
                                    activityPresenter.editComment(activity.get_id(), text.getText().toString());
                                } else {
                                    MainApp.showToastRes(R.string.comment_content_empty_tip);
                                }
                            }
                        });
                break;
            case R.id.menu_delete:
                // The comment is deleted only after confirmation.
                ConfirmDialogs.showConfirm(workDetailActivity,
                        getString(R.string.confirm_delete), new ConfirmCallback() {
                    @Override
                    public void onResult(boolean yes) {
                        if (yes) {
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


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The send view sees every result first, before the null-data check below, so it gets
        // results even when data is null.
        commentSendView.onActivityResult(requestCode, resultCode, data);
        // Everything below needs non-null data; request 1028 is handled only when the result is
        // not OK.
        if (data != null) {
            if (resultCode == android.app.Activity.RESULT_OK) {

                // The follower picker returns the visibility and the chosen members; only their
                // ids are sent.
                if (requestCode == 1025) {
                    String visible = data.getStringExtra("visible");
                    ArrayList<Member> members = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
                    ArrayList<String> involveMembers = new ArrayList<>();
                    if (members != null) {
                        for (int i = 0; i < members.size(); i++) {
                            involveMembers.add(members.get(i).get_id());
                        }
                    }
                    boolean changeVisible = false;
                    // A visibility change counts only when the user may edit followers. Example:
                    // the work is "involves" and the picker returns another value, so
                    // changeVisible is true and the new visibility is sent with the ids.
                    if (workPermission.canEditInvolvers()) {
                        changeVisible = !visible.equals(work.getVisible());
                    }
                    workController.updateInvolvers(work.get_id(), changeVisible, visible, involveMembers);
                } else if (requestCode == 1026) {
                    List<String> images = data.getExtras().getStringArrayList("select_images");
                    // Only the first selected path is used, and only when that file exists.
                    if (images != null && images.size() > 0) {
                        File imageFile = new File(images.get(0));
                        if (imageFile.exists()) {
                            workController.updateWorkFile(imageFile, work);
                        }
                    }
                } else if (requestCode == 1027) {
                    String[] selectedTagIds = data.getStringArrayExtra("selected_tag_id");
                    // A null result becomes an empty array, so clearing every tag still sends an
                    // update.
                    if (selectedTagIds == null) {
                        selectedTagIds = new String[0];
                    }
                    UpdateTagRequest request = new UpdateTagRequest(selectedTagIds);
                    workController.updateTags(work.get_id(), request);
                } else if (requestCode == 1029) {
                    // This local work hides the field; only its name and tag ids are copied into
                    // the field's work.
                    Work work = (Work) data.getSerializableExtra("data_obj");
                    this.work.setName(work.getName());
                    workNameText.setText(work.getName());
                    String[] strings = work.getTagIds();
                    if (strings == null) {
                        strings = new String[0];
                    }
                    this.work.setTagIds(strings);
                    refreshTags();
                }
            } else if (requestCode == 1028) {
                workDetailActivity.finish();
            }
            // super is reached only when data is non-null.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Any of these four header views opens the preview.
            case R.id.work_type_thumb:
            case R.id.work_size:
            case R.id.work_name:
            case R.id.work_info_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout)
                        .track(R.string.a_event_preview);
                openPreview();
                break;
            case R.id.link_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_select_linked_content);
                TagLayoutBinder.openLinks(workDetailActivity, ObjectType.work, work.get_id());
                break;
            case R.id.tag_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .track(R.string.a_event_set_tags);
                // The tag screen opens only with canSetTags; while the project is not loaded,
                // workPermission is null and the user gets the no-permission toast.
                if (workPermission != null && workPermission.canSetTags()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_obj", project);
                    bundle.putStringArray("selected_tag_id", work.getTagIds());
                    ActivityNavigator.startForResult(this, TagDetailActivity.class,
                            1027, bundle);
                } else {
                    MainApp.showToastRes(R.string.no_permission_set);
                }
                break;
            case R.id.like_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout)
                        .track(R.string.a_event_like);
                // Same toggle as the like and unlike menu items.
                boolean like = work.isLike();
                work.setLike(!like);
                workDetailActivity.invalidateOptionsMenu();
                workController.setLike(work.get_id(), !like);
                break;
            case R.id.join:
                // Example: after a mention, involveMembers is [A, B] with B mentioned; join makes
                // it [A, B, self], sends the ids of A, B and self, then keeps [A, self] locally.
                if (!involveMembers.contains(selfMember)) {
                    involveMembers.add(selfMember);
                }
                ArrayList<String> involveMemberIds = new ArrayList<>();
                for (int i = 0; i < involveMembers.size(); i++) {
                    involveMemberIds.add(involveMembers.get(i).get_id());
                }
                // Removes the members that the last mention added again before the server replies;
                // onWorkUpdated rebuilds the list from the returned ids.
                involveMembers.removeAll(mentionedMembers);
                commentSendView.setInvolveMembers(involveMembers);
                workController.addInvolveMembers(work.get_id(), involveMemberIds);
                involveDialog.dismiss();
                break;
            case R.id.cancel:
                // Cancel only undoes the members that the mention dialog added and sends nothing.
                involveMembers.removeAll(mentionedMembers);
                commentSendView.setInvolveMembers(involveMembers);
                involveDialog.dismiss();
                break;
            case R.id.involver_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page,R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout)
                        .track(R.string.a_event_set_followers);
                // Opens the follower picker; refreshInvolverEnabled enables involverView only with
                // canEditInvolvers.
                openInvolveFollowers();
                break;
        }
    }

    /**
     * The preview runs as request 1028 and is told it was started from the detail screen.
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", work);
        bundle.putBoolean("is_from_detail", true);
        ActivityNavigator.startForResult(this, WorkPreviewActivity.class,
                1028, bundle);
    }

    @Override
    public void onProjectLoaded(Project project) {
        this.project = project;
        // The project line shows only when the project has a non-empty name.
        if (project != null && StringUtils.isNotEmpty(project.getName())) {
            belongText.setVisibility(View.VISIBLE);
            belongText.setText(project.getName());
        } else {
            belongText.setVisibility(View.GONE);
        }
        // Attaches the send view now that a project exists; setupCommentSendView does nothing
        // without one.
        setupCommentSendView();
        // The permissions are rebuilt on each project load, and the menu is redrawn so that
        // updateMenuItems stops returning early.
        projectPermission = new PermissionChecker(
                new ArrayList<>(Arrays.asList(project.getRole().getPermissions())));
        workPermission = new WorkPermissions(projectPermission, work, workController.getCurrentUserId());
        workDetailActivity.invalidateOptionsMenu();
        refreshInvolverEnabled();
    }

    @Override
    public void onMembersLoaded(List<Member> members) {
        // The cast needs the presenter to deliver an ArrayList.
        projectMembers = (ArrayList<Member>) members;
        refreshInvolvers();
    }

    @Override
    public void onTagsLoaded(List<Tag> tags) {
        this.tags = tags;
        refreshTags();
    }

    @Override
    public void showMessage(int resId) {
        MainApp.showToastRes(resId);
    }

    @Override
    public void onActivitiesLoaded(List<Activity> activities, Date timestamp, boolean scrollToTop) {

        adapter.setLoading(false);
        // scrollToTop or a null timestamp replaces the rows, and a non-null timestamp prepends
        // them. Example: initViews loads with null and replaces; onActivityTimeUpdated passes a
        // creation time and prepends.
        if (scrollToTop) {
            adapter.setActivities(activities);
        } else {
            if (timestamp == null) {
                adapter.setActivities(activities);
            } else {
                adapter.prependActivities(activities);
            }
        }
        // The keyboard opens only after the first load.
        if (openSoftKeyboard) {
            openSoftKeyboard = false;
            focusCommentInput();
        }
    }
    final void scrollToBottomDelayed() {
        // The Long callback scrolls to the last row; a Throwable handed to the second callback is
        // logged under TAG.
        Observable.a(450, TimeUnit.MILLISECONDS)
                .b(Schedulers.computation())
                .a(AndroidSchedulers.mainThread())
                .a(new Action1<Long>() {
                    @Override
                    public void call(Long i) {
                        scrollToBottom();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onTimerError((Throwable) o);
                    }

                    public void onTimerError(Throwable throwable) {
                        Logger.error(TAG, "timer error", throwable);
                    }
                });
    }


    /**
     * The cursor and focus are set before showKeyboard, since showKeyboard needs the focus; the
     * list then moves to its end through scrollToBottomDelayed.
     */
    private void focusCommentInput() {
        commentInput.setCursorVisible(true);
        commentInput.requestFocus();
        showKeyboard(commentInput);
        scrollToBottomDelayed();
    }


    @Override
    public void onCommentUpdated(String activityId) {
        // Despite its name, this removes the row with the given activity id from the adapter.
        adapter.removeActivity(activityId);
    }

    @Override
    public void onCommentAdded(String commentId, String newId) {
        adapter.updateComment(commentId, newId);
    }

    @Override
    public void onMoreActivities(List<Activity> activities) {
        // Adds only the last activity of the list.
        adapter.addActivity(activities.get(activities.size() - 1));
    }

    @Override
    public void onWorkLoaded(Work work) {
        // Replaces the whole work, redraws the header and passes the work on to the activity.
        this.work = work;
        bindWorkInfo();
        workDetailActivity.updateWork(position, work);
    }

    @Override
    public void onLikeLoaded(LikeData likeData) {
        // The like state is copied onto the work, and the header like row is drawn from the work
        // through buildLikeData; unlike onLikeUpdated, this also redraws the menu.
        this.likeData = likeData;
        work.setLike(likeData.isLike());
        work.setLikesCount(likeData.getLikesCount());
        work.setLikesGroup(likeData.getLikesGroup());
        TagLayoutBinder.bindLikes(workDetailActivity, likeLayout, buildLikeData(), this);
        workDetailActivity.updateWork(position, work);
        workDetailActivity.invalidateOptionsMenu();
    }

    @Override
    public void onLikeUpdated(LikeData likeData) {
        // Same copy as onLikeLoaded, without the menu redraw.
        this.likeData = likeData;
        work.setLike(likeData.isLike());
        work.setLikesCount(likeData.getLikesCount());
        work.setLikesGroup(likeData.getLikesGroup());
        TagLayoutBinder.bindLikes(workDetailActivity, likeLayout, buildLikeData(), this);
        workDetailActivity.updateWork(position, work);
    }

    @Override
    public void toggleLike() {
        // Flips only the local flag; nothing is sent and nothing is redrawn here.
        work.setLike(!work.isLike());
    }

    @Override
    public void finishWorkDetail() {
        workDetailActivity.finish();
    }

    @Override
    public void onDownloadProgress(DownloadProgress progress, boolean share, boolean open) {
        if (progress != null) {
            // Progress arrives as a fraction and the dialog takes a percentage. Example: 0.42
            // becomes 42. When the download finishes, the dialog closes and the thumbnail switches
            // to the cached local file.
            if (progress.finished) {
                progressDialog.dismiss();
                // The cached file's local path, as a file URI for the image loader.
                String thumbnailUrl = "file://"
                        + VoiceFileCache.getInstance().getLocalPath(work.getFileKey(),
                        work.getFileType());
                loadImage(thumbnailUrl, thumbView);
                if (share) {
                    VoiceFileCache.getInstance().loadCachedFile(work, new DownloadCallback2() {
                        @Override
                        public void onPrepared(File file) {
                        }

                        @Override
                        public void onCompleted(File file) {
                            // Unlike the share menu item, this ignores the return value of
                            // shareFile and shows no failure toast.
                            ExternalLinkUtils.shareFile(getContext(), file,
                                    getString(R.string.action_share));
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                        }
                    });
                }
            } else {
                progressDialog.setProgress((int) (100.0F * progress.progress));
                progressDialog.show();
            }
        }
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onActivityMentioned(Activity activity, List<Member> members) {
        // The mention comment is appended and shown at the bottom before the follower dialog
        // opens.
        adapter.addActivity(activity);
        scrollToBottom();
        showMentionDialog(members);
    }

    /**
     * Chooses the dialog text from the work's visibility and from whether the current user already
     * follows, and returns without a dialog when there is nothing to offer.
     */
    public void showMentionDialog(List<Member> mentionedMembers) {
        if (mentionedMembers == null) {
            return;
        }
        if (mentionedMembers.size() == 0) {
            return;
        }

        // add is the action phrase that gets bold, and message is the full text.
        String add;
        String message;

        Resources resources = getResources();
        // This local String hides the work field, so the visibility check below uses this.work.
        String work = resources.getString(R.string.mention_work);

        // The caller's list loses the current user below.
        if (mentionedMembers.contains(selfMember)) {
            mentionedMembers.remove(selfMember);
        }
        // Names are joined with a trailing space. Example: "Ann Bob ".
        String mentionedNames = "";
        for (Member m : mentionedMembers) {
            mentionedNames += m.getName() + " ";
        }
        // On "involves" work only the other members are offered; with none left there is no
        // dialog.
        if ("involves".equals(this.work.getVisible())) {
            if (mentionedMembers.size() == 0) {
                return;
            } else if (mentionedMembers.size() == 1) {
                add = resources.getString(R.string.mention_add_him_as_followers);
                message = String.format(
                        resources.getString(R.string.mention__him_visible_for_followers),
                        mentionedNames, add, work);
            } else {
                add = resources.getString(R.string.mention_add_them_as_followers);
                message = String.format(
                        resources.getString(R.string.mention_them_visible_for_followers),
                        mentionedNames, add, work);
            }
        } else {
            // Otherwise, a user who does not follow yet is offered to join, alone or with the
            // others. Example: only the user was mentioned, so after removal the size is 0 and the
            // yourself message is used.
            if (!involveMembers.contains(selfMember)) {
                if (mentionedMembers.size() == 0) {
                    add = resources.getString(R.string.mention_add_yourself_as_followers);
                    message = String.format(resources.getString(R.string.mention_yourself), add, work);
                } else {
                    add = resources.getString(R.string.mention_add_you_as_followers);
                    message = String.format(
                            resources.getString(R.string.mention_yourself_and_other), mentionedNames,
                            add, work);
                }
            } else {
                // The user already follows and nobody else was mentioned, so there is nothing to
                // ask.
                if (mentionedMembers.size() == 0) {
                    return;
                } else if (mentionedMembers.size() == 1) {
                    add = resources.getString(R.string.mention_add_him_as_followers);
                    message = String
                            .format(resources.getString(R.string.mention_him), mentionedNames, add, work);
                } else {
                    add = resources.getString(R.string.mention_add_them_as_followers);
                    message = String.format(resources.getString(R.string.mention_them),
                            mentionedNames, add, work);
                }
            }
        }
        // Only members who were not already followers are recorded, so cancel removes just those.
        // Example: involveMembers [A] and mentioned [A, B] add B and record only [B]. The user is
        // added later, by the join click.
        this.mentionedMembers.clear();
        for (Member m : mentionedMembers) {
            if (!involveMembers.contains(m)) {
                involveMembers.add(m);
                this.mentionedMembers.add(m);
            }
        }
        commentSendView.requestVoicePermissions();

        SpannableString spannableString = new SpannableString(message);
        // The names get bold only when there are any, at their first place in the message.
        if (StringUtils.isNotEmpty(mentionedNames)) {
            StyleSpan visibleBoldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableString.setSpan(visibleBoldSpan, message.indexOf(mentionedNames),
                    message.indexOf(mentionedNames) + mentionedNames.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        StyleSpan addBoldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        // The action phrase gets bold at its first place in the message.
        spannableString.setSpan(addBoldSpan, message.indexOf(add),
                message.indexOf(add) + add.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        View customDialogView = LayoutInflater.from(workDetailActivity).inflate(
                R.layout.dialog_add_involver, null);

        ((TextView) customDialogView.findViewById(R.id.content)).setText(spannableString);
        TextView join = (TextView) customDialogView.findViewById(R.id.join);
        TextView cancel = (TextView) customDialogView.findViewById(R.id.cancel);
        // Both buttons go to this fragment's onClick, under the join and cancel cases.
        join.setOnClickListener(this);
        cancel.setOnClickListener(this);
        involveDialog = new Dialog(workDetailActivity, R.style.Dialog);
        involveDialog.getWindow().setContentView(customDialogView);

        Display display = workDetailActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = involveDialog.getWindow().getAttributes();
        // The dialog spans the full display width and sits at the bottom of the screen.
        lp.width = display.getWidth();
        involveDialog.getWindow().setAttributes(lp);
        involveDialog.getWindow().setGravity(Gravity.BOTTOM);
        involveDialog.getWindow().setWindowAnimations(R.style.Dialog);
        involveDialog.show();
    }

    private void showRenameDialog() {
        // The old name is captured for comparison: an empty name gets a toast, an unchanged name
        // sends nothing, and only a different name is sent.
        final String oldName = work.getName();
        View layout = LayoutInflater.from(workDetailActivity).inflate(R.layout.dialog_rename, null);
        final EditText text = (EditText) layout.findViewById(R.id.editText);
        text.setText(work.getName());
        text.setSelection(work.getName().length());
        MaterialDialog.SingleButtonCallback buttonCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Both buttons share this callback, which always dismisses first; only POSITIVE
                // acts.
                dialog.dismiss();
                String newName = text.getText().toString();
                switch (which) {
                    case POSITIVE:
                        if (StringUtils.isEmpty(newName)) {
                            MainApp.showToastRes(R.string.work_name_empty_tip);
                        } else if (!oldName.equals(newName)) {
                            WorkRenameRequest request = new WorkRenameRequest();
                            request.setFileName(newName);
                            workController.renameWork(work.get_id(), request);
                        }
                        break;
                }
            }
        };
        MaterialDialog dialog = new MaterialDialog.Builder(workDetailActivity)
                .a(getString(R.string.action_rename))
                .customView(layout, false)
                .a(buttonCallback)
                .b(buttonCallback)
                .c();
        // The button labels are set after the dialog is built.
        dialog.setActionButton(DialogAction.POSITIVE, getString(R.string.action_done));
        dialog.setActionButton(DialogAction.NEGATIVE, getString(R.string.cancel));
        dialog.show();
    }

    @Override
    public void onWorkUpdated(Work work) {
         // Only the followers, and the visibility when it is non-empty, are taken from the reply;
         // other fields of the local work stay as they are.
         this.work.setInvolveMembers(work.getInvolveMembers());
        if (StringUtils.isNotEmpty(work.getVisible())) {
             this.work.setVisible(work.getVisible());
        }
        refreshInvolvers();
        // Loads the activities newer than the creation time of the last row, using the id of the
        // work that was passed in.
        activityPresenter.loadNewActivities(work.get_id(), ObjectType.work.toString(), adapter.getLastActivity().getCreated());
    }

    @Override
    public void refreshWork() {
        workController.loadWork(work.get_id());
    }

    @Override
    public void toggleFavorite() {
        if (work != null) {
            if (work.isFavorite()) {
                work.setIsFavorite(false);
            } else {
                work.setIsFavorite(true);
            }
        }
    }

    @Override
    public void onArchiveChanged(boolean archived) {
        // Archiving closes the detail screen, and unarchiving only hides the archived banner.
        if (archived) {
            workDetailActivity.finish();
        } else {
            work.setIsArchived(false);
            archivedLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onTagIdsUpdated(String[] tagIds) {
        this.work.setTagIds(tagIds);
        refreshTags();
    }

    @Override
    public void onFileNameUpdated(String name) {
        // The header text is set directly, without a full rebind.
        work.setFileName(name);
        workNameText.setText(name);
    }

    private void initViews() {

        // The header is inflated without a parent and handed to the adapter, which shows it as
        // part of the list.
        headerView = LayoutInflater.from(workDetailActivity).inflate(R.layout.layout_work_file, null);
        adapter = new CommentsWithHeaderAdapter(workDetailActivity, headerView, this);
        workImageRecycler.setLayoutManager(new LinearLayoutManager(workDetailActivity));
        workImageRecycler.setAdapter(adapter);
        workImageRecycler.setItemAnimator(new DefaultItemAnimator());
        registerForContextMenu(workImageRecycler);
        workImageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The layout manager is looked up on the first scroll and kept for the later ones.
            LinearLayoutManager layoutManager;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }
                // The toolbar turns colored with a shadow once position 0 leaves the top, and
                // turns white without a shadow while it is first.
                updateToolbarStyle(layoutManager.findFirstVisibleItemPosition() != 0);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag takes focus from the comment input and hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    commentInput.clearFocus();
                    hideKeyboard();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        workNameText = ((TextView) headerView.findViewById(R.id.work_name));
        workSizeText = ((TextView) headerView.findViewById(R.id.work_size));
        thumbView = (FileTypeView) headerView.findViewById(R.id.work_type_thumb);
        infoLayout = headerView.findViewById(R.id.work_info_layout);
        followerText = (TextView) headerView.findViewById(R.id.follower_tv);

        infoLayout.setOnClickListener(this);
        thumbView.setOnClickListener(this);
        workSizeText.setOnClickListener(this);
        workNameText.setOnClickListener(this);
        involverView = (InvolverView) headerView.findViewById(R.id.involver_layout);
        archivedLayout = (RelativeLayout) headerView.findViewById(R.id.archivedLayout);
        tagLayout = headerView.findViewById(R.id.tag_layout);
        linkLayout = headerView.findViewById(R.id.link_layout);
        likeLayout = headerView.findViewById(R.id.like_layout);
        belongText = ((TextView) headerView.findViewById(R.id.belong_tv));
        // The comment input lives in the fragment layout, outside the header, so it is found
        // through the root view.
        if (getView() != null) {
            commentInput = (EditText) getView().findViewById(R.id.comment_input);
            commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        scrollToBottomDelayed();
                    }
                }
            });
        }
        if (getActivity() instanceof WorkDetailActivity) {
            toolbarShadow = ((WorkDetailActivity) getActivity()).getToolbarShadow();
        }
        // Starts in the white style with no shadow, to match a list at its top.
        updateToolbarStyle(false);
        linkLayout.setOnClickListener(this);
        // First comment load; its null timestamp makes onActivitiesLoaded replace the rows.
        activityPresenter.loadActivities(work.get_id(), ObjectType.work.toString(), null, false);
    }


    /**
     * Called from onWorkLoaded and whenever the adapter attaches the header holder, so a recycled
     * header is filled in again.
     */
    private void bindWorkInfo() {

        if (work != null) {
            workNameText.setText(work.getName());
            workSizeText.setText(FileUtil.formatSize(work.getFileSize()));
            String path = VoiceFileCache.getInstance().getLocalPath(work.getFileKey(),
                    work.getFileType());
            // A cached file is shown from its local path; otherwise the server thumbnail URL is
            // used.
            String url = VoiceFileCache.getInstance().isCached(work)
                    ? "file://" + path : work.getThumbnailUrl();
            thumbView.setFileInfo(url);
            refreshInvolvers();
            refreshTags();
            refreshLinks();

            // The archived banner follows the work's archived flag.
            archivedLayout.setVisibility(work.isArchived() ? View.VISIBLE: View.GONE);
        }
    }

    private void refreshInvolverEnabled() {
        // Called after workPermission has been built in onProjectLoaded.
        involverView.setEnabled(workPermission.canEditInvolvers());
    }

    private void refreshTags() {
        // Draws the work's tag ids against the loaded project tags.
        TagLayoutBinder.bindTags(tagLayout, work.getTagIds(), tags, this);
    }

    private void refreshLinks() {
        TagLayoutBinder.bindLinkCount(workDetailActivity, linkLayout, work.getObjectlinksCount());
    }

    private void openInvolveFollowers() {
        // Records an analytics event, then opens the picker with the current visibility, the
        // project and the current followers as request 1025.
        HashMap<String, String> umengEventMap = new HashMap<>();
        umengEventMap.put("type", "work");
        MobclickAgent.onEvent(workDetailActivity, "InvolveMember", umengEventMap);
        Bundle bundle = new Bundle();
        bundle.putString("visible", work.getVisible());
        bundle.putString("projectId", work.get_projectId());
        bundle.putSerializable("Selected_members", involveMembers);
        ActivityNavigator.startForResult(this, InvolveFollowersActivity.class,
                1025, bundle);
    }

    private void setupCommentSendView(){
        // The send view needs the project and its default collection id, so nothing is set up
        // before onProjectLoaded.
        if(project != null){
            commentSendView.setAttachWindowData(this, getChildFragmentManager(), voiceTipLayout);
            commentSendView.setArguments(project, project.get_defaultCollectionId(),
                    ObjectType.work.toString(), work.get_id());
            commentSendView.setCommentSendListener(this);
        }

    }
    private void refreshInvolvers() {
        // Rebuilding drops any members that only the mention dialog added; ids not found in
        // projectMembers are skipped. Example: ids [a, b, c] with b unknown give 2 members and the
        // text "2 " plus the followers label.
        involveMembers.clear();
        String[] involves = work.getInvolveMembers();
        if (involves != null) {
            for (String memberId : involves) {
                Member member = WorkService.findMember(memberId, projectMembers);
                if (member != null) {
                    involveMembers.add(member);
                }
            }
        }
        followerText.setText(String.format("%s %s", involveMembers.size(),
                getString(R.string.involve_followers)));
        involverView.setInvolver(involveMembers);
        commentSendView.setInvolveMembers(involveMembers);
        // The click listener is set again on every refresh.
        involverView.setOnClickListener(this);
    }

    private void downloadWork(final boolean share) {
        // Needs storage permission, which is asked for under request code 3; a denial does
        // nothing. The progress dialog shows before the download, and onDownloadProgress closes
        // it.
        if (PermissionHelper.hasPermission(workDetailActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            progressDialog.show();
            // share is passed through and comes back to onDownloadProgress, which shares the file
            // when it finishes.
            workController.downloadWork(work, true, share, false);
        } else {
            PermissionHelper.builder().with(workDetailActivity)
                    .requestCode(3)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .rationale(getString(R.string.permission_reason_storage))
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            progressDialog.show();
                            workController.downloadWork(work, true, share, false);
                        }

                        @Override
                        public void onDenied() {
                        }
                    }).request();
        }
    }


    private void loadImage(String uri, ImageView imageView) {
        AppImageLoader.getInstance().displayImage(uri, imageView, AppImageLoader.DEFAULT_OPTIONS,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    // A failed load shows the gray placeholder.
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(workDetailActivity,
                                R.drawable.ic_load_pic_failed_placeholder_gray));
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // A finished load with an empty URI also shows the placeholder and a
                        // toast.
                        if (StringUtils.isEmpty(s)) {
                            ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(workDetailActivity,
                                    R.drawable.ic_load_pic_failed_placeholder_gray));
                            MainApp.showToastRes(R.string.analyze_image_failed);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
    }

    @Override
    public void onHolderAttached(RecyclerView.ViewHolder holder) {
        // The header holder's views are filled again each time it is attached.
        bindWorkInfo();
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onActivityTimeUpdated(Activity activity) {
        // Passes the activity's creation time as the timestamp, so onActivitiesLoaded prepends
        // rather than replaces.
        activityPresenter.loadActivities(work.get_id(), ObjectType.work.toString(), activity.getCreated(), false);
    }

    @Override
    public void scrollToPosition(int position) {
        workImageRecycler.scrollToItem(position);
    }

    @Override
    public void mentionCreator(int position) {
        // Builds a Member from the row creator's name and creator id and adds it to the send view
        // as a mention.
        Member member = new Member();
        member.setName(adapter.getActivity(position).getCreator().getName());
        member.set_id(adapter.getActivity(position).get_creatorId());
        commentSendView.addMention(member);
    }

    @com.squareup.otto.Subscribe
    public void onAudioProgressChangeEvent(AudioProgressEvent event) {

        // Only the rows on screen are checked; the first voice holder whose audio path equals the
        // event's activity id gets the progress, and the loop stops there.
        int childCount = workImageRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = workImageRecycler.getChildAt(i);
            RecyclerView.ViewHolder holder = workImageRecycler.getChildViewHolder(child);
            if (holder != null && holder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage voiceMessageHolder =
                        (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) holder;
                if (event.activity.get_id().equals(voiceMessageHolder.getAudioPath())) {
                    voiceMessageHolder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getProgressSec());
                    return;
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onAudioResetEvent(AudioResetEvent event) {

        int childCount = workImageRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = workImageRecycler.getChildAt(i);
            RecyclerView.ViewHolder holder = workImageRecycler.getChildViewHolder(child);
            if (holder != null && holder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage voiceMessageHolder =
                        (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) holder;
                if (event.activity.get_id().equals(voiceMessageHolder.getAudioPath())) {
                    // Sets play state 1 and passes the full duration instead of the elapsed
                    // seconds, then stops at the first matching row.
                    voiceMessageHolder.setPlayState(1);
                    voiceMessageHolder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getDuration());
                    return;
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onAudioRecordStartEvent(AudioRecordStartEvent event) {
        // A voice draft row is added and shown at the bottom while recording.
        adapter.addVoiceDraft();
        scrollToBottom();
    }

    @com.squareup.otto.Subscribe
    public void onAudioRecordStopEvent(AudioRecordStopEvent event) {
        // The draft row stays when the recording was sent and is removed otherwise.
        if (!event.sent) {
            adapter.removeVoiceDraft();
        }
    }

    @Override
    public void openLink(Activity.Link link) {
        if(link != null){
            TagLayoutBinder.openLink(workDetailActivity, link);
        }
    }


    /**
     * A fresh snapshot of the work's like fields, drawn by the header like row.
     */
    private LikeData buildLikeData() {
        LikeData likeData = new LikeData();
        likeData.setLike(work.isLike());
        likeData.setLikesCount(work.getLikesCount());
        likeData.setLikesGroup(work.getLikesGroup());
        return likeData;
    }


    private void updateToolbarStyle(boolean show) {
        Toolbar toolbar = getToolbar();
        // Does nothing without both a toolbar and the shadow view taken from WorkDetailActivity.
        if (toolbar != null && toolbarShadow != null) {
            if (show) {
                toolbar.setBackgroundResource(R.color.toolbar_color);
                toolbarShadow.setVisibility(View.VISIBLE);
            } else {
                toolbar.setBackgroundResource(R.color.white);
                toolbarShadow.setVisibility(View.GONE);
            }
        }
    }
}
