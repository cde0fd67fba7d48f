/*
 * Collects files to upload, a target route (a project plus a folder) and the involved members,
 * then starts UploadActivity and UploadService with them and finishes the host activity. Arguments
 * are read in onAttach, the presenter is created in onCreate and started in onCreateView, and
 * onUserSelected builds the WorkData and first member before it sets up the route list. Choosing a
 * route asks the presenter to load its project. onProjectSelected then loads the route's folder,
 * and onFolderSelected saves the completed route back into the adapter. The fields workData,
 * members, selectedRoute, project, collection and projectPermission are shared by all these
 * callbacks. workData is created only in onUserSelected, so every other method that reads it
 * depends on that call having run first.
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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.logic.MemberService;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.FollowerManageActivity;
import com.lanvaza.lanvaza.presenter.AddFilePresenter;
import com.lanvaza.lanvaza.listener.MemberSelectionListener;
import com.lanvaza.lanvaza.lanvaza.helper.FileActionHelper;
import com.lanvaza.lanvaza.lanvaza.helper.PostPermission;
import com.lanvaza.lanvaza.lanvaza.helper.RouteItem;
import com.lanvaza.lanvaza.lanvaza.activity.UploadActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.RoutePickerAdapter;
import com.lanvaza.lanvaza.lanvaza.service.UploadService;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.FileUploadContainer;
import com.lanvaza.lanvaza.widget.InvolverView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddFileFragment extends BaseFragment implements View.OnClickListener,
        MemberSelectionListener, FileActionHelper.FileActionListener, FileActionHelper.FilePickerResultListener, RoutePickerAdapter.RouteListener,
        FileUploadContainer.UploadFileChangeListener {
    @BindView(R.id.members_layout) InvolverView membersLayout;
    @BindView(R.id.rv_route) RecyclerView rv;
    @BindView(R.id.layout_involved_members) RelativeLayout involveLayout;
    @BindView(R.id.layout_upload) FileUploadContainer uploadLayout;

    //展示Route
    private RoutePickerAdapter routeAdapter;
    /**
     * Set only by onRouteSelected and null until then. It gates the done action and the member
     * picker, and supplies the project and folder ids for the upload.
     */
    protected RouteItem selectedRoute;
    /**
     * Built in onProjectSelected only when a route is selected. onFolderSelected then fills in its
     * folder and saves it as the adapter's selected route.
     */
    private RouteItem rootNode;

    //data
    protected Project project;
    protected Collection collection;
    /**
     * Accumulates the project id, parent folder id, involved member ids and visibility that are
     * passed to UploadService.
     */
    protected WorkData workData;
    protected AddFilePresenter presenter;
    private List<Member> members;
    private String path;
    private boolean isGlobal;
    /**
     * Null until initPermission runs, and the done item stays disabled while it is null.
     */
    private PostPermission projectPermission;


    /**
     * The argument keys written here must match the ones read in onAttach and onCreateView,
     * including "URI" for the initial file list.
     */
    public static AddFileFragment newInstance(Project project, Collection collection, String path, ArrayList<String> uris, boolean isGlobal) {
        AddFileFragment instance = new AddFileFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("collection", collection);
        args.putString("path", path);
        args.putStringArrayList("URI", uris);
        args.putBoolean("isGlobal", isGlobal);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the arguments here makes project, collection, path and isGlobal available before
        // onCreate and onCreateView run.
        project = (Project) getArguments().getSerializable("project");
        collection = (Collection) getArguments().getSerializable("collection");
        isGlobal = getArguments().getBoolean("isGlobal");
        path = getArguments().getString("path");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AddFilePresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_file, container, false);
        // Views must be bound before presenter.start, because presenter callbacks may touch them.
        bind(this, root);
        presenter.start();

        ArrayList<String> pList = getArguments().getStringArrayList("URI");
        // Invalidating the menu makes onCreateOptionsMenu recompute whether done is enabled.
        refreshOptionsMenu(pList);
        setHasOptionsMenu(true);

        return root;
    }


    public void refreshOptionsMenu(ArrayList<String> pList) {
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onUserSelected(User user) {
        // Replaces any earlier members list and WorkData, so only this user's id, name and avatar
        // are kept as the single involved member.
        members = new ArrayList<Member>();
        Member member = new Member();
        member.set_id(user.get_id());
        member.setName(user.getName());
        member.setAvatarUrl(user.getAvatarUrl());

        workData = new WorkData();

        members.add(member);
        workData.setInvolveMembers(new String[]{user.get_id()});

        setupRecycler();

    }
    protected void setupRecycler() {
        // In global mode, or without a project, the adapter is built without a project. Otherwise
        // it is given the current project.
        if(isGlobal || project == null) {
            routeAdapter = new RoutePickerAdapter(getActivity(),0,this);
        } else {
            routeAdapter = new RoutePickerAdapter(getActivity(),0,this,project);
        }
        routeAdapter.setFragment(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_space_large_5,R.dimen.tb_space_zero)
                .visibilityProvider((position, parent) -> position == routeAdapter.getItemCount() - 1).build());

        // Returning true lets changed rows reuse their existing holder, so a change animation
        // updates the row in place instead of cross-fading a copy.
        rv.setItemAnimator(new DefaultItemAnimator(){
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder newHolder, List<Object> payloads) {
                return true;
            }
        });
        rv.setAdapter(routeAdapter);
        // The project passed in the arguments is copied into workData, and its permission is
        // computed before any route is chosen.
        if (project != null) {
            initPermission(project);
            workData.set_projectId(project.get_id());
        }
        ensureRouteProject();
        involveLayout.setOnClickListener(this);
        updateInvolvers(members);
        uploadLayout.setOnChangeUploadFileListener(this);
    }


    private void ensureRouteProject() {
        // Returns early when there is no adapter or a route is already selected, so an existing
        // choice is never replaced by the project's folder route.
        if (routeAdapter == null || routeAdapter.getSelectedRoute() != null) return;
        if (project != null) {
            routeAdapter.addProjectFolderRoute(project);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items already in the menu from being duplicated when the done menu
        // is inflated again.
        menu.clear();

        inflater.inflate(R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        ArrayList<String> paths = uploadLayout.getPaths();
        // For example, with one picked path and a selected route, the item stays disabled until
        // the project is loaded and projectPermission.canCreate() is true.
        boolean active = paths != null && paths.size() != 0 && selectedRoute != null && projectPermission != null &&
                projectPermission.canCreate();
        item.setIcon(active ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        item.setEnabled(active);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                if (selectedRoute == null) {
                    ToastUtils.show(R.string.tip_picker_more);
                    return true;
                }
                ArrayList<String> paths = uploadLayout.getPaths();
                if (paths == null || paths.size() == 0) {
                    ToastUtils.show(R.string.work_create_tips);
                    return true;
                }
                // When the route points at a project other than the loaded one, a reload is
                // requested and the tap ends. The user must press done again once
                // onProjectSelected has run.
                if (project == null || !project.get_id().equals(selectedRoute.getProjectId())) {
                    presenter.loadProject(selectedRoute.getProjectId());
                    ToastUtils.show(R.string.load_project_failed);
                    return true;
                }
                // Same check for the folder: a mismatch triggers loadCollection, and a later tap
                // is needed after onFolderSelected stores it.
                if (collection == null || !collection.get_id().equals(selectedRoute.getCollectionId())) {
                    presenter.loadCollection(selectedRoute.getCollectionId());
                    ToastUtils.show(R.string.load_folder_failed);
                    return true;
                }

                // The route's folder becomes the parent of the uploaded work.
                workData.set_projectId(selectedRoute.getProjectId());
                workData.set_parentId(selectedRoute.getCollectionId());

                // The progress screen opens first, then the service receives the paths as an
                // array, and the host activity is finished.
                ActivityNavigator.start(this, UploadActivity.class, UploadActivity.createArguments(project, collection));
                UploadService.startUpload(getActivity(), paths.toArray(new String[paths.size()]), workData, project, collection);
                getActivity().finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the helper and the adapter first, because they handle their own
        // request codes. Only 10003 is handled here.
        FileActionHelper.handleActivityResult(requestCode, resultCode, data, this);
        if(routeAdapter != null) {
            routeAdapter.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 10003 is the request code used by onClick when it opens FollowerManageActivity.
                case 10003:
                    String permission = data.getStringExtra("visible");
                    // The list returned by the picker replaces the current members and becomes the
                    // new source of involved ids.
                    members = (ArrayList) data.getSerializableExtra("Selected_members");
                    workData.setVisible(permission);
                    updateInvolvers(members);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateInvolvers(List<Member> members) {
        // For example, members [a, b] give the ids ["a", "b"]. A null or empty list only clears
        // the ids in workData and leaves membersLayout unchanged.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_involved_members:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page).track(R.string.a_event_set_followers);
                // A route is required because the picker is scoped to the route's project id.
                if (selectedRoute == null) {
                    ToastUtils.show(R.string.tip_picker_more);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("visible", workData.getVisible());
                bundle.putString("projectId", selectedRoute.getProjectId());
                bundle.putSerializable("Selected_members", (Serializable) members);
                ActivityNavigator.startForResult(this, FollowerManageActivity.class, 10003, bundle);
                break;
        }
    }

    @Override
    public void onAddMenuClicked() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                .track(R.string.a_event_open_add_menu);
        FileActionHelper.showAddMenu(this, getActivity(), this);
    }

    @Override
    public void onUploadFileDeleted(String path) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page).track(R.string.a_event_delete_upload_file);
        // Removing a file may empty the list, so the done item is recomputed.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onWorkLoaded(Work work) {
        //no op
    }

    @Override
    public void onUploadStarted() {
        //no op
    }

    @Override
    public void onProjectSelected(Project project) {
        this.project = project;
        presenter.loadProjectInfo(project.get_id());
        initPermission(project);
        if (selectedRoute != null) {
            rootNode = new RouteItem(project.getLogo(), project.get_organizationId(), project.get_id(), project.getName(), 0);
            presenter.loadCollection(selectedRoute.getCollectionId());
        }
    }

    @Override
    public void onFolderSelected(Collection collection) {
        // Stops the adapter's loading state that onRouteSelected started.
        if (routeAdapter != null) {
            routeAdapter.setLoading(false);
            if (rootNode != null) {
                // A collection with no parent id shows the default folder string. Any other
                // collection shows its own title.
                String title = StringUtils.isEmpty(collection.get_parentId()) ? getString(R.string.default_folder) : collection.getTitle();
                rootNode.setCollection(collection.get_id(), title);
                // Stores the route with its folder filled in, but only when onProjectSelected has
                // built a root node.
                routeAdapter.saveSelectedRoute(rootNode);
            }
        }
        this.collection = collection;
    }

    @Override
    public void showRouteInvalidDialog() {
        // Clears the loading state, then lets the user pick a route again from the dialog's OK
        // button.
        if (routeAdapter != null) routeAdapter.setLoading(false);
        new MaterialDialog.Builder(getActivity())
                .title(R.string.route_invalid_title)
                .content(R.string.route_invalid_content)
                .positiveText(R.string.bt_ok)
                .onPositive((dialog, which) -> {
                    if (routeAdapter != null) routeAdapter.openChooseRoute(true);
                }).show();
    }

    private void initPermission(Project project) {
        this.projectPermission = new PostPermission(project);
        // A project that forbids creating files only shows a toast here. The done item stays
        // disabled through canCreate in onCreateOptionsMenu.
        if (!projectPermission.canCreate()) {
            ToastUtils.show(R.string.forbidden_create_file);
        }
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public void onMembersChanged(List<Member> members) {
        // Keeps only the current members that equal a member of the new list, so the result is an
        // intersection. For example, current [a, b, c] and new [b, c, d] give [b, c], and d is not
        // added. Filtering runs on the computation scheduler, and the result is applied on the
        // main thread.
        io.reactivex.Observable.fromIterable(this.members)
                .filter(member -> {
                    for (Member selected : members) {
                        if (member.equals(selected)) {
                            return true;
                        }
                    }
                    return false;
                })
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((List<Member> membersFilter) -> {
                    this.members = membersFilter;
                    updateInvolvers(this.members);
                }, throwable -> {
                    Logger.e(AddFileFragment.class.getSimpleName(), "update involve member failed", throwable);
                });
    }

    @Override
    public void onRouteSelected(RouteItem route) {
        // A null route is ignored, so the previous selection stays in place.
        if (route == null) {
            return;
        }
        this.selectedRoute = route;
        // Loading stays on until onFolderSelected or showRouteInvalidDialog turns it off.
        if (routeAdapter != null) routeAdapter.setLoading(true);
        presenter.loadProject(route.getProjectId());
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public void onChooseMore() {

    }

    @Override
    public void onTakePictureClicked() {
        // Only records analytics; picking itself is handled by FileActionHelper.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_take_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onExistingPictureClicked() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onExistingFileClicked() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_file_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_file)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onFilesPicked(List<String> paths) {

        // An empty or null pick changes nothing.
        if (paths == null || paths.size() == 0) return;
        // The size limit is checked only when a project is loaded and the user is a member of it.
        // Going over the limit shows a dialog and adds none of the files.
        if (project != null && MemberService.isProjectMember(project) && FileActionHelper.isOverLimit(paths)) {
            FileActionHelper.showLimitDialog(getContext());
            return;
        }
        uploadLayout.addFiles(paths);
        getActivity().invalidateOptionsMenu();
    }
}
