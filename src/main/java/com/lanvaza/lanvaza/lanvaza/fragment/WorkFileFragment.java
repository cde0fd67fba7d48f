/*
 * Shows one work file in a detail screen: a header with the file's thumbnail, name, size,
 * followers, tags, links and likes, followed by its comment list and a comment input.
 * WorkPresenter and ActivityPresenter load data and answer through the WorkView and NoteView
 * methods, which store the work, project, members, tags and like data in fields and rebind the
 * header. The header is also rebound each time the adapter binds it. Menu items and header clicks
 * start other screens whose results return by request code to onActivityResult, and downloads and
 * shares run through the activity's DownloadService together with the shareOnDownload flag.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.UpdateTagRequest;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.constant.ObjectType;
import com.lanvaza.lanvaza.helper.WorkService;
import com.lanvaza.lanvaza.widget.NoteView;
import com.lanvaza.lanvaza.listener.WorkView;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Tag;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.presenter.WorkPresenter;
import com.lanvaza.lanvaza.subscriber.SimpleSubscriber;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.logic.RxBus;
import com.lanvaza.lanvaza.lanvaza.logic.TagLayoutBinder;
import com.lanvaza.lanvaza.lanvaza.logic.event.AudioProgressEvent;
import com.lanvaza.lanvaza.common.event.AudioRecordStartEvent;
import com.lanvaza.lanvaza.common.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.AudioResetEvent;
import com.lanvaza.lanvaza.lanvaza.logic.file.DownloadProgress;
import com.lanvaza.lanvaza.lanvaza.logic.file.VoiceFileCache;
import com.lanvaza.lanvaza.lanvaza.logic.permission.CommentPermission;
import com.lanvaza.lanvaza.lanvaza.logic.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.logic.permission.WorkPermissions;
import com.lanvaza.lanvaza.lanvaza.activity.InvolveFollowersActivity;
import com.lanvaza.lanvaza.lanvaza.activity.MoveForkActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TagDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkEditActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentActionListener;
import com.lanvaza.lanvaza.lanvaza.adapter.CommentsWithHeaderAdapter;
import com.lanvaza.lanvaza.lanvaza.service.DownloadEvent;
import com.lanvaza.lanvaza.lanvaza.service.DownloadService;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.FileUtil;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WorkFileFragment extends BaseFragment implements View.OnClickListener, WorkView, NoteView, CommentActionListener, CommentSendListener {
    /**
     * Log tag used by WorkFileFragment$4 when the scroll chain reports an error.
     */
    static final String TAG = WorkFileFragment.class.getSimpleName();
    @InjectView(R.id.commentSendView)
    NormalCommentSendView commentSendView;
    @InjectView(R.id.work_file_recycler)
    ContextMenuRecyclerView workFileRecycler;
    @InjectView(R.id.voice_tip_layout)
    VoiceTipLayout voiceTipLayout;
    /**
     * Inflated in setupHeader and passed to CommentsWithHeaderAdapter; thumbView, nameView,
     * sizeView, involverView, followerCountView and the tag, info, link, like, archived and belong
     * views are all looked up inside it.
     */
    private View headerView;
    FileTypeView thumbView;
    TextView nameView;
    TextView sizeView;
    InvolverView involverView;
    TextView followerCountView;
    View tagLayout;
    View infoLayout;
    View linkLayout;
    View likeLayout;
    /**
     * The activity's toolbar shadow, set only when the host is a WorkDetailActivity; updateToolbar
     * does nothing while it is null.
     */
    View headerShade;
    /**
     * Found in the fragment's own layout, not in the header; the scroll listener clears its focus
     * and hideKeyboard uses its window token.
     */
    EditText commentInput;

    private RelativeLayout archivedLayout;
    private TextView belongView;
    /**
     * Replaced as a whole by onWorkLoaded, while the like, favorite, archive, tag, follower and
     * rename callbacks change it in place; package-private so the listener classes can read its
     * id.
     */
    Work work;
    private Project project;
    /**
     * Index passed back to WorkDetailActivity.updateWork whenever like data changes.
     */
    private int position;
    private User currentUser;
    /**
     * Created anew by each showInvolveDialog call; the join and cancel branches of onClick dismiss
     * it.
     */
    private Dialog involverDialog;
    /**
     * Carries only the current user's id and name; the contains and remove checks on involvers and
     * on mention lists depend on how Member defines equality.
     */
    private Member selfMember;
    /**
     * Saved in onSaveInstanceState so a recreated fragment can bind likes in onViewCreated without
     * loading them again.
     */
    private LikeData likeData;
    /**
     * Read once by the first onActivitiesLoaded, which focuses the comment input and then clears
     * it.
     */
    private boolean openSoftKeyboard;
    /**
     * Host screen from onAttach; like updates, menu refreshes and dialogs all go through it.
     */
    private WorkDetailActivity activity;
    /**
     * Built from the project role's permission list in onProjectLoaded; it stays as it was,
     * possibly null, when the project or its role is null, and WorkPermissions and
     * CommentPermission are given that value.
     */
    private PermissionChecker rolePermission;
    /**
     * Null until onProjectLoaded; updateMenuItems leaves every menu item at its resource default
     * while it is null.
     */
    private WorkPermissions workPermission;
    private CommentsWithHeaderAdapter commentAdapter;
    /**
     * Members who follow the work, rebuilt by refreshInvolvers from the work's member ids; only
     * ids that match a loaded project member appear here.
     */
    private ArrayList<Member> involvers;
    /**
     * Members that the last mention dialog added to involvers. The join and cancel buttons strip
     * them back out of involvers.
     */
    private ArrayList<Member> previousInvolvers;
    /**
     * Set by onMembersLoaded; refreshInvolvers resolves follower ids against this list.
     */
    private ArrayList<Member> projectMembers;
    private List<Tag> tags;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Set by WorkFileFragment$10 on a TagUpdateEvent and cleared by refreshIfNeeded on the next
     * resume.
     */
    boolean needsRefresh;
    /**
     * Stored by WorkFileFragment$6 and cleared by stopDownloadPolling, both in onPause and before
     * each new binding.
     */
    rx.Subscription downloadSubscription;
    /**
     * Set when the user asked to share, either from the share item or from the download-first
     * dialog; shareWhenReady shares only while it is set, and WorkFileFragment$8 clears it after
     * success or error.
     */
    boolean shareOnDownload;
    WorkPresenter workPresenter;
    com.lanvaza.lanvaza.presenter.ActivityPresenter commentPresenter;

    // Entry points for the listener classes to the private helpers below.
    static void requestDownload(WorkFileFragment fragment, Work work) {
        fragment.downloadFile(work);
    }

    static void applyToolbarState(WorkFileFragment fragment, boolean isScroll) {
        fragment.updateToolbar(isScroll);
    }

    /**
     * Packs the work, list position and keyboard flag into arguments; onCreate reads them back
     * under the same keys, so the key strings here and there must match.
     */
    public static WorkFileFragment newInstance(Work work, int position, boolean openSoftKeyboard) {
        WorkFileFragment fragment = new WorkFileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", work);
        bundle.putInt("position", position);
        bundle.putBoolean("openSoftKeyboard", openSoftKeyboard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties the fragment to WorkDetailActivity; any other host throws
        // ClassCastException here.
        activity = (WorkDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the work and likeData come from the saved state, while position and
        // openSoftKeyboard are still read from the arguments.
        if (savedInstanceState != null) {
            work = (Work) savedInstanceState.get("work");
            position = getArguments().getInt("position");
            openSoftKeyboard = getArguments().getBoolean("openSoftKeyboard");
            likeData = (LikeData) savedInstanceState.getSerializable("likeData");
        } else if (getArguments() != null) {
            work = (Work) getArguments().get("work");
            position = getArguments().getInt("position");
            openSoftKeyboard = getArguments().getBoolean("openSoftKeyboard", false);
        }
        // The RxBus subscription lasts for the fragment's whole life and is handed to onDestroy
        // through subscriptions.
        subscribeEvents();
        // The project, members, tags and work are requested together by project and work id;
        // onProjectLoaded, onMembersLoaded, onTagsLoaded and onWorkLoaded store each result, and
        // setupCommentSendView runs from two of them so it works whichever of work and project
        // arrives second.
        workPresenter = new WorkPresenter(this);
        workPresenter.loadProject(work.get_projectId());
        workPresenter.loadMembers(work.get_projectId());
        workPresenter.loadTags(work.get_projectId());
        workPresenter.loadWork(work.get_id());
        if (work != null) {
            // The comment presenter is bound to this work's id, which every later comment load and
            // edit relies on.
            commentPresenter = new com.lanvaza.lanvaza.presenter.ActivityPresenter(this, work.get_id());
        }
        currentUser = workPresenter.getCurrentUser();
        involvers = new ArrayList<>();
        previousInvolvers = new ArrayList<>();

        // Used by the join button and the mention dialog to add or detect the current user among
        // the followers.
        selfMember = new Member();
        selfMember.set_id(currentUser.get_id());
        selfMember.setName(currentUser.getName());
    }

    /**
     * WorkFileFragment$10 gets each bus event and WorkFileFragment$11 each error; the subscription
     * is kept in a new CompositeSubscription that onDestroy reaches.
     */
    private void subscribeEvents() {
        rx.Subscription subscription = RxBus.getInstance().toObservable()
                .a(new WorkFileFragment$10(this), new WorkFileFragment$11(this));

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
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("work", work);
        outState.putInt("position", position);
        outState.putBoolean("openSoftKeyboard", openSoftKeyboard);
        outState.putSerializable("likeData", likeData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The voice tip starts hidden; setupCommentSendView later hands this layout to
        // commentSendView.
        View view = inflater.inflate(R.layout.fragment_work_file, container, false);
        ButterKnife.inject(this, view);
        voiceTipLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupHeader needs getView() to find the comment input, and getView() returns the layout
        // only after onCreateView has returned, so the header is built here.
        setupHeader();

        // likeData is non-null only after a restore in onCreate; the saved value is then bound
        // directly instead of being loaded again.
        if (likeData == null) {
            workPresenter.loadLikeData(work.get_id());
        } else {
            TagLayoutBinder.bindLikes(activity, likeLayout, likeData, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a new chain that binds downloadListener once the service exists;
        // onPause clears the binding through stopDownloadPolling.
        startDownloadPolling();
        EventBus.register(this);
        if (commentPresenter != null) {
            commentPresenter.attach(activity);
        }
        // Reloads tags if a TagUpdateEvent arrived since the last reload.
        refreshIfNeeded();
        commentSendView.onResume();
    }

    private void showKeyboard(View v) {
        // The keyboard is requested only when the view actually took focus.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    /**
     * Clearing the flag before the load means one event, or several in a row, leads to a single
     * reload; it uses the loaded project's id.
     */
    private void refreshIfNeeded() {
        if (needsRefresh) {
            needsRefresh = false;
            workPresenter.loadTags(project.get_id());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes onResume step by step: download binding, event bus registration, presenter
        // attachment and the send view's resume state.
        stopDownloadPolling();
        EventBus.unregister(this);
        commentPresenter.detach(activity);
        commentSendView.onPause();
    }

    public boolean isCommentInputShown() {
        // False while commentSendView is not injected, otherwise whatever the send view reports.
        return commentSendView != null && commentSendView.isInputShown();
    }

    @Override
    public void onDetach() {
        commentSendView.onDetach();
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // commentSendView sees every result first, including ones with null data or a request code
        // this fragment does not handle.
        commentSendView.handleActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // 1026 is the code openInvolverPicker starts InvolveFollowersActivity with, and -1 is
            // Activity.RESULT_OK.
            if (requestCode == 1026 && resultCode == -1) {
                String visible = data.getStringExtra("visible");
                ArrayList<Member> selected = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
                ArrayList<String> selectedId = new ArrayList<>();
                if (selected != null) {
                    for (int i = 0; i < selected.size(); i++) {
                        selectedId.add(selected.get(i).get_id());
                    }
                }
                // sendMessage is true only when the user may edit followers and the returned
                // visibility differs from the work's current one; e.g. returning the same value as
                // work.getVisible() gives false.
                boolean sendMessage = workPermission.canEditInvolvers() && !visible.equals(work.getVisible());
                workPresenter.updateFollowers(work.get_id(), sendMessage, visible, selectedId);
            } else if (requestCode == 1027 && resultCode == -1) {
                // 1027 is the result of TagDetailActivity started from the tag layout; a missing
                // extra becomes an empty array, so the request carries no tag ids rather than
                // null.
                String[] tagIds = data.getStringArrayExtra("selected_tag_id");
                if (tagIds == null) {
                    tagIds = new String[0];
                }
                UpdateTagRequest request = new UpdateTagRequest(tagIds);
                workPresenter.updateTags(work.get_id(), request);
            } else if (requestCode == 1029) {
                Work newWork = (Work) data.getSerializableExtra("data_obj");
                work.setName(newWork.getName());
                nameView.setText(newWork.getName());

                String[] tagIds = newWork.getTagIds();
                if (tagIds == null) {
                    tagIds = new String[0];
                }
                work.setTagIds(tagIds);
                bindTags();
            }
            // super runs only when the result carried data.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the recycler with the header and comment adapter, finds the header views, wires their
     * clicks and starts the first comment load; it runs from onViewCreated once per created view.
     */
    private void setupHeader() {
        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_work_file, null);
        commentAdapter = new CommentsWithHeaderAdapter(activity, headerView, this);
        workFileRecycler.setLayoutManager(new LinearLayoutManager(activity));
        workFileRecycler.setAdapter(commentAdapter);
        workFileRecycler.setItemAnimator(new DefaultItemAnimator());

        // Registering the recycler lets long presses reach onCreateContextMenu with a
        // RecyclerContextMenuInfo, which onShowContextMenu also uses through showContextMenuAt.
        registerForContextMenu(workFileRecycler);
        workFileRecycler.addOnScrollListener(new WorkFileFragment$12(this));

        thumbView = (FileTypeView) headerView.findViewById(R.id.work_type_thumb);
        nameView = (TextView) headerView.findViewById(R.id.work_name);
        sizeView = (TextView) headerView.findViewById(R.id.work_size);
        involverView = (InvolverView) headerView.findViewById(R.id.involver_layout);
        archivedLayout = (RelativeLayout) headerView.findViewById(R.id.archivedLayout);
        tagLayout = headerView.findViewById(R.id.tag_layout);
        infoLayout = headerView.findViewById(R.id.work_info_layout);
        linkLayout = headerView.findViewById(R.id.link_layout);
        likeLayout = headerView.findViewById(R.id.like_layout);
        belongView = (TextView) headerView.findViewById(R.id.belong_tv);
        followerCountView = (TextView) headerView.findViewById(R.id.follower_tv);
        // The comment input belongs to the fragment layout, so it is read from getView() rather
        // than from the header.
        if (getView() != null) {
            commentInput = (EditText) getView().findViewById(R.id.comment_input);
            commentInput.setOnFocusChangeListener(new WorkFileFragment$13(this));
        }

        // The shade exists only under WorkDetailActivity; updateToolbar(false) then starts with a
        // white toolbar and the shade hidden.
        if (getActivity() instanceof WorkDetailActivity) {
            headerShade = ((WorkDetailActivity) getActivity()).getToolbarShadow();
        }
        updateToolbar(false);

        infoLayout.setOnClickListener(this);
        sizeView.setOnClickListener(this);
        thumbView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        linkLayout.setOnClickListener(this);

        // First page of comments for this work, with no date cursor and refresh false.
        commentPresenter.loadActivities(work.get_id(), ObjectType.work.toString(), null, false);
    }

    /**
     * Fills the header from the current work; it runs from onWorkLoaded and each time the adapter
     * binds the header, and returns early while the work or host is not yet set.
     */
    private void bindWork() {
        if (work == null || activity == null) {
            return;
        }

        thumbView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
        nameView.setText(work.getName());
        sizeView.setText(FileUtil.formatSize(work.getFileSize()));

        refreshInvolvers();
        setupCommentSendView();
        bindTags();
        bindLinks();
        archivedLayout.setVisibility(work.isArchived() ? View.VISIBLE : View.GONE);
    }

    private void bindTags() {
        TagLayoutBinder.bindTags(tagLayout, work.getTagIds(), tags, this);
    }

    private void bindLinks() {
        TagLayoutBinder.bindLinks(activity, linkLayout, work.getObjectlinksCount());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_work_file, menu);
        updateMenuItems(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        updateMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs when the menu is created and before it is prepared, so invalidateOptionsMenu calls
     * after likes and project loads refresh it. Until workPermission exists, the items keep their
     * resource defaults.
     */
    private void updateMenuItems(Menu menu) {
        if (workPermission != null) {
            MenuItem download = menu.findItem(R.id.menu_download);
            MenuItem rename = menu.findItem(R.id.menu_rename);
            MenuItem goProject = menu.findItem(R.id.menu_go_project);
            MenuItem move = menu.findItem(R.id.menu_move);
            MenuItem fork = menu.findItem(R.id.menu_fork);
            MenuItem share = menu.findItem(R.id.menu_share);
            MenuItem delete = menu.findItem(R.id.menu_delete);
            MenuItem like = menu.findItem(R.id.menu_like);
            MenuItem unlike = menu.findItem(R.id.menu_unlike);
            MenuItem favorite = menu.findItem(R.id.menu_favorite);
            MenuItem cancelFavorite = menu.findItem(R.id.menu_cancel_favorite);
            MenuItem archive = menu.findItem(R.id.menu_archive);
            MenuItem cancelArchive = menu.findItem(R.id.menu_cancel_archive);

            goProject.setVisible(project != null);
            move.setVisible(workPermission.canMove());
            fork.setVisible(true);

            // Favorite and cancel-favorite are shown as a pair, exactly one of them visible.
            if (work.isFavorite()) {
                cancelFavorite.setVisible(true);
                favorite.setVisible(false);
            } else {
                cancelFavorite.setVisible(false);
                favorite.setVisible(true);
            }

            // Like and unlike are exclusive and only shown with like permission; e.g. canLike true
            // and isLike true shows only unlike.
            if (workPermission.canLike()) {
                like.setVisible(!work.isLike());
                unlike.setVisible(work.isLike());
            } else {
                like.setVisible(false);
                unlike.setVisible(false);
            }
            rename.setVisible(workPermission.canRename());
            // Share depends on the download permission because sharing works from a downloaded or
            // prepared file.
            share.setVisible(workPermission.canDownload());
            download.setVisible(workPermission.canDownload());
            delete.setVisible(workPermission.canDelete());
            if (workPermission.canArchive()) {
                archive.setVisible(!work.isArchived());
                cancelArchive.setVisible(work.isArchived());
            } else {
                archive.setVisible(false);
                cancelArchive.setVisible(false);
            }
        }
    }

    /**
     * Each handled item records an EventTracker event with its properties before acting.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_edit);

                // Edit hands over the work, tag list, permissions and project; the edited values
                // come back as request code 1029.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_obj", work);
                bundle.putSerializable("tag_extra", (Serializable) tags);
                bundle.putSerializable("work_permission", workPermission);
                bundle.putSerializable("project", project);
                ActivityNavigator.startForResult(this, WorkEditActivity.class, 1029, bundle);
                break;
            case R.id.menu_delete:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_delete_content);

                ConfirmDialogs.confirm(activity, getString(R.string.confirm_delete), new WorkFileFragment$14(this));
                break;
            case R.id.menu_like:
            case R.id.menu_unlike:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_like);

                // The like state is flipped locally before the request so the menu swaps at once;
                // onLikeFailed flips it back and onLikeUpdated replaces it with the server's data.
                boolean isLike = work.isLike();
                work.setLike(!isLike);
                activity.invalidateOptionsMenu();
                workPresenter.updateLike(work.get_id(), !isLike);
                break;
            case R.id.menu_go_project:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_detail);

                Bundle projectBundle = new Bundle();
                projectBundle.putString("data_obj_id", project.get_id());
                ActivityNavigator.start(getActivity(), ProjectDetailActivity.class, projectBundle);
                break;
            case R.id.menu_fork:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_add_content);

                MoveForkActivity.start(getActivity(), 2, 4, work);
                break;
            case R.id.menu_move:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_move_content);

                MoveForkActivity.start(getActivity(), 1, 4, work);
                break;
            case R.id.menu_favorite:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_favorite_content);
                workPresenter.favoriteWork(work.get_id());
                break;
            case R.id.menu_cancel_favorite:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_favorite_content);
                workPresenter.cancelFavoriteWork(work.get_id());
                break;
            case R.id.menu_archive:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_archive_content);

                ConfirmDialogs.confirm(activity, getString(R.string.confirm_archive), new WorkFileFragment$15(this));
                break;
            case R.id.menu_cancel_archive:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_archive_content);

                workPresenter.unarchiveWork(work.get_id());
                break;
            case R.id.menu_share:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_share_content);

                // A file already in VoiceFileCache is shared at once; otherwise the download-first
                // dialog asks, and WorkFileFragment$2 sets the flag before downloading.
                if (VoiceFileCache.getInstance().isDownloaded(work)) {
                    shareOnDownload = true;
                    shareWhenReady();
                } else {
                    showDownloadFirstDialog();
                }
                break;
            case R.id.menu_download:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_download);

                // A file already in the cache only gets the saved toast; no second download
                // starts.
                if (!VoiceFileCache.getInstance().isDownloaded(work)) {
                    MainApp.showToastRes(R.string.downloading);
                    downloadFile(work);
                } else {
                    MainApp.showToastRes(R.string.file_saved);
                }
                break;
            case R.id.menu_rename:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_edit_title);

                showRenameDialog();
                break;
            default:
                break;
        }
        // Every item, handled or not, also goes to super.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the long-press menu for a comment row; rows without an activity, or whose action does
     * not contain "activity.comment", get no menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        RecyclerContextMenuInfo info = (RecyclerContextMenuInfo) menuInfo;
        if (info == null) {
            return;
        }

        Activity comment = commentAdapter.getActivity(info.position);
        if (comment == null || !comment.getAction().contains("activity.comment")) {
            return;
        }

        activity.getMenuInflater().inflate(R.menu.menu_context_comment, menu);
        MenuItem delete = menu.findItem(R.id.menu_delete);
        MenuItem clip = menu.findItem(R.id.menu_clip);
        MenuItem edit = menu.findItem(R.id.menu_edit);
        // Delete and edit visibility follow the comment permission built from the role
        // permissions, the comment and the current user's id.
        CommentPermission permission = new CommentPermission(rolePermission, comment, currentUser.get_id());
        delete.setVisible(permission.canDelete());
        edit.setVisible(permission.canEdit());
        // Copy is hidden for blank comment text, and edit is hidden for any comment with a voice
        // part whatever the permission says.
        if (StringUtils.isBlank(comment.getContent().getComment())) {
            clip.setVisible(false);
        }
        if (comment.getContent().getVoice() != null) {
            edit.setVisible(false);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        RecyclerContextMenuInfo info = (RecyclerContextMenuInfo) item.getMenuInfo();
        final Activity comment = commentAdapter.getActivity(info.position);
        if (comment == null) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menu_edit:
                View editView = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext, null);
                final EditText editText = (EditText) editView.findViewById(R.id.editText);
                // The cursor starts after the last character; e.g. a 12-character comment gets
                // selection 12.
                editText.setText(comment.getContent().getComment());
                editText.setSelection(comment.getContent().getComment().length());

                // WorkFileFragment$17 reads the edited text when the dialog button is clicked.
                ConfirmDialogs.showCustomView(getActivity(), R.string.action_edit, editView,
                        new WorkFileFragment$17(this, editText, comment));
                break;
            case R.id.menu_clip:
                commentPresenter.copyComment(getActivity(), comment.getContent().getComment());
                break;
            case R.id.menu_delete:
                ConfirmDialogs.confirm(activity, getString(R.string.confirm_delete), new WorkFileFragment$16(this, comment));
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Handles clicks on the header views, the follower view and the buttons of the involver
     * dialog, which showInvolveDialog wires to this fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any of the four file views opens the preview screen.
            case R.id.work_type_thumb:
            case R.id.work_size:
            case R.id.work_name:
            case R.id.work_info_layout:
                openPreview();
                break;
            case R.id.like_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout)
                        .track(R.string.a_event_like);

                // Same optimistic flip as the like menu items.
                boolean isLike = work.isLike();
                work.setLike(!isLike);
                activity.invalidateOptionsMenu();
                workPresenter.updateLike(work.get_id(), !isLike);
                break;
            case R.id.join:
                // The ids sent include the members the mention dialog added; e.g. involvers [A],
                // mention adds B to give [A, B] with previousInvolvers [B], join adds self, sends
                // [A, B, self] and keeps [A, self] locally until refreshInvolvers rebuilds it from
                // the work.
                if (!involvers.contains(selfMember)) {
                    involvers.add(selfMember);
                }
                ArrayList<String> involveMemberIds = new ArrayList<>();
                for (int i = 0; i < involvers.size(); i++) {
                    involveMemberIds.add(involvers.get(i).get_id());
                }
                involvers.removeAll(previousInvolvers);
                commentSendView.setInvolveMembers(involvers);
                workPresenter.updateInvolveMembers(work.get_id(), involveMemberIds);
                involverDialog.dismiss();
                break;
            case R.id.cancel:
                // Undoes the additions made in showInvolveDialog.
                involvers.removeAll(previousInvolvers);
                commentSendView.setInvolveMembers(involvers);
                involverDialog.dismiss();
                break;
            case R.id.involver_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_file_top_layout)
                        .track(R.string.a_event_set_followers);
                openInvolverPicker();
                break;
            case R.id.tag_layout:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .track(R.string.a_event_set_tags);

                // Without a WorkPermissions object or tag permission only a toast is shown;
                // otherwise TagDetailActivity opens with the project and the current tag ids,
                // returning as 1027.
                if (workPermission != null && workPermission.canSetTags()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data_obj", project);
                    bundle.putStringArray("selected_tag_id", work.getTagIds());
                    ActivityNavigator.startForResult(this, TagDetailActivity.class, 1027, bundle);
                } else {
                    MainApp.showToastRes(R.string.no_permission_set);
                }
                break;
            case R.id.link_layout:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_file)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_select_linked_content);

                TagLayoutBinder.openLinkedContent(activity, ObjectType.work, work.get_id());
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to download before sharing; WorkFileFragment$2 is the only callback attached,
     * and it sets shareOnDownload and then downloads.
     */
    private void showDownloadFirstDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext())
                .c(R.string.share_needs_download_first)
                .g(R.string.bt_download)
                .j(R.string.bt_cancel)
                .a(new WorkFileFragment$2(this))
                .c()
                .show();
    }

    /**
     * Request code 1028 has no branch in onActivityResult, so only commentSendView sees the
     * preview's result.
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", work);
        bundle.putBoolean("is_from_detail", true);
        ActivityNavigator.startForResult(this, WorkPreviewActivity.class, 1028, bundle);
    }

    /**
     * Stores the project, shows or hides its name, wires the send view, then rebuilds permissions
     * and the menu. WorkPermissions is rebuilt against the current work each time, while
     * rolePermission changes only when a role is present.
     */
    @Override
    public void onProjectLoaded(Project project) {
        this.project = project;
        if (project != null && StringUtils.isNotBlank(project.getName())) {
            belongView.setVisibility(View.VISIBLE);
            belongView.setText(project.getName());
        } else {
            belongView.setVisibility(View.GONE);
        }
        setupCommentSendView();
        // With a role present, its permission array is copied into a new list for
        // PermissionChecker.
        if (project != null) {
            Role role = project.getRole();
            if (role != null) {
                rolePermission = new PermissionChecker(new ArrayList<>(
                        Arrays.asList(role.getPermissions())));
            }
        }
        // Built even when rolePermission is still null.
        workPermission = new WorkPermissions(rolePermission, work, workPresenter.getCurrentUserId());
        getActivity().invalidateOptionsMenu();
        updatePermissionState();
    }

    @Override
    public void onMembersLoaded(List<Member> projectMembers) {
        // The presenter must pass an ArrayList here; any other List type throws ClassCastException
        // on this cast.
        this.projectMembers = (ArrayList<Member>) projectMembers;
        refreshInvolvers();
    }

    @Override
    public void onTagsLoaded(List<Tag> tags) {
        this.tags = tags;
        bindTags();
    }

    @Override
    public void showMessage(int errorCode) {
        MainApp.showToastRes(errorCode);
    }

    /**
     * Turns off the adapter's loading state, then replaces or extends the comment list.
     */
    @Override
    public void onActivitiesLoaded(List<Activity> activities, Date lastCreated, boolean refresh) {
        commentAdapter.setLoading(false);
        // A refresh or a null lastCreated replaces all items; otherwise the page goes through
        // prependActivities ahead of the existing ones.
        if (refresh) {
            commentAdapter.setActivities(activities);
        } else {
            if (lastCreated == null) {
                commentAdapter.setActivities(activities);
            } else {
                commentAdapter.prependActivities(activities);
            }
        }

        // The keyboard opens only for the first loaded page when the fragment was created with
        // openSoftKeyboard.
        if (openSoftKeyboard) {
            openSoftKeyboard = false;
            focusCommentInput();
        }
    }

    private void focusCommentInput() {
        commentInput.setCursorVisible(true);
        commentInput.requestFocus();
        showKeyboard(commentInput);
        scheduleScrollToBottom();
    }

    /**
     * Passes 450 milliseconds to Observable.a on the computation and main-thread schedulers;
     * WorkFileFragment$3 then scrolls to the last item and WorkFileFragment$4 logs any error.
     */
    final void scheduleScrollToBottom() {
        Observable.a(450L, TimeUnit.MILLISECONDS)
                .b(Schedulers.computation())
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .a(new WorkFileFragment$3(this), new WorkFileFragment$4(this));
    }

    @Override
    public void onCommentDeleted(String id) {
        commentAdapter.removeActivity(id);
    }

    @Override
    public void onCommentUpdated(String id, String content) {
        commentAdapter.updateComment(id, content);
    }

    /**
     * Only the last activity of the list reaches the adapter; e.g. a list of three adds just the
     * third.
     */
    @Override
    public void onActivitiesAdded(List<Activity> activities) {
        commentAdapter.addActivity(activities.get(activities.size() - 1));
    }

    /**
     * Replaces the work object as a whole, so the loaded copy's values win over any local changes
     * made on the previous object.
     */
    @Override
    public void onWorkLoaded(Work work) {
        this.work = work;
        bindWork();
    }

    /**
     * Copies the server's like state into the work and binds likes from a fresh LikeData built out
     * of the work, not from the received object; it also refreshes the menu.
     */
    @Override
    public void onLikeUpdated(LikeData likeData) {
        this.likeData = likeData;
        work.setLike(likeData.isLike());
        work.setLikesCount(likeData.getLikesCount());
        work.setLikesGroup(likeData.getLikesGroup());
        TagLayoutBinder.bindLikes(activity, likeLayout, buildLikeData(), this);
        // Passes the changed work back to the host at this fragment's position.
        activity.updateWork(position, work);
        activity.invalidateOptionsMenu();
    }

    /**
     * Same as onLikeUpdated but without a menu refresh, since it answers the initial load.
     */
    @Override
    public void onLikeDataLoaded(LikeData likeData) {
        this.likeData = likeData;
        work.setLike(likeData.isLike());
        work.setLikesCount(likeData.getLikesCount());
        work.setLikesGroup(likeData.getLikesGroup());
        TagLayoutBinder.bindLikes(activity, likeLayout, buildLikeData(), this);
        activity.updateWork(position, work);
    }

    /**
     * Reverses the optimistic flip made before updateLike; the menu is not invalidated here.
     */
    @Override
    public void onLikeFailed() {
        work.setLike(!work.isLike());
    }

    @Override
    public void onWorkDeleted() {
        activity.finish();
    }

    @Override
    public void onDownloadProgress(DownloadProgress downloadProgress, boolean newActivity, boolean needSave) {
    }

    @Override
    public void onCommentSending() {
    }

    /**
     * Shows the sent comment at the bottom, then offers to add the mentioned members as followers.
     */
    @Override
    public void onCommentSent(Activity activity, List<Member> newMembers) {
        commentAdapter.addActivity(activity);
        scrollToBottom();
        showInvolveDialog(newMembers);
    }

    /**
     * Scrolls to the adapter's last position; the null checks cover calls made before setupHeader
     * has run.
     */
    final void scrollToBottom() {
        if (workFileRecycler != null && commentAdapter != null) {
            workFileRecycler.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    /**
     * Builds a bottom dialog offering to add mentioned members as followers. The text depends on
     * the work's visibility, whether the current user already follows, and how many other members
     * remain; mentioned members who do not follow yet are added to involvers for the join and
     * cancel branches of onClick to settle.
     */
    public void showInvolveDialog(List<Member> selected) {
        if (selected == null || selected.size() == 0) {
            return;
        }
        String title = getResources().getString(R.string.mention_work);
        // Removing the current user changes the caller's list itself, e.g. the newMembers list
        // from onCommentSent.
        if (selected != null && selected.contains(selfMember)) {
            selected.remove(selfMember);
        }
        // Names are joined with a trailing space, e.g. "Ann Bo " for two members; the same string
        // is searched for when bolding.
        String members = "";
        String addAsInvolverStr = "";
        String content = "";
        for (Member currentMember : selected) {
            members = members + currentMember.getName() + " ";
        }
        // For "involves" visibility, nobody left means no dialog, one member picks the singular
        // text and more pick the plural; e.g. mentions [self, A] leave [A] and use the singular
        // text.
        if ("involves".equals(work.getVisible())) {
            if (selected.size() == 0) {
                return;
            }
            if (selected.size() == 1) {
                addAsInvolverStr = getResources().getString(R.string.mention_add_him_as_followers);
                content = String.format(getResources().getString(R.string.mention__him_visible_for_followers), members, addAsInvolverStr, title);
            } else {
                addAsInvolverStr = getResources().getString(R.string.mention_add_them_as_followers);
                content = String.format(getResources().getString(R.string.mention_them_visible_for_followers), members, addAsInvolverStr, title);
            }
        } else {
            // For other visibilities, a user who does not follow yet is also offered to join; e.g.
            // mentioning only yourself leaves the list empty and uses the add-yourself text, so
            // join then adds only selfMember.
            if (!involvers.contains(selfMember)) {
                if (selected.size() == 0) {
                    addAsInvolverStr = getResources().getString(R.string.mention_add_yourself_as_followers);
                    content = String.format(getResources().getString(R.string.mention_yourself), addAsInvolverStr, title);
                } else {
                    addAsInvolverStr = getResources().getString(R.string.mention_add_you_as_followers);
                    content = String.format(getResources().getString(R.string.mention_yourself_and_other), members, addAsInvolverStr, title);
                }
            } else if (selected.size() == 0) {
                return;
            } else if (selected.size() == 1) {
                addAsInvolverStr = getResources().getString(R.string.mention_add_him_as_followers);
                content = String.format(getResources().getString(R.string.mention_him), members, addAsInvolverStr, title);
            } else {
                addAsInvolverStr = getResources().getString(R.string.mention_add_them_as_followers);
                content = String.format(getResources().getString(R.string.mention_them), members, addAsInvolverStr, title);
            }
        }
        // Members not yet following are added; join sends them and both buttons remove them again.
        previousInvolvers.clear();
        for (Member m : selected) {
            if (!involvers.contains(m)) {
                involvers.add(m);
                previousInvolvers.add(m);
            }
        }
        commentSendView.requestVoicePermissions();
        // Bold ranges are found with indexOf on the formatted text, so each marks the first
        // occurrence; e.g. members "Ann Bo " bolds those 7 characters where they first appear.
        SpannableString spannableString = new SpannableString(content);
        if (StringUtils.isNotBlank(members)) {
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, content.indexOf(members), content.indexOf(members) + members.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Every path that reaches this line has set addAsInvolverStr, so this span is always
        // applied.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf(addAsInvolverStr), content.indexOf(addAsInvolverStr) + addAsInvolverStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_involver, null);
        ((TextView) dialogView.findViewById(R.id.content)).setText(spannableString);
        TextView join = (TextView) dialogView.findViewById(R.id.join);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        join.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // A new dialog replaces the field each time, and join and cancel dismiss whichever was
        // shown last.
        involverDialog = new Dialog(activity, R.style.Dialog);
        involverDialog.getWindow().setContentView(dialogView);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = involverDialog.getWindow().getAttributes();
        // The dialog is as wide as the display and sits at the bottom of the window.
        lp.width = (int) (d.getWidth());
        involverDialog.getWindow().setAttributes(lp);
        involverDialog.getWindow().setGravity(Gravity.BOTTOM);
        involverDialog.getWindow().setWindowAnimations(R.style.Dialog);
        involverDialog.show();
    }

    /**
     * Opens a rename dialog prefilled with the current name, cursor at its end; the name captured
     * now is what WorkFileFragment$5 compares against.
     */
    private void showRenameDialog() {
        final String originalName = work.getName();
        View view = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.dialog_rename, null);
        final EditText editText = (EditText) view.findViewById(R.id.editText);
        editText.setText(work.getName());
        editText.setSelection(work.getName().length());
        // The same callback object is given to the builder twice; it checks which button was used.
        com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback callback = new WorkFileFragment$5(this, editText, originalName);

        com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this.getActivity())
                .a(getString(R.string.action_rename))
                .a(view, false)
                .a(callback)
                .b(callback)
                .c();
        dialog.a(com.afollestad.materialdialogs.DialogAction.POSITIVE, getString(R.string.action_done));
        dialog.a(com.afollestad.materialdialogs.DialogAction.NEGATIVE, getString(R.string.cancel));
        dialog.show();
    }

    /**
     * Copies only the follower ids and, when not blank, the visibility from the returned work into
     * the current one, then reloads activities newer than the last one shown.
     */
    @Override
    public void onInvolveMembersUpdated(Work work) {
        this.work.setInvolveMembers(work.getInvolveMembers());
        if (StringUtils.isNotBlank(work.getVisible())) {
            this.work.setVisible(work.getVisible());
        }
        refreshInvolvers();
        // The created date of the adapter's last activity is the cursor for the new activities.
        commentPresenter.loadNewActivities(work.get_id(), ObjectType.work.toString(),
                commentAdapter.getLastActivity().getCreated());
    }

    @Override
    public void onWorkChanged() {
        workPresenter.loadWork(work.get_id());
    }

    /**
     * Flips the local favorite flag; the next menu prepare shows the matching favorite item.
     */
    @Override
    public void onFavoriteToggled() {
        if (work == null) {
            return;
        }
        if (work.isFavorite()) {
            work.setIsFavorite(false);
        } else {
            work.setIsFavorite(true);
        }
    }

    /**
     * True closes the screen; false clears the archived flag and hides the archived banner.
     */
    @Override
    public void onArchiveStateChanged(boolean isDelete) {
        if (isDelete) {
            activity.finish();
        } else {
            work.setIsArchived(false);
            archivedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTagsUpdated(String[] tagIds) {
        work.setTagIds(tagIds);
        bindTags();
    }

    /**
     * Both the file name and the display name take the new value, and the header shows it at once.
     */
    @Override
    public void onRenamed(String name) {
        work.setFileName(name);
        work.setName(name);
        nameView.setText(name);
    }

    private void updatePermissionState() {
        involverView.setEnabled(workPermission.canEditInvolvers());
    }

    /**
     * Reports an "InvolveMember" event of type work to MobclickAgent, then opens the follower
     * picker with the current followers; the result returns as 1026.
     */
    private void openInvolverPicker() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "work");
        MobclickAgent.onEvent(activity, "InvolveMember", map);

        Bundle bundle = new Bundle();
        bundle.putString("visible", work.getVisible());
        bundle.putString("projectId", work.get_projectId());
        bundle.putSerializable("Selected_members", involvers);
        // The picker lets the visibility be changed only when the work permission allows it.
        bundle.putBoolean("visible_permission", workPermission.canEditVisibility());

        ActivityNavigator.startForResult(this, InvolveFollowersActivity.class, 1026, bundle);
    }

    /**
     * Does nothing until the project is loaded; bindWork and onProjectLoaded both call it, so the
     * send view is wired once both are known.
     */
    private void setupCommentSendView() {
        if (project != null) {
            commentSendView.setAttachWindowData(this, getChildFragmentManager(),
                    voiceTipLayout);
            commentSendView.setArguments(project, project.get_defaultCollectionId(),
                    ObjectType.work.toString(), work.get_id());
            commentSendView.setCommentSendListener(this);
        }
    }

    /**
     * Rebuilds involvers from the work's follower ids, dropping ids without a matching project
     * member; e.g. three ids with two matches show a count of 2.
     */
    private void refreshInvolvers() {
        involvers.clear();
        String[] ids = work.getInvolveMembers();
        if (ids != null) {
            for (String id : ids) {
                Member member = WorkService.findMember(id, projectMembers);
                if (member != null) {
                    involvers.add(member);
                }
            }
        }

        // Shows the count, a space, then the involve_followers string.
        followerCountView.setText(String.format("%s %s", involvers.size(), getString(R.string.involve_followers)));

        involverView.setInvolver(involvers);
        // The click listener is set again on every refresh, so follower clicks always reach
        // onClick.
        involverView.setOnClickListener(this);

        commentSendView.setInvolveMembers(involvers);
    }

    /**
     * The header is rebound from the current work each time the adapter binds it.
     */
    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder) {
        bindWork();
    }

    @Override
    public void onHeaderRecycled(RecyclerView.ViewHolder holder) {
    }

    /**
     * The given activity's created date is the cursor for the next page, with refresh false.
     */
    @Override
    public void onLoadMore(Activity activity) {
        commentPresenter.loadActivities(work.get_id(), ObjectType.work.toString(),
                activity.getCreated(), false);
    }

    @Override
    public void onShowContextMenu(int position) {
        workFileRecycler.showContextMenuAt(position);
    }

    /**
     * Builds a Member carrying only the comment creator's name and id so the send view can insert
     * a mention.
     */
    @Override
    public void onMentionCreator(int position) {
        Member creator = new Member();
        creator.setName(commentAdapter.getActivity(position).getCreator().getName());
        creator.set_id(commentAdapter.getActivity(position).get_creatorId());
        commentSendView.addMention(creator);
    }

    @Override
    public void onLinkClick(Activity.Link link) {
        if (link != null) {
            TagLayoutBinder.openLink(activity, link);
        }
    }

    /**
     * Scans only the children currently on screen; the first voice holder whose audio path equals
     * the event activity's id gets the progress percentage and seconds, and the loop stops there.
     */
    @com.squareup.otto.Subscribe
    public void onAudioProgressChangeEvent(AudioProgressEvent event) {
        int childCount = workFileRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = workFileRecycler.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = workFileRecycler.getChildViewHolder(child);
            if (childViewHolder != null && childViewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage holder = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) childViewHolder;
                // Rows that are not visible are not updated; the event is dropped for them.
                if (event.activity.get_id().equals(holder.getAudioPath())) {
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getProgressSec());
                    break;
                }
            }
        }
    }

    /**
     * Same scan as the progress event, but the matching holder also gets play state 1 and the
     * voice duration in place of the elapsed seconds.
     */
    @com.squareup.otto.Subscribe
    public void onAudioResetEvent(AudioResetEvent event) {
        int childCount = workFileRecycler.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = workFileRecycler.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = workFileRecycler.getChildViewHolder(child);
            if (childViewHolder != null && childViewHolder instanceof CommentsWithHeaderAdapter.ViewHolderVoiceMessage) {
                CommentsWithHeaderAdapter.ViewHolderVoiceMessage holder = (CommentsWithHeaderAdapter.ViewHolderVoiceMessage) childViewHolder;
                if (event.activity.get_id().equals(holder.getAudioPath())) {
                    // The play state is set before the progress so the holder shows both at once.
                    holder.setPlayState(1);
                    holder.updateProgress(event.activity.getContent().getVoice().getProgressPercentage(),
                            event.activity.getContent().getVoice().getDuration());
                    break;
                }
            }
        }
    }

    /**
     * A draft row is added when recording starts, and the list scrolls so it is visible.
     */
    @com.squareup.otto.Subscribe
    public void onAudioRecordStartEvent(AudioRecordStartEvent event) {
        commentAdapter.addVoiceDraft();
        scrollToBottom();
    }

    /**
     * The draft row is removed only when the recording was not sent.
     */
    @com.squareup.otto.Subscribe
    public void onAudioRecordStopEvent(AudioRecordStopEvent event) {
        if (!event.sent) {
            commentAdapter.removeVoiceDraft();
        }
    }

    /**
     * Builds a new LikeData from the work's current like flag, count and group, so the header
     * shows the work's state.
     */
    private LikeData buildLikeData() {
        LikeData likeData = new LikeData();
        likeData.setLike(work.isLike());
        likeData.setLikesCount(work.getLikesCount());
        likeData.setLikesGroup(work.getLikesGroup());
        return likeData;
    }

    /**
     * Null when the host is not a WorkDetailActivity, including when the fragment has no activity.
     */
    final DownloadService getDownloadService() {
        return getActivity() instanceof WorkDetailActivity ?
                ((WorkDetailActivity) getActivity()).getDownloadService() : null;
    }

    /**
     * Passes 500 milliseconds to Observable.a on the computation and main-thread schedulers;
     * WorkFileFragment$6 binds downloadListener once the service exists, and the chain ends in a
     * SimpleSubscriber. Only the binding it creates is stored, in downloadSubscription.
     */
    private void startDownloadPolling() {
        Observable.a(500L, TimeUnit.MILLISECONDS)
                .b(Schedulers.computation())
                .a(rx.android.schedulers.AndroidSchedulers.mainThread())
                .b(new WorkFileFragment$6(this))
                .a(new SimpleSubscriber());
    }

    /**
     * Nulling the field after use means a second call, from onPause or from WorkFileFragment$6,
     * finds nothing and does nothing.
     */
    final void stopDownloadPolling() {
        if (downloadSubscription != null) {
            downloadSubscription.b_();
            downloadSubscription = null;
        }
    }

    /**
     * With storage permission the download starts at once; otherwise permission is requested with
     * request code 3 and WorkFileFragment$7 starts the download on grant. A null work or a missing
     * service means no download in either path.
     */
    private void downloadFile(final Work work) {
        if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (work != null) {
                DownloadService service = getDownloadService();
                if (service != null) {
                    service.startDownload(work);
                }
            }
        } else {
            PermissionHelper.builder()
                    .with(getActivity())
                    .requestCode(3)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .reason(getString(R.string.permission_reason_storage))
                    .callback(new WorkFileFragment$7(this, work))
                    .request();
        }
    }

    /**
     * Runs after a finished download and from the share item; without shareOnDownload it only
     * shows the download-succeeded toast.
     */
    final void shareWhenReady() {
        if (shareOnDownload) {
            VoiceFileCache.getInstance().prepareFile(work, new WorkFileFragment$8(this));
        } else {
            MainApp.showToastRes(R.string.download_file_suc);
        }
    }

    /**
     * One listener instance for the fragment's life, so every binding in WorkFileFragment$6 reuses
     * it.
     */
    rx.l<DownloadEvent> downloadListener = new WorkFileFragment$1(this);

    /**
     * True gives the toolbar_color background with the shade shown, false a white background with
     * the shade hidden; e.g. the scroll listener passes true once the first visible position is 3.
     */
    private void updateToolbar(boolean isScroll) {
        final Toolbar toolbar = getToolbar();
        if (toolbar == null || headerShade == null) {
            return;
        }
        if (isScroll) {
            toolbar.setBackgroundResource(R.color.toolbar_color);
            headerShade.setVisibility(View.VISIBLE);
        } else {
            toolbar.setBackgroundResource(R.color.white);
            headerShade.setVisibility(View.GONE);
        }
    }
}
