/*
 * Drives the screen for writing a new post: title, content, file attachments, involved members
 * and, in global mode, a route picker that chooses the target project. AddPostPresenter is
 * attached in onCreate, and views are bound in onCreateView. The presenter's callbacks then fill
 * in state in this order: onMemberSelected sets the creator and calls setupViews, and
 * onProjectSelected sets the project and checks permission. Attachments are tracked in
 * uploadResponses, keyed by local path. The done button is enabled and disabled by re-running
 * onCreateOptionsMenu whenever title or content emptiness, route or permission changes.
 */
package com.lanvaza.lanvaza.post;

import android.app.Activity;
import android.content.Context;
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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.project.ProjectPermission2;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.router.RoutePickerAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.ProgressFileView;
import app.util.DensityUtil;
import app.util.StringFormatUtils;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Besides being the presenter's view, this fragment receives attachment-picker, attachment-option
 * and route-picker callbacks, and it is the click listener for the layouts and delete icons wired
 * below.
 */
public class AddPostFragment extends BaseFragment implements View.OnClickListener, AttachmentHelper.FilesSelectedListener, AttachmentHelper.AttachmentOptionListener, AddPostContract, RoutePickerAdapter.RoutePickerListener {
    @BindView(R.id.attachments_container)
    LinearLayout attachmentsContainer;
    @BindView(R.id.layout_attachments)
    RelativeLayout attachmentsLayout;
    @BindView(com.lanvaza.R.id.content)
    EditText content;

    @BindView(R.id.content_layout)
    View contentLayout;
    @BindView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @BindView(R.id.members_layout)
    InvolverView membersLayout;
    @BindView(R.id.layout_saveto)
    View savetoLayout;
    @BindView(R.id.rv_route)
    RecyclerView rv;
    @BindView(R.id.title)
    EditText title;
    private AddPostPresenter presenter;
    private Post post;
    private Project project;
    private UserCollectionData involvers;
    private ArrayList<VisibleOption> visibleOptions;
    /**
     * Maps each attachment's local path to its upload result. A null value means the upload has
     * not finished, and the done check counts only non-null values.
     */
    private HashMap<String, FileUploadResponse> uploadResponses;
    /**
     * When true, a route must be picked before the post can be created, and the project id comes
     * from that route.
     */
    private boolean isGlobal;
    private RoutePickerAdapter routeAdapter;
    /**
     * Stays null until checkCreatePermission runs, and the done button remains disabled until
     * then.
     */
    private ProjectPermission2 permission;
    /**
     * Set only by onRouteSelected, and read in global mode for the project and organization ids.
     */
    private Route route;
    /**
     * Built from the current user in onMemberSelected and handed to the follower screen so it can
     * show who created the post.
     */
    private Member creator;

    /**
     * Packs the arguments under the keys "project", "post", "URL", "URI" and "isGlobal". onAttach
     * and onCreateView read them back under the same keys.
     */
    public static AddPostFragment newInstance(Project project, Post post, String url, ArrayList<String> uriList, boolean isGlobal) {
        AddPostFragment fragment = new AddPostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putSerializable("post", post);
        bundle.putString("URL", url);
        bundle.putStringArrayList("URI", uriList);
        bundle.putBoolean("isGlobal", isGlobal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before any views exist. Its callbacks touch bound views, so it
        // is first asked to load in onCreateView, after binding.
        presenter = new AddPostPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reading project and isGlobal here makes them available before onCreateView runs
        // setupViews through the presenter.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            isGlobal = getArguments().getBoolean("isGlobal");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_post, container, false);
        this.ButterKnifeBind(this, root);
        if (getArguments() != null) {
            // The "URL" argument, if any, prefills the content field.
            content.setText(getArguments().getString("URL"));
        }
        // initData must run before loadCurrentUser, because onMemberSelected uses post, involvers
        // and visibleOptions.
        initData();
        presenter.loadCurrentUser();
        addAttachments(getArguments().getStringArrayList("URI"));
        // Without this call, onCreateOptionsMenu and the done button would never be used.
        setHasOptionsMenu(true);
        return root;
    }

    /**
     * Adds one row per path passed to newInstance. The delete icon is tagged with the path so
     * onClick can find and cancel it. The shown name is the text after the last slash:
     * "/sdcard/a/b.jpg" shows as "b.jpg". These rows get a map entry only when saveUploadResponse
     * fires, so until then they count as unfinished in the done check.
     */
    public void addAttachments(ArrayList<String> uriList) {
        if (!uriList.isEmpty()) {
            for (String uriPath : uriList) {
                View attachmentLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_attachment_item, attachmentsContainer, false);
                ImageView deleteIV = (ImageView) attachmentLayout.findViewById(R.id.delete_iv);
                deleteIV.setTag(uriPath);
                deleteIV.setOnClickListener(this);
                ProgressFileView thumbIV = (ProgressFileView) attachmentLayout.findViewById(R.id.thumb);
                ((TextView) attachmentLayout.findViewById(R.id.tv_name)).setText(uriPath.split("/")[uriPath.split("/").length - 1]);

                thumbIV.setLocalFileUrl(uriPath, (response, path) -> {
                    saveUploadResponse(response, path);
                });
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Side margins are 16dp and the top margin is 8dp, converted to pixels for the
                // current screen density.
                linearParams.setMargins(DensityUtil.dpToPx(getActivity(), 16.0f), DensityUtil.dpToPx(getActivity(), 8.0f), DensityUtil.dpToPx(getActivity(), 16.0f), 0);
                attachmentsContainer.addView(attachmentLayout, linearParams);
            }
        }
    }

    private void saveUploadResponse(FileUploadResponse response, String path) {
        uploadResponses.put(path, response);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both AttachmentHelper and the route adapter. Request code 512
        // belongs to the follower screen started from onClick.
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        if (routeAdapter != null) {
            routeAdapter.handleActivityResult(requestCode, resultCode, data);
        }
        // A resultCode of -1 is Activity.RESULT_OK. If the "selected_members" extra is missing,
        // the method returns before changing the post's visibility or involvers.
        if (resultCode == -1 && requestCode == 512) {
            String visible = data.getStringExtra("visible");
            UserCollectionData selected = (UserCollectionData) data.getSerializableExtra("selected_members");
            if (selected == null) {
                return;
            }
            post.setVisible(visible);
            updateInvolvers(selected);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Resets per-screen state. The first entry of visibleOptions later serves as the default
     * visibility.
     */
    private void initData() {
        uploadResponses = new HashMap();
        involvers = new UserCollectionData();
        new ArrayList<>();
        visibleOptions = VisibleOption.buildOptions(getActivity());
        post = new Post();
    }

    /**
     * Turns the loaded current user into the creator Member. When there is no project, or the
     * project involves creators by default, the creator becomes the only involved member and
     * visibility is set to the first option. Views are wired only after this callback, in
     * setupViews.
     */
    @Override
    public void onMemberSelected(User user) {
        creator = new Member();
        creator.set_id(user.get_id());
        creator.setName(user.getName());
        creator.setAvatarUrl(user.getAvatarUrl());
        if (project == null || ProjectLogic.involvesCreatorByDefault(project)) {
            involvers.getMembers().add(creator);
            post.setInvolveMembers(new String[]{user.get_id()});
            post.setVisible(visibleOptions.get(0).getValue());
        }
        setupViews();
    }

    private void setupViews() {
        if (!StringUtils.isEmpty(post.getTitle())) {
            title.setText(post.getTitle());
        }
        // Global mode shows the "save to" list. Type 2 here matches the route type used when
        // building a Route in onProjectSelected.
        if (isGlobal) {
            savetoLayout.setVisibility(View.VISIBLE);
            routeAdapter = new RoutePickerAdapter(getActivity(), 2, this);
            routeAdapter.setFragment(this);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Returning true lets the animator rebind changed rows in the same holder instead of
            // cross-fading a copy.
            rv.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                    return true;
                }
            });

            if (getContext() != null) {
                // isLastItem decides, position by position, how the divider is shown, so the final
                // row can be treated differently from the rest.
                rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this.getContext()).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).showLastDivider().marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero).visibilityProvider((FlexibleDividerDecoration.f) this::isLastItem).build());
            }
            rv.setAdapter(routeAdapter);
            // Pre-selects the project passed in, if there is one, as the route.
            ensureDefaultRoute();
        } else {
            savetoLayout.setVisibility(View.GONE);
        }
        // In project mode the permission check and project id are set up here. In global mode they
        // come later, through onProjectSelected and the route.
        if (project != null) {
            checkCreatePermission(project);
            this.post.set_projectId(project.get_id());
        }
        // Pushes the current involvers, possibly just the creator, into the post and the members
        // view.
        updateInvolvers(involvers);
        involveLayout.setOnClickListener(this);
        attachmentsLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        // A single watcher serves both fields. It only needs to notice when text switches between
        // empty and non-empty, because that is what changes the done button.
        TextWatcher textWatcher = new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The method returns early unless emptiness flipped. For example, "" to "a" or "a"
                // to "" refreshes the menu, while "a" to "ab" or "" to "" returns.
                if ((((!StringUtils.isEmpty(previousText) || StringUtils.isEmpty(s.toString()))
                        && (!StringUtils.isEmpty(s.toString()) || StringUtils.isEmpty(previousText)))) || getActivity() == null) {
                    return;
                }
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        content.addTextChangedListener(textWatcher);
        title.addTextChangedListener(textWatcher);
        title.setOnFocusChangeListener(this::onTitleFocusChanged);
        content.setOnFocusChangeListener(this::onContentFocusChanged);

    }

    /**
     * Compares the position with the adapter's count minus one, so in a 3-row list only position 2
     * matches.
     */
    private boolean isLastItem(int position, RecyclerView parent) {
        return position == routeAdapter.getItemCount() - 1;
    }

    /**
     * Logs the edit-title event only when the field gains focus and the input method reports it is
     * active. Losing focus logs nothing.
     */
    private void onTitleFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        InputMethodManager inputMethodManager = null;
        if (getActivity() != null) {
            inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page,
                            R.string.a_page_new_post_page)
                    .track(R.string.a_event_edit_title);
        }
    }

    /**
     * Same rule as the title handler, but it logs the edit-content event.
     */
    private void onContentFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        InputMethodManager inputMethodManager = null;
        if (getActivity() != null) {
            inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page,
                            R.string.a_page_new_post_page)
                    .track(R.string.a_event_edit_content);
        }
    }

    /**
     * Does nothing without an adapter or once a route is already checked. Otherwise it adds the
     * known project as a route, and does nothing if the project is null.
     */
    private void ensureDefaultRoute() {
        if (routeAdapter == null || routeAdapter.getCheckedRoute() != null) {
            return;
        }
        if (project != null) {
            routeAdapter.addProjectRoute(project);
        }
    }

    /**
     * A null or empty set clears the member, team and group ids and returns before updating
     * membersLayout. Otherwise each id array is sized from its matching list, and the full objects
     * are stored alongside the ids.
     */
    private void updateInvolvers(UserCollectionData involvers) {
        this.involvers = involvers;
        if (involvers == null || involvers.isEmpty()) {
            post.setInvolveMembers(null);
            post.setInvolveTeams(null);
            post.setInvolveGroups(null);
            return;
        }
        post.setInvolveMembers(involvers.getMemberIds().toArray(new String[involvers.getMembers().size()]));
        post.setFollowers(involvers.getMembers());
        post.setInvolveTeams(involvers.getTeamIds().toArray(new String[involvers.getTeams().size()]));
        post.setInvolvedTeams(involvers.getTeams());
        post.setInvolveGroups(involvers.getGroupIds().toArray(new String[involvers.getGroups().size()]));
        post.setInvolvedGroups(involvers.getGroups());
        membersLayout.setInvolver(involvers);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items that the host added from showing next to this menu's done
        // item.
        menu.clear();
        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_done);
        // Both fields must be non-empty, checked without trimming. In global mode a route is also
        // required, and the permission must be loaded and allow creating posts. A title of "  "
        // therefore enables the button, but onOptionsItemSelected rejects it after trimming.
        boolean isEnable = !StringUtils.isEmpty(content.getText().toString())
                && !StringUtils.isEmpty(title.getText().toString())
                && (!isGlobal || route != null)
                && permission != null
                && permission.canCreatePost();
        menuItem.setIcon(isEnable ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        menuItem.setEnabled(isEnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            // The tap is tracked before validation, so taps rejected by the checks below are
            // counted too.
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page,
                            R.string.a_page_new_post_page)
                    .putProperty(R.string.a_eprop_type,
                            R.string.a_type_post)
                    .putProperty(R.string.a_eprop_control,
                            R.string.a_control_options_item)
                    .putProperty(R.string.a_eprop_method,
                            R.string.a_method_tap)
                    .track(R.string.a_event_added_content);
            if (StringUtils.isEmpty(title.getText().toString().trim())) {
                ToastUtils.show(R.string.post_title_empty_tip);
                return true;
            }
            if (StringUtils.isEmpty(content.getText().toString().trim())) {
                ToastUtils.show(R.string.post_content_empty_tip);
                return true;
            }

            // Counts attachments whose upload has returned a response. For example, 3 rows with 1
            // finished gives 1 < 3, and the tip reports 3 - 1 = 2 unfinished.
            int notFinishUploadNum = 0;
            for (FileUploadResponse file : uploadResponses.values()) {
                if (file != null) {
                    notFinishUploadNum++;
                }
            }
            if (notFinishUploadNum < attachmentsContainer.getChildCount()) {
                notFinishUploadNum = attachmentsContainer.getChildCount() - notFinishUploadNum;
                String resourceTip = StringFormatUtils.getQuantityString2(getActivity(), R.plurals.uploading_not_finished_tip, notFinishUploadNum);
                ToastUtils.show(resourceTip);
                return true;
            }


            post.setTitle(title.getText().toString().trim());
            post.setContent(content.getText().toString().trim());

            // In global mode the route's project id is used for the post.
            if (isGlobal) {
                if (route == null) {
                    ToastUtils.show(R.string.tip_picker_more);
                    return true;
                }
                post.set_projectId(route.getProjectId());
            }

            // If no project is loaded yet, the method only requests one and returns. Nothing in
            // this class creates the post when that load completes, so the user must tap again.
            if (project == null) {
                presenter.loadProject(route.getProjectId());
                return true;
            }
            // Disabling the item blocks repeat taps while the request runs. onAddPostFailed
            // re-enables it by rebuilding the menu.
            item.setEnabled(false);
            presenter.createPost(uploadResponses, project, post);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        String orgId;
        switch (v.getId()) {
            case R.id.content_layout:
                content.requestFocus();
                break;
            case R.id.delete_iv:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page,
                                R.string.a_page_new_post_page)
                        .track(R.string.a_event_delete_upload_file);
                // The delete icon's tag is the local path. It removes the map entry and cancels
                // that path's upload.
                String uploadField = (String) v.getTag();
                uploadResponses.remove(uploadField);
                FileUploader.getInstance().cancelUpload(uploadField);
                View attachmentsView = v;
                // The icon sits inside the row layout, so the loop climbs parents until it reaches
                // the container's direct child, which is the row to remove.
                while (attachmentsView.getParent() != attachmentsContainer) {
                    attachmentsView = (View) attachmentsView.getParent();
                }
                attachmentsContainer.removeView(attachmentsView);
                break;
            case R.id.layout_attachments:
                KeyboardUtils.hideKeyboard(getView());
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page,
                                R.string.a_page_new_post_page)
                        .putProperty(R.string.a_eprop_control,
                                R.string.a_control_options_item)
                        .track(R.string.a_event_open_add_menu);
                AttachmentHelper.showAttachmentSheet(this, getActivity(), this);
                break;
            // The follower screen needs a project id and an organization id, taken from the route
            // in global mode or from the project otherwise. The method returns silently when
            // neither is available yet.
            case R.id.layout_involved_members:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page,
                                R.string.a_page_new_post_page)
                        .track(R.string.a_event_set_followers);
                String projectId;

                if (isGlobal) {
                    if (route == null) {
                        ToastUtils.show(R.string.tip_picker_more);
                        return;
                    }
                    projectId = route.getProjectId();
                    orgId = route.getOrganizationId();
                } else {
                    if (project == null) {
                        return;
                    }
                    projectId = project.get_id();
                    orgId = project.get_organizationId();
                }
                Bundle bundle = new Bundle();
                bundle.putString("visible", post.getVisible());
                bundle.putString("objectType", "posts");
                bundle.putString("projectId", projectId);
                bundle.putSerializable("creator", creator);
                bundle.putSerializable("extra_selected_items", involvers);
                bundle.putString("organizationId", orgId);
                // Request code 512 is matched in onActivityResult to read back the visibility and
                // selected members.
                ActivityNavigator.startForResult(this, FollowerManageActivity.class, 512, bundle);
                break;
        }
    }

    /**
     * The toast text depends on GrayscaleSwitch. The menu is rebuilt because permission is part of
     * the done button's enabled state.
     */
    private void checkCreatePermission(Project project) {
        permission = new ProjectPermission2(project);
        if (!permission.canCreatePost()) {
            ToastUtils.show(GrayscaleSwitch.isEnabled()
                    ? R.string.forbidden_create_post
                    : R.string.gray_regression_forbidden_create_post);
        }
        if (getActivity() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    /**
     * Stores the route, shows progress on the picker and loads that route's project. The presenter
     * then answers through onProjectSelected or onRouteInvalid, and both clear the progress.
     */
    @Override
    public void onRouteSelected(Route route) {
        if (route == null) {
            return;
        }
        this.route = route;
        if (routeAdapter != null) {
            routeAdapter.setInProgress(true);
        }
        presenter.loadProject(route.getProjectId());
        if (getActivity() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    @Override
    public void onChooseMore2() {

    }

    /**
     * Returns the created post and the project to the calling activity with RESULT_OK (-1), then
     * closes it.
     */
    @Override
    public void onPostCreated(Post post) {
        Intent intent = new Intent();
        intent.putExtra("data_obj", post);
        intent.putExtra("project", project);
        if (getActivity() != null) {
            getActivity().setResult(-1, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onAddPostFailed() {
        ToastUtils.show(R.string.add_post_failed);
        refreshOptionsMenu();
    }

    /**
     * Replaces the project with the loaded one and marks it as the picker's checked route, rebuilt
     * with type 2. It then requests the project's members and re-runs the permission check.
     */
    @Override
    public void onProjectSelected(Project project) {
        this.project = project;
        if (routeAdapter != null) {
            Route route = new Route(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(),
                    ProjectLogic.getRouteInfo(project), 2);
            routeAdapter.updateCheckedRoute(route);
            routeAdapter.setInProgress(false);
        }
        presenter.loadProjectMembers(project.get_id());
        checkCreatePermission(project);
    }

    /**
     * Clears the picker's progress, then asks the user to confirm. Confirming reopens the route
     * chooser.
     */
    @Override
    public void onRouteInvalid() {
        if (routeAdapter != null) {
            routeAdapter.setInProgress(false);
        }
        if (getActivity() != null) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.route_invalid_title)
                    .content(R.string.route_invalid_content)
                    .positiveText(R.string.bt_ok)
                    .onPositive(this::onRouteInvalidConfirmed)
                    .show();
        }
    }

    private void onRouteInvalidConfirmed(MaterialDialog dialog, DialogAction which) {
        if (routeAdapter != null) {
            routeAdapter.launchChooseRoute(true);
        }
    }

    /**
     * Keeps only current members that newUserList contains, using Member equality. For example,
     * involvers A and B with a new list of B and C keeps only B. Filtering runs on the computation
     * scheduler, and the result is applied on the main thread.
     */
    @Override
    public void filterInvolvers(List<Member> newUserList) {
        Observable.fromIterable(involvers.getMembers())
                .filter(newUserList::contains)
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    involvers = new UserCollectionData(list);
                    updateInvolvers(involvers);
                });
    }

    /**
     * Null or empty selections are ignored, and paths already in uploadResponses are skipped, so
     * picking the same file twice adds one row. Each new path gets a null entry first, so it
     * counts as unfinished until onUploadResponse stores its response.
     */
    @Override
    public void onFilesSelected(List<String> fileUris) {
        if (fileUris == null || fileUris.size() == 0) {
            return;
        }
        Set<String> uris = uploadResponses.keySet();
        for (String uri : fileUris) {
            if (!uris.contains(uri)) {
                uploadResponses.put(uri, null);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_attachment, attachmentsContainer, false);

                final ImageView deleteIv = (ImageView) view.findViewById(R.id.delete_iv);
                deleteIv.setTag(uri);
                view.setTag(uri);
                deleteIv.setOnClickListener(this);

                final ProgressFileView thumb = (ProgressFileView) view.findViewById(R.id.thumb);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                thumb.setLocalFileUrl(uri, (response, path) -> {
                    onUploadResponse(response, path);
                });
                // A failed upload's thumbnail offers a retry dialog instead of removing the row.
                thumb.setReUploadListener(v -> {
                    showReuploadDialog(v);
                });

                name.setText(uri.split("/")[uri.split("/").length - 1]);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                attachmentsContainer.addView(view, relativeParams);
            }
        }
    }

    private void onUploadResponse(FileUploadResponse response, String path) {
        uploadResponses.put(path, response);
    }

    private void showReuploadDialog(ProgressFileView thumb) {
        if (getActivity() != null) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.reupload_tip)
                    .positiveText(R.string.upload)
                    .negativeText(R.string.bt_cancel)
                    .onPositive((dialog, which) -> reuploadFile(thumb, dialog, which))
                    .show();
        }
    }

    /**
     * Only the thumbnail is used. Its reUpload restarts the upload, and the result comes back
     * through the callback registered in onFilesSelected.
     */
    private static void reuploadFile(ProgressFileView thumb, MaterialDialog dialog, DialogAction which) {
        thumb.reUpload();
    }

    /**
     * These three attachment-option callbacks only record analytics; the picking itself is done by
     * AttachmentHelper.
     */
    @Override
    public void onTakePhoto() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page,
                        R.string.a_page_new_post_page)
                .putProperty(R.string.a_eprop_type,
                        R.string.a_type_file)
                .putProperty(R.string.a_eprop_control,
                        R.string.a_control_take_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickImage() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page,
                        R.string.a_page_new_post_page)
                .putProperty(R.string.a_eprop_type,
                        R.string.a_type_file)
                .putProperty(R.string.a_eprop_control,
                        R.string.a_control_existing_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickFile() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page,
                        R.string.a_page_new_post_page)
                .putProperty(R.string.a_eprop_type,
                        R.string.a_type_file)
                .putProperty(R.string.a_eprop_control,
                        R.string.a_control_existing_file)
                .track(R.string.a_event_add_content);
    }

    /**
     * Rebuilding the menu re-runs onCreateOptionsMenu, which recomputes whether the done button is
     * enabled.
     */
    @Override
    public void refreshOptionsMenu() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
