/*
 * Lets the signed-in user compose a post from content shared into the app and submit it to a
 * chosen project. On creation it binds the views, attaches an AddPostPresenter and seeds a new
 * post and the involver list with the current user. Picking a route makes the presenter load that
 * project, which comes back through onProjectSelected and sets the permission that decides the
 * Done icon. Each shared file gets a ProgressBarFileView whose finished upload is recorded in
 * uploadTasks. Done reaches submitPost only with a route, title, content and as many finished
 * uploads as file views, and the presenter reports the outcome through the SharePostView
 * callbacks.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.logic.MemberService;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.presenter.AddPostPresenter;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter;
import com.lanvaza.lanvaza.lanvaza.fragment.AddFileFragment;
import com.lanvaza.lanvaza.lanvaza.helper.FileActionHelper;
import com.lanvaza.lanvaza.lanvaza.helper.PostPermission;
import com.lanvaza.lanvaza.lanvaza.helper.RouteItem;
import app.common.ActivityNavigator;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.FileUtil;
import com.lanvaza.lanvaza.util.ResourceUtil;
import com.lanvaza.lanvaza.util.permission.KeyboardObserver;
import com.lanvaza.lanvaza.util.PermissionUtil;
import com.lanvaza.lanvaza.util.permission.PhotoSelectCallback;
import com.lanvaza.lanvaza.view.SharePostView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.ProgressBarFileView;
import com.lanvaza.upload.WorkMapper;
import com.lanvaza.upload.data.UploadInfo;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharePostActivity extends BaseActivity implements View.OnClickListener, SharePostView, RoutePickerAdapter.RouteListener, PhotoSelectCallback {
    private static final String simpleName = SharePostActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView rv;

    @BindView(R.id.file_display)
    LinearLayout fileView;

    /**
     * Local paths of shared files; handleShareIntent checks new shares against it, and a file
     * view's removal callback takes its path out again.
     */
    private List<String> files = new ArrayList<>();

    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.members_layout)
    InvolverView membersLayout;

    private RoutePickerAdapter routePicker;
    private AddPostPresenter presenter;
    /**
     * Members shown in membersLayout, starting with just the current user; updateInvolvers copies
     * their ids into the post.
     */
    private List<Member> involvers;
    /**
     * Null until a project is selected, and while null the Done icon depends on title and content
     * only.
     */
    private PostPermission permission;
    /**
     * Created only when loadCurrentUser receives a user; the menu, click and result handlers
     * dereference it, so they rely on that callback having run.
     */
    private Post post;
    /**
     * Last project delivered by the presenter; submitPost compares its id with the selected route
     * before posting.
     */
    private Project project;

    /**
     * Upload results keyed by local path; its size against the number of file views decides
     * whether Done may submit.
     */
    private HashMap<String, UploadInfo> uploadTasks = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_post);
        ButterKnife.bind(this);
        presenter = new AddPostPresenter();
        presenter.attach(this);
        // The presenter must be created and attached first, because loadCurrentUser subscribes to
        // it.
        loadCurrentUser();
        setupViews();
        PermissionUtil.request(new KeyboardObserver(this, this));
    }

    @Override
    public void onRoutePickerRetry(int errorType) {
        // Re-reads the intent that launched the activity, so a retry reprocesses the same shared
        // content.
        handleShareIntent(getIntent());
    }

    @Override
    public void onRoutePickerDismiss(int errorType) {
        // Closes the screen for any errorType.
        finish();
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
        // The adapter is both the route list and the source of the selected route that onClick and
        // Done read; this activity receives its callbacks.
        routePicker = new RoutePickerAdapter(this, 2, this);
        routePicker.setPageNameRes(R.string.a_page_share_post);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(((HorizontalDividerItemDecoration.Builder) ((HorizontalDividerItemDecoration.Builder) ((HorizontalDividerItemDecoration.Builder) ((HorizontalDividerItemDecoration.Builder) new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85)).sizeResId(R.dimen.tb_divider_height)).showLastDivider()).marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                // Hides the divider under the last row, which overrides showLastDivider for that
                // row.
                return position == SharePostActivity.this.routePicker.getItemCount() - 1;
            }
        })).build());
        rv.setItemAnimator(new DefaultItemAnimator() {
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                // Returning true lets item changes rebind the existing holder rather than
                // animating an old and a new copy of the row.
                return true;
            }
        });
        rv.setAdapter(this.routePicker);
        this.involveLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

        // One watcher serves both fields; previousText is captured in beforeTextChanged and
        // compared in onTextChanged for the same edit.
        TextWatcher changeWatcher = new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The menu is rebuilt only when a field flips between empty and non-empty, for
                // example typing the first letter into an empty title or deleting its last one,
                // since the Done icon depends only on emptiness.
                if ((StringUtils.isEmpty(previousText) && StringUtils.isNotEmpty(s.toString()))
                        || (StringUtils.isEmpty(s.toString()) && StringUtils.isNotEmpty(previousText))) {
                    ActivityCompat.invalidateOptionsMenu(SharePostActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        content.addTextChangedListener(changeWatcher);
        title.addTextChangedListener(changeWatcher);
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tracks the edit event only when the field gains focus while the input method
                // service reports itself active.
                if (hasFocus && ((InputMethodManager) SharePostActivity.this.getSystemService("input_method")).isActive()) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_share_post).track(R.string.a_event_edit_title);
                }
            }
        });
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && ((InputMethodManager) SharePostActivity.this.getSystemService("input_method")).isActive()) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_share_post).track(R.string.a_event_edit_content);
                }
            }
        });
    }

    /**
     * A non-null user becomes a Member copy and the sole involver of a fresh Post; a null user or
     * an error logs the account out, and the post is then never created.
     */
    private void loadCurrentUser() {
        presenter.getCurrentUser().subscribe(new Consumer<User>() {
            public void accept(User user) {
                if (user != null) {
                    SharePostActivity.this.involvers = new ArrayList();
                    Member member = new Member();
                    member.set_id(user.get_id());
                    member.setName(user.getName());
                    member.setAvatarUrl(user.getAvatarUrl());
                    SharePostActivity.this.post = new Post();
                    SharePostActivity.this.involvers.add(member);
                    SharePostActivity.this.post.setInvolveMembers(new String[]{user.get_id()});
                    // Besides repeating the id array, this also shows the current user in
                    // membersLayout.
                    SharePostActivity.this.updateInvolvers(SharePostActivity.this.involvers);
                    return;
                }
                AccountManager2.getInstance().logout();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                AccountManager2.getInstance().logout();
            }
        });
    }

    /**
     * Only intents with a non-null MIME type are handled: SEND reads the text and one stream,
     * SEND_MULTIPLE reads a stream list, and any other action closes the screen. Paths collect in
     * a set, so a path shared twice in one intent yields one view.
     */
    private void handleShareIntent(Intent route) {
        String action = route.getAction();
        // fileUrl holds the intent's MIME type; when it is null the method does nothing.
        String fileUrl = route.getType();
        Set<String> fileUrls = new HashSet<>();
        if (fileUrl != null) {

            if ("android.intent.action.SEND".equals(action) || "android.intent.action.SEND_MULTIPLE".equals(action)) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_files_preview).track(R.string.a_event_send_to_posts);
            }

            if ("android.intent.action.SEND".equals(action)) {
                String text = route.getStringExtra("android.intent.extra.TEXT");
                if (text != null) {
                    this.content.setText(text);
                }
                Uri uri = (Uri) route.getParcelableExtra("android.intent.extra.STREAM");
                if (uri != null) {
                    fileUrls.add(FileUtil.getPath(this, uri));
                }
            } else if ("android.intent.action.SEND_MULTIPLE".equals(action)) {
                List<Uri> imageUris = route.getParcelableArrayListExtra("android.intent.extra.STREAM");
                if (imageUris != null) {
                    for (Uri uri2 : imageUris) {
                        fileUrls.add(FileUtil.getPath(this, uri2));
                    }
                }
            } else {
                finish();
                return;
            }
            if (files == null) {
                files = new ArrayList<>();
            }
            // Drops paths already shown so a retry adds no duplicate views; with files [a] and a
            // share of {a, b}, only b is added and gets a view.
            fileUrls.removeAll(files);
            files.addAll(fileUrls);
            addFileViews(new ArrayList<>(fileUrls));

            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_post).putProperty(R.string.a_eprop_page, R.string.a_page_share_post)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item).putProperty(R.string.a_eprop_method, R.string.a_method_tap).track(R.string.a_event_add_content);
        }
    }

    /**
     * Adds one full-width ProgressBarFileView per path with an 8dp top margin, converted to pixels
     * by DensityUtil. Its listener writes upload results into uploadTasks and removes paths from
     * both uploadTasks and files.
     */
    private void addFileViews(List<String> files) {
        for (String oneFile : files) {
            ProgressBarFileView fileView = new ProgressBarFileView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtil.dip2px(this, 8);
            lp.setMargins(0, margin, 0, 0);
            fileView.setLayoutParams(lp);
            fileView.setLocalFileUrl(oneFile, new ProgressBarFileView.FileListener() {
                @Override
                public void onUploadFinished(UploadInfo uploadInfo, String localPath) {
                    // Keyed by local path so onFileRemoved can drop the entry and the count check
                    // in onOptionsItemSelected sees it.
                    uploadTasks.put(localPath, uploadInfo);
                    ArrayList uploadTasks = new ArrayList<>();
                    uploadTasks.add(WorkMapper.toWork(uploadInfo));
                    WorkData data = new WorkData();
                    if (project != null) {
                        data.set_projectId(project.get_id());
                        data.set_parentId(project.get_defaultCollectionId());
                        data.setWorks(WorkMapper.toWorks(uploadTasks));
                    }
                }

                @Override
                public void onFileRemoved(String localPath) {
                    uploadTasks.remove(localPath);
                    SharePostActivity.this.files.remove(localPath);
                }
            });
            this.fileView.addView(fileView);

        }
    }


    /**
     * A null or empty list clears the post's involve members and returns before membersLayout is
     * touched; otherwise ids are copied in list order and the view is refreshed.
     */
    private void updateInvolvers(List<Member> involvers) {
        if (involvers == null || involvers.size() == 0) {
            this.post.setInvolveMembers(null);
            return;
        }
        String[] array = new String[involvers.size()];

        for (int i = 0; i < involvers.size(); i++) {
            array[i] = involvers.get(i).get_id();
        }

        post.setInvolveMembers(array);
        this.membersLayout.setInvolver(involvers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The route picker gets every result first, so it can handle the requests it starts
        // itself.
        if (routePicker != null) {
            routePicker.onActivityResult(requestCode, resultCode, data);
        }
        // 512 is the request code onClick uses to open FollowerManageActivity; data is read
        // without a null check, so a RESULT_OK reply is expected to carry it.
        if (resultCode == RESULT_OK && requestCode == 512) {
            String visible = data.getStringExtra("visible");
            // Replaces the involver list wholesale with the members chosen on the follower screen,
            // along with the chosen visibility.
            involvers = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
            post.setVisible(visible);
            this.updateInvolvers(involvers);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        // Done is active only when title and content are filled and posting is allowed
        boolean enable = !StringUtils.isEmpty(content.getText().toString()) && !StringUtils.isEmpty(title.getText().toString());
        // The permission check applies only after a project has loaded.
        if (permission != null) {
            enable = enable && permission.canCreatePost();
        }
        // Only the icon changes; the item stays tappable, so onOptionsItemSelected checks
        // everything again.
        item.setIcon(enable ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // This id closes the screen the same way as dismissing the route picker.
        if (id == 16908332) {
            finish();
            result = true;
        } else if (id == R.id.menu_done) {
            // Checks run in order: route, trimmed title, trimmed content, then uploads. The icon
            // test uses untrimmed text, so a title of only spaces shows an active icon but is
            // rejected here. With 3 file views and 1 finished upload, the message uses a quantity
            // of 2.
            RouteItem route = routePicker.getSelectedRoute();
            if (route == null) {
                ToastUtils.show(R.string.tip_picker_more);
            } else if (StringUtils.isEmpty(title.getText().toString().trim())) {
                ToastUtils.show(R.string.post_title_empty_tip);
            } else if (StringUtils.isEmpty(content.getText().toString().trim())) {
                ToastUtils.show(R.string.post_content_empty_tip);
            } else if (uploadTasks.size() < fileView.getChildCount()) {
                ToastUtils.showText(ResourceUtil.getQuantityString(this, R.plurals.uploading_not_finished_tip, fileView.getChildCount() - uploadTasks.size()));
            } else {
                submitPost(route);
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * If no project is loaded or it belongs to another route, this asks the presenter to load it,
     * shows a message and returns, so the user must tap Done again. A restricted project whose
     * files exceed the helper's limit shows the limit dialog. Otherwise the post is filled with
     * the project id and trimmed text and handed to the presenter, which answers through
     * onPostCreated or onPostFailed.
     */
    private void submitPost(RouteItem route) {
        if (project == null || !project.get_id().equals(route.getProjectId())) {
            presenter.loadProject(route.getProjectId());
            showMessage(R.string.load_project_failed);
        } else if (MemberService.isRestricted(project) && FileActionHelper.exceedsLimit(files)) {
            FileActionHelper.showLimitDialog(this);
        } else {
            post.set_projectId(route.getProjectId());
            post.setTitle(title.getText().toString().trim());
            post.setContent(content.getText().toString().trim());
            presenter.createPost(uploadTasks, project, post);
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_post)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_share_post)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap).track(R.string.a_event_added_content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_involved_members:
                // A route is required because the follower screen is given its project id.
                RouteItem route = routePicker.getSelectedRoute();
                if (route == null) {
                    showMessage(R.string.tip_picker_more);
                    return;
                }

                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_share_post).track(R.string.a_event_set_followers);
                Bundle b = new Bundle();
                b.putString("visible", post.getVisible());
                b.putString("projectId", route.getProjectId());
                // The current visibility and involvers are passed so the follower screen starts
                // from them; its reply arrives in onActivityResult under 512.
                b.putSerializable("Selected_members", (Serializable) involvers);
                ActivityNavigator.startForResult(this, FollowerManageActivity.class, 512, b);
                return;
            case R.id.content_layout:
                // A tap anywhere in the content area moves focus into the content field.
                content.requestFocus();
                return;
            default:
                return;
        }
    }

    @Override
    public void onUserLoaded(User user) {

    }

    @Override
    public void onProjectSelected(Project project) {
        this.project = project;
        presenter.loadMembers(project.get_id());
        applyProjectPermission(project);
        if (routePicker != null) {
            routePicker.setLoading(false);
        }
    }

    private void applyProjectPermission(Project project) {
        // Shows a toast when the project forbids creating files, then invalidates the menu so the
        // Done icon reflects canCreatePost.
        permission = new PostPermission(project);
        if (!permission.canCreateFile()) {
            ToastUtils.show(R.string.forbidden_create_file);
        }
        ActivityCompat.invalidateOptionsMenu(SharePostActivity.this);
    }

    @Override
    public void onRouteSelected(RouteItem route) {
        if (route == null) {
            showMessage(R.string.tip_picker_more);
            return;
        }
        if (routePicker != null) {
            routePicker.setLoading(true);
        }
        presenter.loadProject(route.getProjectId());
    }

    @Override
    public void showRouteInvalidDialog() {
        if (routePicker != null) {
            routePicker.setLoading(false);
        }
        new MaterialDialog.Builder(this).title(R.string.route_invalid_title).content(R.string.route_invalid_content).positiveText(R.string.bt_ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (routePicker != null) {
                    routePicker.openChooseRoute(true);
                }
            }
        }).show();
    }

    @Override
    public void onChooseMore() {
    }

    /**
     * Shows the given string resource as a toast.
     */
    public void showMessage(int message) {
        ToastUtils.show(message);
    }

    @Override
    public void onInvolversChanged(final List<Member> involvers) {
        // Keep only the current involvers that are also in the given list
        io.reactivex.Observable.fromIterable(this.involvers).filter(new Predicate<Member>() {
            public boolean test(Member member) {
                for (Member involver : involvers) {
                    if (member.equals(involver)) {
                        return true;
                    }
                }
                return false;
            }
        }).toList().toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Member>>() {
            public void accept(List<Member> members) {
                SharePostActivity.this.involvers = members;
                updateInvolvers(SharePostActivity.this.involvers);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                Logger.error(AddFileFragment.class.getSimpleName(), "update involve member failed", throwable);
            }
        });
    }

    @Override
    public void onPostCreated(Post post) {
        ToastUtils.show(R.string.post_suc);
        finish();
    }

    @Override
    public void onPostFailed() {
        ToastUtils.show(R.string.add_post_failed);
    }


    @Override
    public void refreshOptionsMenu() {
        ActivityCompat.invalidateOptionsMenu(this);
    }
}
