/*
 * Builds the screen for composing a post: a title, body text, file attachments uploaded in the
 * background, involved members, and, in global mode, a picker for the project to save into.
 * Arguments from newInstance supply the starting project, the mode, a prefilled body and
 * attachment paths. An AddPostPresenter is driven from here, and the SharePostView callbacks
 * (onProjectSelected, onPostCreated, onPostFailed, refreshInvolvers) update the shared state.
 * uploadTasks, keyed by local path, records attachment uploads, with null meaning unfinished.
 * Whether done is enabled is recomputed in onCreateOptionsMenu, so most state changes end by
 * invalidating the options menu.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.upload.UploadManager;
import com.lanvaza.upload.model.UploadInfo;
import com.lanvaza.logic.MemberService;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.FollowerManageActivity;
import com.lanvaza.lanvaza.dto.Visibility;
import com.lanvaza.lanvaza.presenter.AddPostPresenter;
import com.lanvaza.lanvaza.view.SharePostView;
import com.lanvaza.lanvaza.lanvaza.logic.FileActionHelper;
import com.lanvaza.lanvaza.lanvaza.logic.PostPermission;
import com.lanvaza.lanvaza.lanvaza.logic.RouteItem;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ResourceUtil;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.ProgressFileView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Serves as the view for AddPostPresenter, the listener for file picking and route picking, and
 * the click handler for its own rows and attachment delete icons.
 */
public class AddPostFragment extends BaseFragment implements View.OnClickListener,
        SharePostView, FileActionHelper.FileActionListener, FileActionHelper.FilePickerResultListener,
        RoutePickerAdapter.RouteListener {
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.members_layout)
    InvolverView membersLayout;
    @BindView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @BindView(R.id.layout_attachments)
    RelativeLayout attachmentsLayout;
    @BindView(R.id.attachments_container)
    LinearLayout attachmentsContainer;
    @BindView(R.id.layout_saveto)
    View savetoLayout;
    @BindView(R.id.rv_route)
    RecyclerView rv;
    @BindView(R.id.content_layout)
    View contentLayout;
    /**
     * Maps each local attachment path to its upload result. A null value marks an upload still
     * running. Entries are written by ProgressFileView callbacks and removed when an attachment is
     * deleted.
     */
    private HashMap<String, UploadInfo> uploadTasks;
    private Post post;
    /**
     * Members shown in membersLayout; updateInvolvers copies their ids into post.
     */
    private ArrayList<Member> involveMembers;
    /**
     * Its first entry is the default visibility applied in onUserPicked.
     */
    private ArrayList<Visibility> visibleOptions;
    /**
     * Starts from the arguments and is replaced in onProjectSelected. In global mode it can stay
     * null until a route resolves to a project.
     */
    private Project project;
    /**
     * When true, a route must be picked, and the post's project id comes from selectedRoute.
     */
    private boolean global;
    private AddPostPresenter presenter;
    /**
     * Set by onRouteSelected and cleared by onRouteInvalid. In global mode done stays disabled
     * while this is null.
     */
    private RouteItem selectedRoute;
    private RoutePickerAdapter routePickerAdapter;
    /**
     * Null until updatePermission runs; while null, done stays disabled.
     */
    private PostPermission postPermission;
    private ArrayList<String> attachmentPaths;

    /**
     * Packs the arguments under the keys that onAttach and onCreateView read back. The uri list is
     * iterated in onCreateView without a null check, so pass an empty list rather than null.
     */
    public static AddPostFragment newInstance(Project project, Post post, String url, ArrayList<String> uri, boolean isGlobal) {
        AddPostFragment fragment = new AddPostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putSerializable("post", post);
        bundle.putString("URL", url);
        bundle.putStringArrayList("URI", uri);
        bundle.putBoolean("isGlobal", isGlobal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists from onCreate, before onCreateView calls loadUser on it.
        presenter = new AddPostPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Project and mode are read in onAttach, so both are set before onCreateView runs the
        // setup code.
        project = (Project) getArguments().getSerializable("project");
        global = getArguments().getBoolean("isGlobal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_post, container, false);
        bindViews(this, view);
        // The URL argument becomes the initial body text.
        content.setText(getArguments().getString("URL"));
        // initData must run before addAttachments, because the upload callbacks registered there
        // write into uploadTasks.
        initData();
        presenter.loadUser();
        addAttachments(getArguments().getStringArrayList("URI"));
        // Without this, onCreateOptionsMenu is not called and the done item never appears.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Adds one row per path. Unlike onFilesAdded, it neither inserts a null placeholder nor skips
     * duplicates, so a path enters uploadTasks only when its ProgressFileView reports back. Until
     * then the row still counts toward the pending check in onOptionsItemSelected.
     */
    public void addAttachments(ArrayList<String> attachments) {
        if (!attachments.isEmpty()) {
            for (String attach : attachments) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_attachment_item, attachmentsContainer, false);
                ImageView delete = (ImageView) v.findViewById(R.id.delete_iv);
                // The path is kept as the tag so the delete branch of onClick can find its upload
                // task.
                delete.setTag(attach);
                delete.setOnClickListener(this);
                ProgressFileView thumb = (ProgressFileView) v.findViewById(R.id.thumb);
                TextView name = (TextView) v.findViewById(R.id.name);
                thumb.setLocalFileUrl(attach, (info, url) -> uploadTasks.put(url, info));
                // Shows the last segment after '/', e.g. "/sdcard/docs/plan.pdf" gives "plan.pdf".
                name.setText(attach.split("/")[attach.split("/").length - 1]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Applies 16dp left and right margins and 8dp top, converted to pixels for the
                // current display.
                params.setMargins(DisplayUtil.dpToPx(getActivity(), 16f), DisplayUtil.dpToPx(getActivity(), 8f), DisplayUtil.dpToPx(getActivity(), 16f), 0);
                attachmentsContainer.addView(v, params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is offered first to the file helper, then to the route adapter, then checked
        // against the follower screen's request code.
        FileActionHelper.handleActivityResult(requestCode, resultCode, data, this);
        if (routePickerAdapter != null) {
            routePickerAdapter.onActivityResult(requestCode, resultCode, data);
        }
        // 512 is the request code used when onClick starts FollowerManageActivity.
        if (resultCode == Activity.RESULT_OK && requestCode == 512) {
            String visible = data.getStringExtra("visible");
            involveMembers = (ArrayList<Member>) data.getSerializableExtra("Selected_members");
            // The visibility and member list returned by that screen replace the current ones.
            // updateInvolvers then rewrites the post's member ids.
            post.setVisible(visible);
            updateInvolvers(involveMembers);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates fresh collections and an empty Post each time the view is created, discarding any
     * earlier picks.
     */
    private void initData() {
        uploadTasks = new HashMap<>();
        involveMembers = new ArrayList<>();
        attachmentPaths = new ArrayList<>();
        visibleOptions = Visibility.getVisibilityList(getActivity());
        post = new Post();
    }

    /**
     * Adds the user as an involved member, sets the post's ids to this user alone and its
     * visibility to the first option, then runs setupViews. Inside setupViews, updateInvolvers
     * rewrites the ids from the whole involveMembers list.
     */
    @Override
    public void onUserPicked(User user) {
        Member member = new Member();
        member.set_id(user.get_id());
        member.setName(user.getName());
        member.setAvatarUrl(user.getAvatarUrl());
        involveMembers.add(member);
        post.setInvolveMembers(new String[]{user.get_id()});
        post.setVisible(visibleOptions.get(0).getValue());
        setupViews();
    }

    /**
     * Fills the title from post, builds the route picker in global mode, and applies the project's
     * permission and id when one is known. It also shows the involved members and attaches the
     * click, text and focus listeners.
     */
    private void setupViews() {
        if (StringUtils.isNotEmpty(post.getTitle())) {
            title.setText(post.getTitle());
        }
        // 保存到的项目列表
        if (global) {
            savetoLayout.setVisibility(View.VISIBLE);
            routePickerAdapter = new RoutePickerAdapter(getActivity(), 2, this);
            routePickerAdapter.setFragment(this);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Returning true makes change animations reuse the same ViewHolder instead of
            // animating a copy.
            rv.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                    return true;
                }
            });
            // The visibility provider returns true for the last position, which hides the divider
            // there even though showLastDivider is set.
            rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).showLastDivider()
                    .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                    .visibilityProvider((com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == routePickerAdapter.getItemCount() - 1).build());
            rv.setAdapter(routePickerAdapter);
            // Preselects the project passed in, if there is one.
            initRoutePicker();
        } else {
            savetoLayout.setVisibility(View.GONE);
        }
        // Outside global mode, the project supplies both the permission check and the post's
        // project id.
        if (project != null) {
            updatePermission(project);
            post.set_projectId(project.get_id());
        }
        updateInvolvers(involveMembers);
        involveLayout.setOnClickListener(this);
        attachmentsLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        // Shared by title and content. The menu is refreshed only when a field flips between empty
        // and non-empty: "" to "a" refreshes, "a" to "ab" does not.
        TextWatcher textWatcher = new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当标题或内容变化一次有无时，则刷新done状态
                if ((StringUtils.isEmpty(previousText) && StringUtils.isNotEmpty(s.toString()))
                        || (StringUtils.isEmpty(s.toString()) && StringUtils.isNotEmpty(previousText))) {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        content.addTextChangedListener(textWatcher);
        title.addTextChangedListener(textWatcher);
        // Analytics events are recorded on focus only while the input method is active.
        title.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                            .track(R.string.a_event_edit_title);
                }
            }
        });
        content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                            .track(R.string.a_event_edit_content);
                }
            }
        });
    }

    /**
     * Presets the project only when the adapter exists, nothing has been chosen yet and a project
     * is known.
     */
    private void initRoutePicker() {
        if (routePickerAdapter != null && routePickerAdapter.getSelectedRoute() == null && project != null) {
            routePickerAdapter.setProject(project);
        }
    }

    /**
     * A null or empty list clears the post's ids to null and shows no members. Otherwise ids are
     * copied in list order, e.g. members A and B give [A's id, B's id].
     */
    private void updateInvolvers(List<Member> involveMembers) {
        if (involveMembers == null || involveMembers.size() == 0) {
            post.setInvolveMembers(null);
            membersLayout.setInvolver(new ArrayList<>());
        } else {
            String[] memebrsId = new String[involveMembers.size()];
            for (int i = 0; i < involveMembers.size(); i++) {
                memebrsId[i] = involveMembers.get(i).get_id();
            }
            post.setInvolveMembers(memebrsId);
            membersLayout.setInvolver(involveMembers);
        }
    }

    /**
     * Done is enabled only when both fields are non-empty, a route is chosen in global mode, and a
     * permission exists and allows creating. These checks use untrimmed text, so a title of "   "
     * enables done but is then rejected with a toast in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem done = menu.findItem(R.id.menu_done);
        boolean canDone = !StringUtils.isEmpty(content.getText().toString()) && !StringUtils.isEmpty(title.getText().toString())
                && (!global || selectedRoute != null) && (postPermission != null) && (postPermission.canCreate());
        done.setIcon(canDone ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        done.setEnabled(canDone);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .track(R.string.a_event_added_content);
                // Title is checked before content, so only the first empty field is reported.
                if (StringUtils.isEmpty(title.getText().toString().trim())) {
                    ToastUtils.show(R.string.post_title_empty_tip);
                } else if (StringUtils.isEmpty(content.getText().toString().trim())) {
                    ToastUtils.show(R.string.post_content_empty_tip);
                } else {
                    // Counts finished uploads as non-null entries and compares them with the
                    // number of attachment rows. For example, 3 rows with 2 finished shows the
                    // "not finished" tip for 1 file and stops.
                    int count = 0;
                    for (UploadInfo info : uploadTasks.values()) {
                        if (info != null) {
                            count++;
                        }
                    }
                    int taskNum = attachmentsContainer.getChildCount();
                    if (count < taskNum) {
                        ToastUtils.show(ResourceUtil.getQuantityString(getActivity(), R.plurals.uploading_not_finished_tip, taskNum - count));
                        return true;
                    }
                    post.setTitle(title.getText().toString().trim());
                    post.setContent(content.getText().toString().trim());
                    // In global mode the route's project id overrides any id set earlier in
                    // setupViews.
                    if (global) {
                        if (selectedRoute == null) {
                            ToastUtils.show(R.string.tip_picker_more);
                            return true;
                        } else {
                            post.set_projectId(selectedRoute.getProjectId());
                        }
                    }
                    // With no project yet, this tap only asks the presenter to load the route's
                    // project. onProjectSelected does not create the post, so creation does not
                    // start on this tap.
                    if (project == null) {
                        presenter.loadProject(selectedRoute.getProjectId());
                    } else {
                        // Disables done while the create request runs. onPostFailed invalidates
                        // the menu, which recomputes the enabled state.
                        item.setEnabled(false);
                        presenter.createPost(uploadTasks, project, post);
                        return super.onOptionsItemSelected(item);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_attachments:
                // The add menu's picked files come back through onFilesAdded.
                KeyboardUtils.hideKeyboard(getView());
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_add_menu);
                FileActionHelper.showAddMenu(this, getActivity(), this);
                break;
            case R.id.layout_involved_members:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                        .track(R.string.a_event_set_followers);
                // The follower screen needs a project id, taken from the selected route in global
                // mode and from project otherwise. Without one the click does nothing, apart from
                // a tip in global mode.
                String projectId = null;
                if (global) {
                    if (selectedRoute == null) {
                        ToastUtils.show(R.string.tip_picker_more);
                        return;
                    } else {
                        projectId = selectedRoute.getProjectId();
                    }
                } else {
                    if (project == null) {
                        return;
                    } else {
                        projectId = project.get_id();
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("visible", post.getVisible());
                bundle.putString("projectId", projectId);
                bundle.putSerializable("Selected_members", involveMembers);
                // Request code 512 is matched in onActivityResult to read back the visibility and
                // members.
                ActivityNavigator.startForResult(this, FollowerManageActivity.class, 512, bundle);
                break;
            case R.id.delete_iv:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                        .track(R.string.a_event_delete_upload_file);
                // Drops the task entry and cancels the upload for this path. It then walks up from
                // the icon to the ancestor that is a direct child of attachmentsContainer and
                // removes that row. This requires the icon to sit inside the container.
                String url = (String) v.getTag();
                uploadTasks.remove(url);
                UploadManager.getInstance().cancel(url);
                View parent = v;
                while (parent.getParent() != attachmentsContainer) {
                    parent = (View) parent.getParent();
                }
                attachmentsContainer.removeView(parent);
                break;
            case R.id.content_layout:
                // Tapping anywhere in the content area moves focus into the body field.
                content.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the permission from the given project, warns with a toast when creating posts is
     * forbidden, and refreshes the menu so done reflects the result.
     */
    private void updatePermission(Project project) {
        postPermission = new PostPermission(project);
        if (!postPermission.canCreate()) {
            ToastUtils.show(R.string.forbidden_create_post);
        }
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    /**
     * A null item is ignored. Otherwise the route is recorded, the picker shows loading, and the
     * route's project is requested. The menu refresh lets done account for the new route.
     */
    @Override
    public void onRouteSelected(RouteItem item) {
        if (item != null) {
            selectedRoute = item;
            if (routePickerAdapter != null) {
                routePickerAdapter.setLoading(true);
            }
            presenter.loadProject(item.getProjectId());
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    @Override
    public void onChooseMore() {

    }

    /**
     * Returns the created post and the current project to the calling activity with RESULT_OK,
     * then closes it.
     */
    @Override
    public void onPostCreated(Post post) {
        Intent data = new Intent();
        data.putExtra("data_obj", post);
        data.putExtra("project", project);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onPostFailed() {
        ToastUtils.show(R.string.add_post_failed);
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    /**
     * Adopts the loaded project and stores it in the picker as a route built from its fields,
     * using the same type 2 given to the adapter's constructor. It then stops loading, requests
     * the project's members and recomputes the permission.
     */
    @Override
    public void onProjectSelected(Project project) {
        this.project = project;
        if (routePickerAdapter != null) {
            routePickerAdapter.saveSelectedRoute(new RouteItem(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(), 2));
            routePickerAdapter.setLoading(false);
        }
        presenter.loadMembers(project.get_id());
        updatePermission(project);
    }

    /**
     * Clears the route so done becomes disabled after the menu refresh, stops loading, and shows a
     * dialog whose confirm button reopens route choice.
     */
    @Override
    public void onRouteInvalid() {
        selectedRoute = null;
        if (routePickerAdapter != null) {
            routePickerAdapter.setLoading(false);
        }
        ActivityCompat.invalidateOptionsMenu(getActivity());
        new MaterialDialog.Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive((MaterialDialog.SingleButtonCallback) (dialog, which) -> {
                    if (routePickerAdapter != null) {
                        routePickerAdapter.openChooseRoute(true);
                    }
                }).show();
    }

    /**
     * Keeps only current members that equal some member of the given list, e.g. current [A, B, C]
     * with given [B, D] leaves [B]. Filtering runs on the computation scheduler and the result is
     * applied on the main thread.
     */
    @Override
    public void refreshInvolvers(List<Member> involveMembers) {
        io.reactivex.Observable.fromIterable(this.involveMembers).filter((Predicate<Member>) member -> {
            for (Member member1 : involveMembers) {
                if (member.equals(member1)) {
                    return true;
                }
            }
            return false;
        }).toList().subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<List<Member>>) result -> {
            // RxJava's toList collects into an ArrayList, which this cast relies on.
            this.involveMembers = (ArrayList<Member>) result;
            updateInvolvers(AddPostFragment.this.involveMembers);
        }, throwable -> Logger.error(AddPostFragment.class.getSimpleName(), "update involve member failed", throwable));
    }

    /**
     * A null or empty list is ignored. For an upload-restricted project holding restricted files,
     * a dialog is shown and none of the files are added.
     */
    @Override
    public void onFilesAdded(List<String> files) {
        if (files == null || files.size() == 0) {
            return;
        }
        if (project != null && MemberService.isUploadRestricted(project) && FileActionHelper.hasRestrictedFiles(files)) {
            FileActionHelper.showUploadRestrictedDialog(getContext());
        } else {
            // keySet is a live view of uploadTasks, so paths added earlier in this loop are also
            // skipped, e.g. the same path twice in one batch gives one row.
            Set<String> fileList = uploadTasks.keySet();
            for (String file : files) {
                if (!fileList.contains(file)) {
                    // The null placeholder makes the row count as pending until its upload reports
                    // back through the callback below.
                    uploadTasks.put(file, null);
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_attachment, attachmentsContainer, false);
                    ImageView delete = (ImageView) v.findViewById(R.id.delete_iv);
                    delete.setTag(file);
                    v.setTag(file);
                    delete.setOnClickListener(this);
                    ProgressFileView thumb = (ProgressFileView) v.findViewById(R.id.thumb);
                    TextView name = (TextView) v.findViewById(R.id.name);
                    thumb.setLocalFileUrl(file, (info, url) -> uploadTasks.put(url, info));
                    // Asks for confirmation before retrying a failed upload on that thumbnail.
                    thumb.setReUploadListener(view -> {
                        new MaterialDialog.Builder(getActivity())
                                .title(R.string.reupload_tip)
                                .positiveText(R.string.upload)
                                .negativeText(R.string.bt_cancel)
                                .onPositive((MaterialDialog.SingleButtonCallback) (dialog, which) -> view.reUpload())
                                .show();
                    });
                    name.setText(file.split("/")[file.split("/").length - 1]);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    attachmentsContainer.addView(v, params);
                }
            }
        }
    }

    /**
     * These three picker callbacks only record analytics; the chosen files arrive through
     * onFilesAdded.
     */
    @Override
    public void onTakePictureClicked() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_take_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onExistingPictureClicked() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onExistingFileClicked() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_file)
                .track(R.string.a_event_add_content);
    }

    /**
     * Skips the refresh when the fragment has no activity, e.g. after it has been detached.
     */
    @Override
    public void refreshOptionsMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
