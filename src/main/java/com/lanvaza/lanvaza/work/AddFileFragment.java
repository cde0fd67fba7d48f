/*
 * A screen for picking files, a destination route (project plus folder) and followers, which then
 * starts an upload. onAttach reads the arguments and onCreate creates an AddFilePresenter. Loading
 * the current user leads to onUserLoaded, which creates workData and the creator entry and only
 * then sets up the route list, so workData stays null until that callback. Choosing a route loads
 * its project, which checks permission and then loads the route's collection. The done item is
 * enabled once files, a route and create permission are all present, and pressing it hands
 * workData to UploadService and finishes the activity.
 */
package com.lanvaza.lanvaza.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.project.ProjectPermission2;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.router.RoutePickerAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.FileUploadContainer;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddFileFragment extends BaseFragment implements View.OnClickListener, AttachmentHelper.FilesSelectedListener, AttachmentHelper.AttachmentOptionListener, RoutePickerAdapter.RoutePickerListener, FileUploadContainer.OnChangeUploadFileListener, RouteSelectionListener {

    @BindView(R.id.members_layout)
    InvolverView membersLayout;
    @BindView(R.id.rv_route)
    RecyclerView rv;
    @BindView(R.id.layout_upload)
    FileUploadContainer uploadLayout;
    @BindView(R.id.layout_involved_members)
    RelativeLayout involveLayout;
    @BindView(R.id.detail_content)
    View detailContent;

    protected AddFilePresenter presenter;
    protected WorkData workData;
    /**
     * Stays null until onRouteSelected; both the done action and the follower picker refuse to
     * proceed without it.
     */
    protected Route route;
    private RoutePickerAdapter routePickerAdapter;

    protected Project project;
    protected Collection collection;
    private boolean isGlobal;
    private String path;

    /**
     * Built in onProjectLoaded and completed with the folder in onCollectionLoaded, then pushed to
     * the adapter as the checked route.
     */
    private Route projectRoute;
    /**
     * Null until checkProjectPermission runs, and while it is null the done item stays disabled.
     */
    private ProjectPermission2 projectPermission;

    private Member creator;
    private UserCollectionData selectedMembers;// 关注人

    /**
     * Stores the arguments under keys that are read back in onAttach ("project", "collection",
     * "path", "isGlobal") and in onCreateView ("URI").
     */
    public static AddFileFragment newInstance(Project project, Collection collection,
                                              String path, ArrayList<String> filePaths,
                                              boolean isGlobal) {
        AddFileFragment fragment = new AddFileFragment();

        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("collection", collection);
        args.putString("path", path);
        args.putStringArrayList("URI", filePaths);
        args.putBoolean("isGlobal", isGlobal);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the arguments here sets project and collection before onCreate creates the
        // presenter and before any load callback uses them.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            collection = (Collection) getArguments().getSerializable("collection");
            isGlobal = getArguments().getBoolean("isGlobal");
            path = getArguments().getString("path");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddFilePresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_file, container, false);
        ButterKnife.bind(this, view);

        // The rest of the setup waits for the user: onUserLoaded builds workData and calls
        // setupRecyclerView.
        presenter.loadCurrentUser();

        if (getArguments() != null) {
            handleInitialUris(getArguments().getStringArrayList("URI"));
        }

        setHasOptionsMenu(true);

        return view;
    }

    public void handleInitialUris(ArrayList<String> uris) {
        if (getActivity() == null) {
            return;
        }
        // Invalidating makes onCreateOptionsMenu recompute the done item's icon and enabled state.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onUserLoaded(User user) {
        selectedMembers = new UserCollectionData();

        creator = new Member();
        creator.set_id(user.get_id());
        creator.setName(user.getName());
        creator.setAvatarUrl(user.getAvatarUrl());

        workData = new WorkData();

        // The creator becomes the only follower when there is no project or
        // ProjectLogic.shouldInvolveCreator(project) is true; otherwise selectedMembers starts
        // empty.
        if (project == null || ProjectLogic.shouldInvolveCreator(project)) {
            selectedMembers.getMembers().add(creator);
            workData.setInvolveMembers(new String[]{user.get_id()});
        }

        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        // A global picker, or one with no project, gets the adapter without a project; otherwise
        // the project is passed to it.
        if (isGlobal || project == null) {
            routePickerAdapter = new RoutePickerAdapter(getActivity(), 0, this);
        } else {
            routePickerAdapter = new RoutePickerAdapter(getActivity(), 0, this, project);
        }
        routePickerAdapter.setFragment(this);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getContext() != null) {
            rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .showLastDivider()
                    .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                    .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> isLastItem(position, parent))
                    .build());
        }

        // Returning true lets change animations rebind the existing holder in place instead of
        // animating a separate copy.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
                return true;
            }
        };
        rv.setItemAnimator(itemAnimator);
        rv.setAdapter(routePickerAdapter);
        // With an initial project, permission is checked now and the project id goes into
        // workData. The folder id is written only when done is pressed.
        if (project != null) {
            checkProjectPermission(project);
            workData.set_projectId(project.get_id());
        }

        bindRouteProject();

        involveLayout.setOnClickListener(this);
        // Applies the creator-or-empty selection to workData's involve fields and to the members
        // view.
        setInvolvedMembers(selectedMembers);

        uploadLayout.setOnChangeUploadFileListener(this);
    }

    /**
     * True only for the final adapter position; for example, position 2 with three items.
     */
    private boolean isLastItem(int position, RecyclerView parent) {
        return position == routePickerAdapter.getItemCount() - 1;
    }

    private void bindRouteProject() {
        // The initial project and its folder are added only when nothing is checked yet, so a
        // route already chosen is not replaced.
        if (routePickerAdapter != null && routePickerAdapter.getCheckedRoute() == null) {
            if (project != null) {
                routePickerAdapter.addProjectWithFolder(project);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_done_active, menu);

        MenuItem item = menu.findItem(R.id.menu_done);
        ArrayList<String> filePaths = uploadLayout.getPaths();
        // All four conditions must hold. For example, queued files and a chosen route still give
        // the disabled icon while the permission has not been checked.
        boolean activeItem = filePaths != null && filePaths.size() != 0 && route != null
                && projectPermission != null && projectPermission.canCreateWork();
        int icon = activeItem ? R.drawable.ic_done_active : R.drawable.ic_done_disable;
        item.setIcon(icon);
        item.setEnabled(activeItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each failing check shows a toast and consumes the tap. When the loaded project or
        // collection does not match the route's ids, a reload starts, and done must be pressed
        // again after the callbacks update the fields.
        if (item.getItemId() == R.id.menu_done) {
            if (route == null) {
                ToastUtils.show(R.string.tip_picker_more);
                return true;
            }
            ArrayList<String> filePaths = uploadLayout.getPaths();
            if (filePaths == null || filePaths.size() == 0) {
                ToastUtils.show(R.string.work_create_tips);
                return true;
            }
            if (project == null || !project.get_id().equals(route.getProjectId())) {
                presenter.loadProject(route.getProjectId());
                ToastUtils.show(GrayscaleSwitch.isEnabled() ? R.string.load_project_failed : R.string.gray_regression_load_project_failed);
                return true;
            }
            if (collection == null || !collection.get_id().equals(route.getCollectionId())) {
                presenter.loadCollection(route.getCollectionId());
                ToastUtils.show(R.string.load_folder_failed);
                return true;
            }

            // The route's project and folder ids are copied into workData only now, just before it
            // goes to the upload service.
            workData.set_projectId(route.getProjectId());
            workData.set_parentId(route.getCollectionId());
            // Opens the upload screen and starts the service before this activity finishes;
            // isCreateOnly is passed through to the service.
            ActivityNavigator.start(this, UploadActivity.class, UploadActivity.createArguments(project, collection));
            UploadService.startUpload(getActivity(), filePaths.toArray(new String[filePaths.size()]), workData, project, collection, isCreateOnly());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // Other items, and done after the upload has started, fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes first to AttachmentHelper, with this fragment as its listener, and
        // then to the route adapter, before the follower result is checked.
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        if (routePickerAdapter != null) {
            routePickerAdapter.handleActivityResult(requestCode, resultCode, data);
        }

        // 10003 is the request code used when onClick opens FollowerManageActivity.
        if (resultCode == Activity.RESULT_OK && 10003 == requestCode) {
            String visible = data.getStringExtra("visible");
            selectedMembers = (UserCollectionData) data.getSerializableExtra("selected_members");
            // A result without a selection leaves the previous followers and visibility untouched.
            if (selectedMembers == null) {
                return;
            }

            workData.setVisible(visible);
            setInvolvedMembers(selectedMembers);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always false here; the value is passed to UploadService.startUpload.
     */
    protected boolean isCreateOnly() {
        return false;
    }

    /**
     * A null or empty selection clears the member, team and group id arrays and lists, and shows no
     * followers in membersLayout.
     */
    private void setInvolvedMembers(UserCollectionData membersSet) {
        this.selectedMembers = membersSet;
        if (membersSet != null && !membersSet.isEmpty()) {
            // Each id array is sized from its matching list; for example, two members give a
            // two-element id array. workData keeps both the ids and the objects.
            workData.setInvolveMembers(membersSet.getMemberIds().toArray(new String[membersSet.getMembers().size()]));
            workData.setInvolveMemberList(membersSet.getMembers());
            workData.setInvolveTeams(membersSet.getTeamIds().toArray(new String[membersSet.getTeams().size()]));
            workData.setInvolveTeamList(membersSet.getTeams());
            workData.setInvolveGroups(membersSet.getGroupIds().toArray(new String[membersSet.getGroups().size()]));
            workData.setInvolveGroupList(membersSet.getGroups());
            membersLayout.setInvolver(membersSet);
        } else {
            workData.setInvolveMembers(null);
            workData.setInvolveMemberList(null);
            workData.setInvolveTeams(null);
            workData.setInvolveTeamList(null);
            workData.setInvolveGroups(null);
            workData.setInvolveGroupList(null);
            membersLayout.setInvolver(membersSet != null ? membersSet : new UserCollectionData());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_involved_members) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                    .track(R.string.a_event_set_followers);

            // The picker needs the route's project and organization ids. The current visibility
            // and selection are passed so the picker starts from them, and the result comes back
            // with request code 10003.
            if (route == null) {
                ToastUtils.show(R.string.tip_picker_more);
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("visible", workData.getVisible());
            bundle.putString("objectType", "works");
            // parentId is sent only when a collection is known.
            if (collection != null) {
                bundle.putString("parentId", collection.get_id());
            }
            bundle.putString("projectId", route.getProjectId());
            bundle.putString("organizationId", route.getOrganizationId());
            bundle.putSerializable("creator", creator);
            bundle.putSerializable("extra_selected_items", selectedMembers);
            ActivityNavigator.startForResult(this, FollowerManageActivity.class, 10003, bundle);
        }
    }

    @Override
    public void onAddFileClick() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_open_add_menu);
        // The option callbacks onTakePhoto, onPickImage and onPickFile below only record analytics
        // events.
        AttachmentHelper.showAttachmentSheet(this, getActivity(), this);
    }

    @Override
    public void onFileDeleted(String path) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .track(R.string.a_event_delete_upload_file);
        if (getActivity() == null) {
            return;
        }
        // Refreshing the menu lets the removal of the last file disable done.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onWorkAdded(Work work) {
    }

    protected void checkProjectPermission(Project project) {
        // Stores the permission that onCreateOptionsMenu reads and warns by toast when work
        // creation is not allowed. If the fragment is still attached, the menu is then invalidated
        // so done reflects the permission.
        projectPermission = new ProjectPermission2(project);
        if (!projectPermission.canCreateWork()) {
            ToastUtils.show(GrayscaleSwitch.isEnabled() ? R.string.forbidden_create_file : R.string.gray_regression_forbidden_create_file);
        }
        if (getActivity() == null) {
            return;
        }

        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public void onProjectLoaded(Project project) {
        // Replacing project here lets the project-id check in onOptionsItemSelected pass for the
        // chosen route.
        this.project = project;

        presenter.loadProjectMembers(project.get_id());
        checkProjectPermission(project);
        // With a route set, a fresh projectRoute is built from the project's logo, ids, name and
        // organization name, and the route's collection is requested next.
        if (route != null) {
            projectRoute = new Route(project.getLogo(), project.get_organizationId(), project.get_id(),
                    project.getName(), ProjectLogic.getOrganizationName(project), 0);
            presenter.loadCollection(route.getCollectionId());
        }
    }

    @Override
    public void onCollectionLoaded(Collection collection) {
        if (routePickerAdapter != null) {
            routePickerAdapter.setInProgress(false);
            if (projectRoute != null) {
                // A folder with a parent id shows its title; for example, an empty parent id gives
                // the default_folder label instead.
                String collectionName = !StringUtils.isEmpty(collection.get_parentId()) ?
                        collection.getTitle() : getString(R.string.default_folder);
                projectRoute.addRoute(collection.get_id(), collectionName);
                routePickerAdapter.updateCheckedRoute(projectRoute);
            }
        }
        // Assigned even without an adapter, so the collection check in onOptionsItemSelected can
        // pass.
        this.collection = collection;
    }

    @Override
    public void onRouteInvalid() {
        // Clears the progress state set in onRouteSelected. If the fragment is attached, the user
        // is asked to choose again, and confirming relaunches the route chooser with true.
        if (routePickerAdapter != null) {
            routePickerAdapter.setInProgress(false);
        }
        if (getActivity() == null) {
            return;
        }

        new MaterialDialog
                .Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive(this::onRouteInvalidConfirm)
                .show();
    }

    private void onRouteInvalidConfirm(MaterialDialog dialog, DialogAction which) {
        if (routePickerAdapter != null) {
            routePickerAdapter.launchChooseRoute(true);
        }
    }

    @Override
    public void onProjectMembersLoaded(List<Member> memberFilterList) {
        // Keeps only the selected members that List.contains finds among the loaded project
        // members. For example, a selection {creator, A} with project members {A, B} leaves {A}.
        // The filter runs on the computation scheduler, and the new selection is applied on the
        // main thread.
        Observable.fromIterable(selectedMembers.getMembers())
                .filter(memberFilterList::contains)
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> setMembersFromList(members));
    }

    private void setMembersFromList(List<Member> members) throws Exception {
        this.selectedMembers = new UserCollectionData(members);
        setInvolvedMembers(selectedMembers);
    }

    @Override
    public void onChooseMore2() {

    }

    @Override
    public void onChooseMore() {

    }

    @Override
    public void onRouteSelected(Route route) {
        // A null route is ignored and the previous one is kept. Otherwise the adapter shows
        // progress until onCollectionLoaded or onRouteInvalid clears it, and the chain continues
        // in onProjectLoaded.
        if (route == null) {
            return;
        }
        this.route = route;
        if (routePickerAdapter != null) {
            routePickerAdapter.setInProgress(true);
        }
        presenter.loadProject(route.getProjectId());
        if (getActivity() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    @Override
    public void onTakePhoto() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_take_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickImage() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickFile() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_file)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onFilesSelected(List<String> paths) {
        // Null or empty selections are ignored. Otherwise the files join the upload container and
        // the menu is refreshed so done can become active.
        if (paths != null && paths.size() != 0) {
            uploadLayout.addFiles(paths);
            if (getActivity() == null) {
                return;
            }
            getActivity().invalidateOptionsMenu();
        }
    }
}
