/*
 * Lets the user pick a project and folder as the destination for files shared into the app, then
 * starts their upload. onCreate attaches the presenter, seeds the involved members with the
 * current user and sets up the route picker. Shared file paths are read from the launching intent
 * only when the permission callback's onRetry fires. Picking a route loads its project, then its
 * folder. Each step clears the picker's loading state or refreshes the done icon. Tapping done
 * checks that the cached project and folder match the chosen route before starting UploadActivity
 * and UploadService with the shared WorkData.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.logic.MemberService;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.presenter.AddFilePresenter;
import com.lanvaza.lanvaza.view.MemberSelectionListener;
import com.lanvaza.lanvaza.lanvaza.helper.FileActionHelper;
import com.lanvaza.lanvaza.lanvaza.helper.PostPermission;
import com.lanvaza.lanvaza.lanvaza.helper.RouteItem;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter;
import com.lanvaza.lanvaza.lanvaza.fragment.AddFileFragment;
import com.lanvaza.lanvaza.lanvaza.service.UploadService;
import com.lanvaza.lanvaza.util.permission.KeyboardObserver;
import com.lanvaza.lanvaza.util.PermissionUtil;
import com.lanvaza.lanvaza.util.permission.PhotoSelectCallback;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.FilePathUtil;
import com.lanvaza.lanvaza.widget.FileDisplayLayout;
import com.lanvaza.lanvaza.widget.InvolverView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareFileActivity extends BaseActivity implements View.OnClickListener, MemberSelectionListener,
        RoutePickerAdapter.RouteListener, PhotoSelectCallback {

    /**
     * Class simple name, kept as a log tag constant.
     */
    private static final String TAG = ShareFileActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView rv;
    @BindView(R.id.file_display)
    FileDisplayLayout fileView;
    @BindView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @BindView(R.id.members_layout)
    InvolverView membersLayout;

    /**
     * Involved members shown in membersLayout. The list starts with only the current user and is
     * replaced by the follower picker's result or by filterInvolvers.
     */
    private List<Member> members;
    /**
     * Upload settings passed to UploadService: involved member ids, visibility, project id and
     * parent id. It is created only in loadCurrentUser, so every later use assumes a user has
     * already been delivered there.
     */
    private WorkData workData;
    private AddFilePresenter presenter;

    /**
     * Route last chosen in the picker. onProjectChanged uses it to load the folder, and the done
     * icon stays disabled while it is null.
     */
    private RouteItem selectedRoute;
    private RoutePickerAdapter routePickerAdapter;
    /**
     * Posting permission for the current project. While it is null it does not restrict the done
     * icon.
     */
    private PostPermission projectPermission;
    private Project project;
    private Collection collection;
    /**
     * Accumulated local paths of the shared files. handleIntent appends to it rather than
     * replacing it.
     */
    private List<String> filePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_file);
        ButterKnife.bind(this);
        presenter = new AddFilePresenter();
        loadCurrentUser();
        initViews();
        // The observer gets this activity as its callback, so onRetry reads the share intent and
        // onCancel closes the screen.
        PermissionUtil.request(new KeyboardObserver(this, this));
    }

    @Override
    public void onRetry(int requestCode) {
        // This is the only place the launching intent is parsed, so files appear only after this
        // callback runs.
        handleIntent(getIntent());
    }

    @Override
    public void onCancel(int requestCode) {
        finish();
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
        // The adapter gets this activity as its route listener, which receives onRouteSelected and
        // the other route callbacks below.
        routePickerAdapter = new RoutePickerAdapter(this, 0, this);
        routePickerAdapter.setAnalyticsPage(R.string.a_page_share_file);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // 为 RecyclerView 设置 Item 分割线
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // Hides the divider under the final row, even though showLastDivider is
                        // set. For example, with 4 items, position 3 gets no divider.
                        return position == routePickerAdapter.getItemCount() - 1;
                    }
                })
                .build());
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                // Returning true makes change animations reuse the same ViewHolder instead of
                // cross-fading two copies.
                return true;
            }
        };
        rv.setItemAnimator(animator);
        rv.setAdapter(routePickerAdapter);
        involveLayout.setOnClickListener(this);
    }

    private void loadCurrentUser() {
        presenter.attach(this);
        // On a valid user, builds a one-member list from that user and sets them as the sole
        // involved member. A null user or an error logs the account out instead.
        presenter.getCurrentUser().subscribe(user -> {
            if (user != null) {
                members = new ArrayList<>();
                Member member = new Member();
                member.set_id(user.get_id());
                member.setName(user.getName());
                member.setAvatarUrl(user.getAvatarUrl());
                workData = new WorkData();
                members.add(member);
                workData.setInvolveMembers(new String[] {user.get_id()});
                updateInvolvers(members);
            } else {
                AccountManager2.getInstance().logout();
            }
        }, throwable -> AccountManager2.getInstance().logout());
    }

    private void handleIntent(Intent intent) {
        // Duplicate paths within one intent collapse in the HashSet. If the type is null, nothing
        // is read and the screen stays open.
        String action = intent.getAction();
        String type = intent.getType();
        Set<String> paths = new HashSet<>();
        if (type != null) {
            if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_files_preview)
                        .track(R.string.a_event_send_to_folders);
            }
            if (Intent.ACTION_SEND.equals(action)) {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                // Shared text is rejected and the screen closes. Only streams carrying files are
                // accepted.
                if (text != null) {
                    ToastUtils.show(R.string.type_unsupported_tip);
                    finish();
                    return;
                }
                // Single file shared
                Uri file = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (file != null) {
                    // Get file path
                    paths.add(FilePathUtil.getPath(this, file));
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // Multiple files shared
                ArrayList<Uri> files = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (files != null) {
                    // Get file paths
                    for (Uri uri : files) {
                        paths.add(FilePathUtil.getPath(this, uri));
                    }
                }
            } else {
                // Handle other intents
                finish();
                return;
            }
            if (filePaths == null) {
                filePaths = new ArrayList<>();
            }
            // Appends, so repeated calls add the same paths again. The display is then refreshed
            // with the whole list.
            filePaths.addAll(paths);
            fileView.setFilePaths(filePaths);
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_share_file)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_add_content);
        }
    }

    private void updateInvolvers(List<Member> members) {
        // Copies member ids in order, so [A, B] becomes ids [A.id, B.id]. For a null or empty
        // list, the involved ids are cleared, but membersLayout keeps showing its previous
        // members.
        if (members != null && members.size() != 0) {
            String[] memberIds = new String[members.size()];
            for (int i = 0; i < members.size(); i++) {
                memberIds[i] = members.get(i).get_id();
            }
            workData.setInvolveMembers(memberIds);
            membersLayout.setInvolver(members);
        } else {
            workData.setInvolveMembers(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (routePickerAdapter != null) {
            // Forwarded first so the route picker can handle its own request codes. The 512 result
            // is handled separately below.
            routePickerAdapter.onActivityResult(requestCode, resultCode, data);
        }
        // 512 is the request code used by onClick to open FollowerManageActivity. data is read
        // without a null check, so an OK result is expected to carry both extras.
        if (resultCode == Activity.RESULT_OK && requestCode == 512) {
            // Handle involve members
            String visible = data.getStringExtra("visible");
            members = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
            workData.setVisible(visible);
            updateInvolvers(members);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        MenuItem doneItem = menu.findItem(R.id.menu_done);
        // Only the icon changes, never the item's enabled state. For example, two paths plus a
        // selected route gives the active icon, unless the project permission exists and denies
        // posting.
        boolean enabled = !(filePaths == null || filePaths.isEmpty());
        enabled = projectPermission != null && !projectPermission.canPost() ? false : enabled;
        enabled = enabled && selectedRoute != null;
        doneItem.setIcon(enabled ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
        } else if (i == R.id.menu_done) {
            // Reads the route from the adapter rather than from selectedRoute, so the adapter's
            // current selection decides the upload target.
            RouteItem route = routePickerAdapter.getSelectedRoute();
            if (route == null) {
                ToastUtils.show(R.string.tip_picker_more);
            } else {
                confirmUpload(route);
            }
        } else {
            handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    private void confirmUpload(RouteItem route) {
        // Checks run in order: project, then folder, then the upload limit. If a cached object
        // does not match the route, it is requested again, the failure toast is shown, and the
        // user must tap done again once it arrives.
        if (project == null || !project.get_id().equals(route.getProjectId())) {
            presenter.loadProject(route.getProjectId());
            showToast(R.string.load_project_failed);
        } else if (collection == null || !collection.get_id().equals(route.getCollectionId())) {
            presenter.loadCollection(route.getCollectionId());
            showToast(R.string.load_folder_failed);
        } else if (MemberService.hasUploadLimit(project) && FileActionHelper.containsLimitedFile(filePaths)) {
            FileActionHelper.showLimitDialog(this);
        } else {
            workData.set_projectId(route.getProjectId());
            workData.set_parentId(route.getCollectionId());
            // The upload screen opens before the service starts. The activity then finishes, so
            // this screen is not kept on the back stack.
            ActivityNavigator.start((Context) this, UploadActivity.class, UploadActivity.createArguments(project, collection));
            UploadService.startUpload(this, filePaths.toArray(new String[filePaths.size()]), workData, project, collection);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 接收人
            case R.id.layout_involved_members:
                // Followers can only be chosen once a route is selected, because the picker needs
                // the route's project id.
                RouteItem item = routePickerAdapter.getSelectedRoute();
                if (item == null) {
                    showToast(R.string.tip_picker_more);
                } else {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_share_file)
                            .track(R.string.a_event_set_followers);
                    Bundle args = new Bundle();
                    args.putString("visible", workData.getVisible());
                    args.putString("projectId", item.getProjectId());
                    args.putSerializable("Selected_members", (Serializable) members);
                    // The result comes back in onActivityResult under request code 512.
                    ActivityNavigator.startForResult(this, FollowerManageActivity.class, 512, args);
                }
                break;
        }
    }

    private void checkCreatePermission(Project project) {
        projectPermission = new PostPermission(project);
        if (!projectPermission.canPost()) {
            ToastUtils.show(R.string.forbidden_create_file);
        }
        // Rebuilds the menu so onCreateOptionsMenu recomputes the done icon from the new
        // permission.
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void showRouteInvalidDialog() {
        if (routePickerAdapter != null) {
            // Stops the picker's loading state and re-enables picking only after the user confirms
            // the dialog.
            routePickerAdapter.setLoading(false);
        }
        new MaterialDialog.Builder(this)
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (routePickerAdapter != null) {
                            routePickerAdapter.setPickerEnabled(true);
                        }
                    }
                })
                .show();
    }

    @Override
    public void filterInvolvers(List<Member> validMembers) {
        // Keeps only current members that equal some member in validMembers. For example, members
        // [A, B, C] and valid [B, C, D] yield [B, C]. The matching runs on a computation thread,
        // and the result is applied on the main thread.
        Observable.fromIterable(members).filter((Predicate<Member>) member -> {
            for (Member candidate : validMembers) {
                if (member.equals(candidate)) {
                    return true;
                }
            }
            return false;
        }).toList().toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<Member>>) selected -> {
                    members = selected;
                    updateInvolvers(members);
                }, (Consumer<Throwable>) throwable -> Logger.error(AddFileFragment.class.getSimpleName(), "update involve member failed", throwable));
    }

    @Override
    public void onWorkLoaded(Work work) {
        // ignore
    }

    @Override
    public void onRouteChanged() {
        // ignore
    }

    @Override
    public void onProjectChanged(Project project) {
        this.project = project;
        presenter.loadProjectDetail(project.get_id());
        checkCreatePermission(project);
        if (selectedRoute != null) {
            presenter.loadCollection(selectedRoute.getCollectionId());
        }
    }

    @Override
    public void onFolderChanged(Collection collection) {
        // The folder load ends the loading state started in onRouteSelected.
        if (routePickerAdapter != null) {
            routePickerAdapter.setLoading(false);
        }
        this.collection = collection;
    }

    @Override
    public void onUserLoaded(User user) {
        // ignore
    }

    public void showToast(int messageRes) {
        ToastUtils.show(messageRes);
    }

    @Override
    public void onChooseMore() {
        // ignore
    }

    @Override
    public void onRouteSelected(RouteItem item) {
        if (item == null) {
            showToast(R.string.tip_picker_more);
        } else {
            selectedRoute = item;
            if (routePickerAdapter != null) {
                routePickerAdapter.setLoading(true);
            }
            // Starts the chain project load, then onProjectChanged, then folder load, then
            // onFolderChanged.
            presenter.loadProject(item.getProjectId());
        }
    }
}
