/*
 * Drives a screen for composing a post: the user enters a title and body, attaches files, picks
 * involved members, and in global mode also picks a target project from a route list. The fragment
 * is the view for PostPresenter2, which answers through showUser, showProject, showMembers,
 * showResult and the other view callbacks. Shared state lives in fields: post collects title,
 * content, project id, visibility and involvers, while uploadedFiles maps local file paths to
 * their upload responses. The project, the route and projectChecker decide whether Done is
 * allowed. Changes that affect readiness call invalidateOptionsMenu so that onCreateOptionsMenu
 * recomputes the Done state, and the Done handler submits only once the uploads have caught up
 * with the attachment rows and a project is known.
 */
package app.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.router.RouteAdapter;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.ProgressFileView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import app.core.ProjectGroup;
import app.common.ActivityNavigator;
import app.common.Analytics;

import app.util.DensityUtil;
import app.util.StringFormatUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import schedulers.SchedulerProvider;
import app.schedulers.AppSchedulers;

/**
 * Implements the click, route-selection, presenter-view and attachment-sheet callbacks itself, so
 * each of those sources calls straight back into this instance.
 */
public class PostFinderFragment extends BaseCommonFragment
        implements View.OnClickListener, RouteAdapter.RouteListener, PostView2, AttachmentHelper
        .AttachmentOptionListener, AttachmentHelper.FilesSelectedListener {

    /**
     * These views are bound by findViewById in onCreateView and stay null until that runs.
     */
    RelativeLayout attachLayout;
    RelativeLayout memberLayout;
    LinearLayout fileContainer;
    View contentClickArea;

    EditText titleEdit;
    EditText contentEdit;
    InvolverView involverView;
    View globalView;
    RecyclerView recyclerView;

    private PostPresenter2 presenter;
    /**
     * Draft built up over the screen's lifetime: created in initData, then filled in by showUser,
     * applyInvolvers, onActivityResult and the Done handler before submission.
     */
    private Post post;
    /**
     * Current selection of members, teams and groups. applyInvolvers replaces it as a whole, while
     * showUser appends the creator to it.
     */
    private UserCollectionData involvers;
    /**
     * Target project. It comes from the arguments in project mode, or from showProject once a
     * route's project loads, and the Done handler will not submit while it is null.
     */
    private Project project;
    private Member creator;
    /**
     * Rebuilt for each project in checkProjectPermission; while it is null, onCreateOptionsMenu
     * keeps Done disabled.
     */
    private ProjectGroupChatChecker projectChecker;
    private RouteAdapter adapter;
    /**
     * Project row picked in the route list in global mode; both Done and the member picker require
     * it there.
     */
    private Route route;
    /**
     * Visibility choices loaded from resources; showUser applies the first entry's name as the
     * default visibility.
     */
    private ArrayList<ResourceItem> visibleOptions;
    /**
     * Keyed by local file path. A null value means no response has arrived yet, so counting the
     * non-null values tells how many uploads finished.
     */
    private HashMap<String, FileUploadResponse> uploadedFiles;
    /**
     * When true, the user has to pick a route before posting instead of using a project passed in.
     */
    private boolean global;

    /**
     * The argument keys must match the reads in onAttach and onCreateView: content becomes the
     * initial body text and uris become pre-attached file rows.
     */
    public static PostFinderFragment newInstance(Project project, Post post, String
            content, ArrayList<String> uris, boolean global) {
        PostFinderFragment fragment = new PostFinderFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("post", post);
        args.putString("URL", content);
        args.putStringArrayList("URI", uris);
        args.putBoolean("isGlobal", global);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the project and the mode at attach time, which Android runs before onCreate and
     * onCreateView, so both fields are set by the time the view is built.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            global = getArguments().getBoolean("isGlobal");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before the view is built, because onCreateView
        // already calls into it.
        presenter = new PostPresenter2();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_post, container, false);
        attachLayout = view.findViewById(R.id.layout_attach_postcreate);
        memberLayout = view.findViewById(R.id.layout_member_postcreate);
        fileContainer = view.findViewById(R.id.suffiex);
        contentClickArea = view.findViewById(R.id.area_click_postcreate);

        titleEdit = view.findViewById(butterknife.R.id.title);
        contentEdit = view.findViewById(com.mobile.auth.R.id.content);
        involverView = view.findViewById(R.id.involverview_post);
        globalView = view.findViewById(R.id.layout_project_post);
        recyclerView = view.findViewById(R.id.rv_project_post);

        if (getArguments() != null) {
            // The body is prefilled before initView attaches the text watchers, so this setText
            // does not trigger a menu refresh.
            contentEdit.setText(getArguments().getString("URL"));
        }
        // Must run before loadCurrentUser, because showUser writes into post, involvers and
        // visibleOptions.
        initData();

        // showUser answers this call and is where initView runs, so listeners and the route list
        // are set up only after the current user has loaded.
        presenter.loadCurrentUser();
        // Files passed as arguments get rows here but no placeholder entry in uploadedFiles; they
        // count as finished only once their upload reports back through recordFileUpload.
        showAttachments(getArguments().getStringArrayList("URI"));
        // Turns on onCreateOptionsMenu, which holds the Done rules.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Builds a Member for the current user to act as creator. With no project, or a
     * role-restricted project, the creator is appended to involvers, set as the post's only
     * involved member, and the default visibility is applied. initView then passes involvers to
     * applyInvolvers, which rewrites the post's involver fields from that collection.
     */
    @Override
    public void showUser(User user) {
        creator = new Member();
        creator.set_id(user.get_id());
        creator.setName(user.getName());
        creator.setAvatarUrl(user.getAvatarUrl());
        if (project == null || ProjectGroup.isProjectRoleRestricted(project)) {
            involvers.getMembers().add(creator);
            post.setInvolveMembers(new String[]{user.get_id()});
            post.setVisible(visibleOptions.get(0).getName());
        }
        initView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means each invalidate leaves the menu with just the items inflated below.
        menu.clear();
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem doneMenu = menu.findItem(R.id.menu_done);
        // Done is enabled only when the title and body are non-blank, a route is picked in global
        // mode, and a checker exists and allows group chat. Example: in global mode with both
        // fields filled but no route, the result is false, so the inactive icon shows and the item
        // is disabled.
        boolean enabled = !ValidationUtils.isBlank(contentEdit.getText().toString())
                && !ValidationUtils.isBlank(titleEdit.getText().toString())
                && (!global || route != null)
                && (projectChecker != null && projectChecker.canShowGroupChat());
        doneMenu.setIcon(enabled ? R.drawable.ic_done_active : R.drawable.ic_post_finder_fragment_29f);
        doneMenu.setEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457)
                    .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_504)
                    .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                    .putResource(R.string.a_eprop_method, R.string.text_comment_presenter_419)
                    .track(R.string.a_event_added_content);
            // These checks repeat the menu rules on trimmed text, and each failure returns true to
            // consume the tap without submitting.
            if (ValidationUtils.isBlank(titleEdit.getText().toString().trim())) {
                ToastUtils.showToastRes(R.string.toast_post_finder_fragment_11b8);
                return true;
            }
            if (ValidationUtils.isBlank(contentEdit.getText().toString().trim())) {
                ToastUtils.showToastRes(R.string.toast_post_finder_fragment_11b0);
                return true;
            }
            // Counts the finished uploads; entries still holding null are not counted.
            int uploadStart = 0;
            for (FileUploadResponse response : uploadedFiles.values()) {
                if (response != null) {
                    uploadStart++;
                }
            }
            // Each row in fileContainer is one attachment, so fewer finished uploads than rows
            // means some are pending. Example: three rows with two responses gives notUploadNumber
            // 1 and a plural toast for one file.
            if (uploadStart < fileContainer.getChildCount()) {
                int notUploadNumber = fileContainer.getChildCount() - uploadStart;
                ToastUtils.showToast(
                        StringFormatUtils.getQuantityString2(getActivity(), R.plurals.plural_post_finder_fragment_c, notUploadNumber));
                return true;
            }
            // Title and body are written to the post only after validation passes, trimmed of
            // outer whitespace.
            post.setTitle(titleEdit.getText().toString().trim());
            post.setContent(contentEdit.getText().toString().trim());
            // In global mode, the picked route supplies the project id written to the post.
            if (global) {
                if (route != null) {
                    post.set_projectId(route.getProjectId());
                } else {
                    ToastUtils.showToastRes(R.string.toast_post_finder_fragment_14fa);
                    return true;
                }
            }
            // When no project has been loaded yet, the route's project is requested and nothing is
            // submitted on this tap. showProject later stores the project, and the next tap
            // submits.
            if (project == null) {
                presenter.loadProject(route.getProjectId());
                return true;
            }
            // Disabling Done blocks a second tap while the request runs. showAddSuccess and
            // showLoadingFailed invalidate the menu, which rebuilds the item with its state
            // recomputed.
            item.setEnabled(false);
            presenter.submitPostWithFiles(uploadedFiles, project, post);
        }
        // The Done branch still falls through to the superclass after submitting, and other items
        // go straight to it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds a row for each pre-supplied URI, with a delete button tagged by that URI. The row has
     * 16 dp side margins and an 8 dp top margin.
     */
    public void showAttachments(ArrayList<String> uris) {
        if (!uris.isEmpty()) {
            for (String attachmentUri : uris) {
                View urlView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_attachment_item, fileContainer, false);
                ImageView delete = urlView.findViewById(R.id.delete);
                delete.setTag(attachmentUri);
                delete.setOnClickListener(this);
                ProgressFileView fileView = urlView.findViewById(R.id.progress_file);
                TextView nameView = urlView.findViewById(R.id.file_name);
                // The callback passes the upload response and the local path, and recordFileUpload
                // stores them in uploadedFiles.
                fileView.setLocalFileUrl(attachmentUri,
                        (responseModel, localFileUrl) -> recordFileUpload(responseModel, localFileUrl));
                // The display name is the text after the last slash; for docs/a/report.pdf that is
                // report.pdf.
                nameView.setText(attachmentUri.split("/")[attachmentUri.split("/").length - 1]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dpToPx(getActivity(), 16.0F), DensityUtil.dpToPx(
                        getActivity(), 8.0F), DensityUtil.dpToPx(getActivity(), 16.0F), 0);
                fileContainer.addView(urlView, params);
            }
        }
    }

    /**
     * Returns the created post and the project to the calling activity as RESULT_OK and closes it;
     * with no activity attached, nothing happens.
     */
    @Override
    public void showResult(Post post) {
        Intent data = new Intent();
        data.putExtra("data_obj", post);
        data.putExtra("project", project);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Rebuilding the menu re-enables Done, which the submit handler had disabled.
     */
    @Override
    public void showAddSuccess() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onFilesSelected(List<String> pathList) {
        // A null or empty selection is ignored.
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        // keySet is a live view of uploadedFiles, so a path put during this loop is seen by later
        // iterations, and a duplicate within one batch is skipped as well.
        Set<String> files = uploadedFiles.keySet();
        for (String path : pathList) {
            if (files.contains(path)) {
                continue;
            }
            // The null placeholder reserves the path for the duplicate check. It stays pending
            // until recordFileUpload replaces it with the response.
            uploadedFiles.put(path, null);
            View urlView = LayoutInflater.from(getActivity()).inflate(R.layout.item_attachment, fileContainer, false);
            ImageView delete = urlView.findViewById(R.id.delete);
            delete.setTag(path);
            urlView.setTag(path);
            delete.setOnClickListener(this);
            ProgressFileView fileView = urlView.findViewById(R.id.progress_file);
            TextView nameView = urlView.findViewById(R.id.file_name);
            fileView.setLocalFileUrl(path,
                    (responseModel, localFileUrl) -> recordFileUpload(responseModel, localFileUrl));
            // The re-upload listener hands this file view to showRetryDialog, whose positive
            // button restarts its upload.
            fileView.setReUploadListener(this::showRetryDialog);
            nameView.setText(path.split("/")[path.split("/").length - 1]);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fileContainer.addView(urlView, params);
        }
    }

    /**
     * The menu is refreshed because having a route is part of the Done check. The project itself
     * arrives later through showProject.
     */
    @Override
    public void onRouteSelected(Route route) {
        if (route == null) {
            return;
        }
        this.route = route;
        if (adapter != null) {
            // Multi-select stays on while the route's project loads; showProject or showNotFound
            // turns it off again.
            adapter.setMultiSelect(true);
        }
        presenter.loadProject(route.getProjectId());
        if (getActivity() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    /**
     * Stores the loaded project, replaces the adapter's checked route with one built from that
     * project, requests the project's members, and rebuilds the permission checker.
     */
    @Override
    public void showProject(Project project) {
        this.project = project;
        if (adapter != null) {
            Route route = new Route(project.getLogo(), project.get_organizationId(), project.get_id
                    (), project.getName(), ProjectGroup.isTaskflowProject(project), 2);
            adapter.updateRoute(route);
            adapter.setMultiSelect(false);
        }
        // showMembers answers this call and keeps only the current involvers who appear in the
        // returned member list.
        presenter.loadMembers(project.get_id());
        checkProjectPermission(project);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_member_postcreate:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457).track(R.string.text_base_fragment_398);
                String projectId;
                String organizationId;
                // The member picker takes its project from the route in global mode and from the
                // loaded project otherwise; without one, the picker does not open.
                if (global) {
                    if (route == null) {
                        ToastUtils.showToastRes(R.string.toast_post_finder_fragment_14fa);
                        return;
                    }
                    projectId = route.getProjectId();
                    organizationId = route.getOrganizationId();
                } else {
                    if (project == null) {
                        return;
                    }
                    projectId = project.get_id();
                    organizationId = project.get_organizationId();
                }
                // The picker receives the current visibility, creator and selection, and answers
                // in onActivityResult under request code 512.
                Bundle bundle = new Bundle();
                bundle.putString("visible", post.getVisible());
                bundle.putString("objectType", "posts");
                bundle.putString("projectId", projectId);
                bundle.putSerializable("creator", creator);
                bundle.putSerializable("extra_selected_items", involvers);
                bundle.putString("organizationId", organizationId);
                ActivityNavigator.startFragmentForResultWithExtras(this, FollowerManageActivity
                        .class, 512, bundle);
                break;
            case R.id.layout_attach_postcreate:
                // The keyboard is hidden before the attachment sheet opens over it.
                KeyboardUtils.hideKeyboard(getView());
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457)
                        .putResource(R.string.a_eprop_control, R.string.a_control_options_item).track(R.string.a_event_open_add_menu);
                AttachmentHelper.showAttachmentSheet(this, getActivity(), this);
                break;
            case R.id.area_click_postcreate:
                contentEdit.requestFocus();
                break;
            case R.id.delete:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457).track(R.string.a_event_delete_upload_file);
                String attachmentUri = (String) v.getTag();
                // Removing the path and cancelling its upload keeps the finished-upload count in
                // step with the rows left in fileContainer.
                uploadedFiles.remove(attachmentUri);
                FileUploader.getInstance().cancelUpload(attachmentUri);
                // Walk up to the row that is a direct child of the file container
                while (v.getParent() != fileContainer) {
                    v = (View) v.getParent();
                }
                fileContainer.removeView(v);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to AttachmentHelper, with this fragment as the listener, and to the
        // route adapter before the member-picker check.
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
        // Only a successful member-picker result updates visibility and involvers. A result
        // without selected_members leaves both unchanged and returns before the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == 512) {
            String visible = data.getStringExtra("visible");
            UserCollectionData selected = (UserCollectionData) data.getSerializableExtra("selected_members");
            if (selected == null) {
                return;
            }
            post.setVisible(visible);
            applyInvolvers(selected);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the involvers found in checked, using equals through List.contains. It filters on the
     * computation scheduler and applies the result on the main thread. Example: involvers A, B and
     * C with checked B and C leave B and C.
     */
    @Override
    public void showMembers(List<Member> checked) {
        Observable.fromIterable(involvers.getMembers())
                .filter(checked::contains)
                .toList()
                .subscribeOn(AppSchedulers.computation())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::saveInvolvers);
    }

    /**
     * Turns off multi-select and shows a dialog whose confirm button reopens the route picker
     * through onCloseConfirmed.
     */
    @Override
    public void showNotFound() {
        if (adapter != null) {
            adapter.setMultiSelect(false);
        }
        if (getActivity() != null) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.text_post_finder_fragment_1320)
                    .content(R.string.text_post_finder_fragment_131f)
                    .positiveText(R.string.bt_ok)
                    .onPositive(this::onCloseConfirmed).show();
        }
    }

    /**
     * Each of the three attachment-sheet callbacks only records an analytics event naming the
     * chosen source.
     */
    @Override
    public void onPickFile() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457)
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                .putResource(R.string.a_eprop_control, R.string.a_control_existing_file).track(R.string.a_event_add_content);
    }

    @Override
    public void onTakePhoto() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457)
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                .putResource(R.string.a_eprop_control, R.string.a_control_take_picture).track(R.string.a_event_add_content);
    }

    @Override
    public void onPickImage() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457)
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                .putResource(R.string.a_eprop_control, R.string.a_control_existing_picture).track(R.string.a_event_add_content);
    }

    @Override
    public void onAddRequested() {

    }

    /**
     * Shows a failure toast and rebuilds the menu, which restores Done after the submit handler
     * disabled it.
     */
    @Override
    public void showLoadingFailed() {
        ToastUtils.showToastRes(R.string.toast_post_finder_fragment_6d2);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Creates the mutable state that showUser and the handlers rely on; loading visibleOptions
     * needs the activity for resources.
     */
    private void initData() {
        uploadedFiles = new HashMap<>();
        involvers = new UserCollectionData();
        List<Member> mMembers = new ArrayList<>();
        visibleOptions = ResourceItem.loadItems(getActivity());
        post = new Post();
    }

    /**
     * Runs once the user is known. It fills the title from the post, sets up the route list in
     * global mode, applies the checker and project id when a project exists, pushes involvers onto
     * the post, and wires the click, text and focus listeners.
     */
    private void initView() {
        if (!ValidationUtils.isBlank(post.getTitle())) {
            titleEdit.setText(post.getTitle());
        }
        if (global) {
            globalView.setVisibility(View.VISIBLE);
            adapter = new RouteAdapter(getActivity(), 2, this);
            adapter.setFragment(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Returning true lets the animator reuse the same view holder for updates, so a
            // changed route row is rebound in place instead of being cross-faded with a copy.
            recyclerView.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder
                                                                 viewHolder, @NonNull List<Object>
                                                                 payloads) {
                    return true;
                }
            });
            if (getContext() != null) {
                // isLastItem tells the visibility provider which divider to hide, so a divider is
                // drawn under each row except the last.
                recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder
                        (getContext()).colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                        .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height).showLastDivider()
                        .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5,
                                com.lanvaza.account.R.dimen.tb_space_zero)
                        .visibilityProvider((position, parent) -> isLastItem(position, parent)).build());
            }
            recyclerView.setAdapter(adapter);
            bindAdapterProject();

        } else {
            globalView.setVisibility(View.GONE);
        }
        // The checker is built here and again in showProject, because the project may come from
        // the arguments or later from a route.
        if (project != null) {
            checkProjectPermission(project);
            post.set_projectId(project.get_id());
        }
        // Copies the involvers collected so far, including any creator added in showUser, onto the
        // post.
        applyInvolvers(involvers);
        memberLayout.setOnClickListener(this);
        attachLayout.setOnClickListener(this);
        contentClickArea.setOnClickListener(this);
        // Refresh the done button only when a field switches between empty and non-empty
        TextWatcher watcher = new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text before the edit is kept so that onTextChanged can tell whether the
                // field crossed between blank and non-blank.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing the first letter into an empty title moves it from blank to
                // non-blank and rebuilds the menu, while a second letter does not.
                if ((ValidationUtils.isBlank(previousText) && !ValidationUtils.isBlank(s.toString()))
                        || (ValidationUtils.isBlank(s.toString()) && !ValidationUtils.isBlank(previousText))) {
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        contentEdit.addTextChangedListener(watcher);
        titleEdit.addTextChangedListener(watcher);
        // Gaining focus logs an edit event only when the input method manager reports itself
        // active.
        titleEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = getActivity() != null ? (InputMethodManager)
                        getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) : null;
                if (imm != null && imm.isActive()) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457)
                            .track(R.string.a_event_edit_title);
                }
            }
        });

        contentEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = getActivity() != null ? (InputMethodManager)
                        getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) : null;
                if (imm != null && imm.isActive()) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_page, R.string.text_post_finder_fragment_457)
                            .track(R.string.a_event_edit_content);
                }
            }
        });
    }

    /**
     * Compares the position against the adapter's item count only, and parent is not used. With
     * five routes, only position 4 matches.
     */
    private boolean isLastItem(int viewPosition, RecyclerView parent) {
        return viewPosition == adapter.getItemCount() - 1;
    }

    /**
     * Each file view calls this once its upload responds; overwriting the null placeholder counts
     * the file as finished for the Done check.
     */
    private void recordFileUpload(FileUploadResponse responseModel, String localFileUrl) {
        uploadedFiles.put(localFileUrl, responseModel);
    }

    /**
     * Confirming restarts the upload on the given view; cancelling leaves the view as it is.
     */
    private void showRetryDialog(ProgressFileView progressBar) {
        if (getActivity() != null) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.text_post_finder_fragment_1313).positiveText(R.string.text_post_finder_fragment_15e9)
                    .negativeText(R.string.bt_cancel)
                    .onPositive((dialog, which) -> {
                        progressBar.startUpload();
                    }).show();
        }
    }

    private void onCloseConfirmed(MaterialDialog dialog, DialogAction which) {
        if (adapter != null) {
            adapter.openRoutePicker(true);
        }
    }

    /**
     * Makes the given collection the current selection and copies its ids and objects onto the
     * post. For a null or empty collection, only the three id arrays are cleared, and the involver
     * view is updated only when the selection is non-empty.
     */
    private void applyInvolvers(UserCollectionData userCollection) {
        involvers = userCollection;
        if (!(involvers == null || involvers.isEmpty())) {
            post.setInvolveMembers(involvers.getMemberIds().toArray(new String[involvers
                    .getMembers().size()]));
            post.setFollowers(involvers.getMembers());
            post.setInvolveTeams(involvers.getTeamIds().toArray(new String[involvers.getTeams()
                    .size()]));
            post.setInvolvedTeams(involvers.getTeams());
            post.setInvolveGroups(involvers.getGroupIds().toArray(new String[involvers.getGroups()
                    .size()]));
            post.setInvolvedGroups(involvers.getGroups());
            involverView.setInvolver(involvers);
        } else {
            post.setInvolveMembers(null);
            post.setInvolveTeams(null);
            post.setInvolveGroups(null);
        }
    }

    /**
     * Wraps the members kept by showMembers in a new collection and applies it.
     */
    private void saveInvolvers(List<Member> members) throws Exception {
        involvers = new UserCollectionData(members);
        applyInvolvers(involvers);
    }

    /**
     * Seeds the route list with the project from the arguments, but only while no route is
     * checked, so a route the user picked is not replaced.
     */
    private void bindAdapterProject() {
        if (adapter != null && adapter.getCheckedRoute() == null && project != null) {
            adapter.addPostRoute(project);
        }
    }

    /**
     * Rebuilds the checker for the project and shows one of two toasts, chosen by a feature flag,
     * when canShowGroupChat is false. It then rebuilds the menu, because the checker gates Done.
     */
    private void checkProjectPermission(Project project) {
        projectChecker = new ProjectGroupChatChecker(project);
        if (!projectChecker.canShowGroupChat()) {
            int msg = GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                    ? R.string.text_post_finder_fragment_af0
                    : R.string.text_post_finder_fragment_b75;
            ToastUtils.showToastRes(msg);
        }
        if (getActivity() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }
}
