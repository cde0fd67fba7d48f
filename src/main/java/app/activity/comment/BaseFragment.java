/*
 * Lets the user choose a project and collection through a route list, attach files and pick
 * involved members, then starts an upload and closes its activity. onAttach reads the newInstance
 * arguments, onCreate makes the presenter, and onCreateView binds the views and asks for the user.
 * showUser then creates workData before initView builds the route list. Picking a route loads its
 * project, which loads members and the collection, refreshing the options menu along the way. Done
 * is enabled only with files, a route and permission, and the upload also waits until the loaded
 * project and collection match the route.
 */
package app.activity.comment;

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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.core.ProjectGroup;
import schedulers.SchedulerProvider;
import com.lanvaza.reactivex.RxSchedulers;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.router.RouteAdapter;
import com.lanvaza.lanvaza.widget.FileUploadContainer;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.work.UploadActivity;
import com.lanvaza.lanvaza.work.UploadService;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends BaseCommonFragment implements View.OnClickListener, WorkCollectionView, RouteAdapter.RouteListener, FileUploadContainer.OnChangeUploadFileListener, AttachmentHelper.AttachmentOptionListener, AttachmentHelper.FilesSelectedListener {

    /**
     * Built in showUser; initView, applyInvolvedData, onClick and the Done action all use it, so
     * none of them may run before the user has loaded.
     */
    protected WorkData workData;

    protected CollectionPresenter2 presenter;

    /**
     * Start from the arguments and are replaced as showProject and showCollectionList deliver
     * data; the Done action compares their ids with the route's before uploading.
     */
    protected Project project;
    protected Collection collection;
    /**
     * The route last picked in the adapter; while null, member selection and the upload are
     * refused with a toast.
     */
    protected Route route;
    private boolean isGlobal;

    RecyclerView recyclerView;

    InvolverView involverView;
    View placeholderView;
    RelativeLayout rootLayout;
    FileUploadContainer uploadContainer;
    private RouteAdapter adapter;
    /**
     * Holds the signed-in user's id, name and avatar, and is passed to the member picker as the
     * creator.
     */
    private Member currentMember;
    /**
     * The current involved members, teams and groups; applyInvolvedData keeps workData in step
     * with it.
     */
    private UserCollectionData involvedData;
    private String path;

    /**
     * Set by checkPermission; while it is null the Done item stays disabled.
     */
    private ProjectGroupChatChecker permission;

    /**
     * Built in showProject when a route exists and extended with the loaded collection in
     * showCollectionList.
     */
    private Route collectionRoute;



    /**
     * Adds the project as the route only while nothing is checked, so a route the user already
     * picked is left in place.
     */
    private void bindProjectIfNeeded() {
        if (adapter != null && adapter.getCheckedRoute() == null && project != null) {
            adapter.addWorkRoute(project);
        }
    }

    /**
     * Packs the values into fragment arguments, which Android keeps across re-creation; onAttach
     * reads them back and onCreateView reads the URI list.
     */
    public static BaseFragment newInstance(Project project, Collection collection,String vgId, ArrayList<String> uri, boolean isGlobal) {
        BaseFragment fragment = new BaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("collection", collection);
        args.putString("path",vgId);
        args.putStringArrayList("URI",uri);
        args.putBoolean("isGlobal",isGlobal);
        fragment.setArguments(args);
        return fragment;
    }

    public void onUriListLoaded(ArrayList<String> uriList) {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }


    /**
     * Replaces the selection with one built from the kept members alone and writes it into
     * workData.
     */
    private void onMembersSelected(List<Member> selected) throws Exception {
        applyInvolvedData(involvedData = new UserCollectionData(selected));
    }

    /**
     * True only for the adapter's final position; serves as the divider decoration's visibility
     * provider.
     */
    private boolean isLastItem(int position, RecyclerView parent) {
        return position == adapter.getItemCount() - 1;
    }

    /**
     * Reopens the route picker once the not-found dialog is confirmed.
     */
    private void onConfirmDialog(MaterialDialog dialog, DialogAction which) {
        if (adapter != null) {
            adapter.openRoutePicker(true);
        }
    }

    /**
     * Starts a new selection and workData on each call. With no project, or a role-restricted
     * project, the user becomes the only involved member. initView runs at the end, so all view
     * setup depends on this callback arriving.
     */
    @Override
    public void showUser(User user) {
        involvedData = new UserCollectionData();
        currentMember = new Member();
        currentMember.set_id(user.get_id());
        currentMember.setName(user.getName());
        currentMember.setAvatarUrl(user.getAvatarUrl());
        workData = new WorkData();
        if (project == null || ProjectGroup.isProjectRoleRestricted(project)) {
            involvedData.getMembers().add(currentMember);
            workData.setInvolveMembers(new String[]{user.get_id()});
        }
        initView();
    }

    /**
     * Keeps only already-involved members that are also in the filtered list, matched by equals,
     * computing on the computation scheduler and applying the result on the main thread. Example:
     * involved Ann and Bob with filtered holding only Ann leaves Ann alone.
     */
    @Override
    public void showMembers(List<Member> filtered) {
        Observable.fromIterable(involvedData.getMembers()).filter(filtered::contains).toList()
                .subscribeOn(RxSchedulers.computation())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onMembersSelected);
    }

    @Override
    public void showCollectionList(Collection collection) {
        if (adapter != null) {
            adapter.setMultiSelect(false);
            if (collectionRoute != null) {
                // A blank parent id marks the top collection, which is labeled with the all-works
                // string instead of its own title.
                String title = !ValidationUtils.isBlank(collection.get_parentId())
                        ? collection.getTitle() : getString(R.string.all_works);
                collectionRoute.addRoute(collection.get_id(), title);
                adapter.updateRoute(collectionRoute);
            }
        }
        this.collection = collection;
    }

    @Override
    public void onFilesSelected(List<String> paths) {
        if (paths != null && paths.size() != 0) {
            uploadContainer.addPaths(paths);
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onRouteSelected(Route r) {
        // A null route is ignored. Multi-select is switched on while the project loads, and
        // showCollectionList or showNotFound switches it off again.
        if (r == null) return;
        route = r;
        if (adapter != null) {
            adapter.setMultiSelect(true);
        }
        presenter.loadProject(r.getProjectId());
        if (getActivity() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }

    @Override
    public void onAddClick() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_work_upload)
                .putResource(R.string.a_eprop_type, R.string.a_eprop_type_bottom_bar)
                .track(R.string.a_event_click);
        AttachmentHelper.showAttachmentSheet(BaseFragment.this, getActivity(), BaseFragment.this);
    }

    /**
     * Loading members, checking permission and, when a route exists, building collectionRoute and
     * loading a collection all start here. The collection requested is the route's, not the stored
     * one.
     */
    @Override
    public void showProject(Project p) {
        this.project = p;
        presenter.loadMembers(p.get_id());
        checkPermission(p);
        if (route != null) {
            collectionRoute = new Route(p.getLogo(),
                    p.get_organizationId(),
                    p.get_id(),
                    p.getName(),
                    ProjectGroup.isTaskflowProject(p), 0);
            presenter.loadCollection(route.getCollectionId());
        }
    }

    @Override
    public void onPickFile() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_work_upload)
                .putResource(R.string.a_eprop_type, R.string.a_ptype_upload)
                .putResource(R.string.a_eprop_type, R.string.a_category_file_manager)
                .track(R.string.a_event_mobile);
    }

    @Override
    public void onTakePhoto() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_work_upload)
                .putResource(R.string.a_eprop_type, R.string.a_ptype_upload)
                .putResource(R.string.a_eprop_type, R.string.a_category_camera)
                .track(R.string.a_event_mobile);
    }

    @Override
    public void showNotFound() {
        if (adapter != null) {
            adapter.setMultiSelect(false);
        }
        if (getActivity() != null) {
            // The dialog needs a live activity; without one only multi-select is switched off.
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.update_task_failed)
                    .content(R.string.no_panel_permission)
                    .positiveText(R.string.bt_ok)
                    .onPositive(this::onConfirmDialog)
                    .show();
        }
    }

    /**
     * The project or the collection could not be loaded for the chosen route.
     */
    @Override
    public void showLoadingFailed() {
        ToastUtils.showToastRes(R.string.load_failed);
    }

    /**
     * A work created for this screen goes back to the calling activity, which is then closed.
     */
    @Override
    public void showResult(com.lanvaza.model.Work work) {
        if (getActivity() != null) {
            Intent data = new Intent();
            data.putExtra("data_obj", work);
            data.putExtra("project", project);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onAddRequested() {
        // Do nothing
    }

    @Override
    public void onFileRemoved(String path) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_work_upload)
                .track(R.string.a_event_delete);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onPickImage() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_work_upload)
                .putResource(R.string.a_eprop_type, R.string.a_ptype_upload)
                .putResource(R.string.a_eprop_type, R.string.a_category_local_img)
                .track(R.string.a_event_mobile);

    }

    protected void initView() {
        if (isGlobal || project == null){
            // A global screen or a missing project gets an adapter with no fixed project;
            // otherwise the adapter is tied to the project.
            adapter = new RouteAdapter(getActivity(), 0,  //路由组件
                    this);
        } else{
            adapter = new RouteAdapter(getActivity(), 0,  //路由组件
                    this, project);
        }
        adapter.setFragment(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        if (getContext() != null) {
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                    .showLastDivider()
                    .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                    .visibilityProvider(this::isLastItem)
                    .build());
        }
        // Reusing the same holder on a change lets updated route rows animate in place instead of
        // cross-fading between two holders.
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
                return true;
            }
        });

        recyclerView.setAdapter(adapter);

        // Without a project, permission stays null and Done stays disabled until showProject runs
        // checkPermission.
        if (project != null) {
            checkPermission(project);
            workData.set_projectId(project.get_id());
        }
        bindProjectIfNeeded();
        rootLayout.setOnClickListener(this);

        // Pushes the selection built in showUser into workData and the involver view.
        applyInvolvedData(involvedData);
        uploadContainer.setOnChangeUploadFileListener(this);
    }

    /**
     * An empty or null selection clears the id arrays and the object lists, and shows no involvers.
     * Each id array is sized from its object list, so both must have the same length.
     */
    private void applyInvolvedData(UserCollectionData involvedData) {
        this.involvedData = involvedData;
        if (involvedData != null && !involvedData.isEmpty()) {
            workData.setInvolveMembers(
                    involvedData.getMemberIds().toArray(new String[involvedData.getMembers().size()]));
            workData.setInvolveMemberList(involvedData.getMembers());
            workData.setInvolveTeams(
                    involvedData.getTeamIds().toArray(new String[involvedData.getTeams().size()]));
            workData.setInvolveTeamList(involvedData.getTeams());
            workData.setInvolveGroups(
                    involvedData.getGroupIds().toArray(new String[involvedData.getGroups().size()]));
            workData.setInvolveGroupList(involvedData.getGroups());
            involverView.setInvolver(involvedData);
        } else {
            workData.setInvolveMembers(null);
            workData.setInvolveMemberList(null);
            workData.setInvolveTeams(null);
            workData.setInvolveTeamList(null);
            workData.setInvolveGroups(null);
            workData.setInvolveGroupList(null);
            involverView.setInvolver(new UserCollectionData());
        }
    }


    protected void checkPermission(Project project) {
        // Rebuilds the checker for the given project each time. A missing right gets a toast whose
        // text depends on the grayscale flag, and the menu is refreshed either way so Done follows
        // the new result.
        permission = new ProjectGroupChatChecker(project);
        if (!permission.isLegacyOptionTwo()) {
            ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                    ? R.string.filter_image_no_authority : R.string.filter_image_no_authority_for_cloud_disk);
        }

        if (getActivity() != null) {
            ActivityCompat.invalidateOptionsMenu(getActivity());
        }
    }


    /**
     * Attachment results and route results are handed on first, for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        if (adapter != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 10003 is the request code onClick uses for the member picker.
                    case 10003:
                        String visible = data.getStringExtra("visible");
                        UserCollectionData selected = (UserCollectionData) data.getSerializableExtra("selected_members");
                        // A result without a selection returns here, leaving visibility and
                        // members unchanged and skipping super.onActivityResult.
                        if (selected == null) {
                            return;
                        }
                        workData.setVisible(visible);
                        applyInvolvedData(selected);
                        break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments, project and collection stay null and isGlobal stays false.
        if (getArguments() != null) {
            this.project = (Project) getArguments().getSerializable("project");
            this.collection = (Collection) getArguments().getSerializable("collection");
            this.isGlobal = getArguments().getBoolean("isGlobal");
            this.path = getArguments().getString("path");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootLayout:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_work_upload_add_member)
                        .track(R.string.text_base_fragment_398);
                // Member selection needs a route, because the project and organization ids come
                // from it.
                if (route == null) {
                    ToastUtils.showToastRes(R.string.no_collection);
                    return;
                }

                Bundle args = new Bundle();
                args.putString("visible", workData.getVisible());
                args.putString("objectType", "works");
                // parentId is added only once a collection is known.
                if (collection != null) {
                    args.putString("parentId", collection.get_id());
                }
                args.putString("projectId", route.getProjectId());
                args.putString("organizationId", route.getOrganizationId());
                args.putSerializable("creator", currentMember);
                args.putSerializable("extra_selected_items", involvedData);
                ActivityNavigator.startFragmentForResultWithExtras(this, FollowerManageActivity.class, 10003, args);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CollectionPresenter2();
        presenter.attachView(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves the Done item from this fragment's menu as the only entry.
        menu.clear();
        inflater.inflate(R.menu.menu_done_active, menu);

        MenuItem done = menu.findItem(R.id.menu_done);

        boolean enabled = false;
        ArrayList<String> paths = uploadContainer.getPaths();
        // Requires at least one queued file, a chosen route, and a permission checker that allows
        // the upload.
        if (paths != null && paths.size() != 0
                && route != null
                && permission != null
                && permission.isLegacyOptionTwo()) {
            enabled = true;
        }
        done.setIcon(enabled ? R.drawable.ic_done_active : R.drawable.ic_done_inactive);
        done.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.work_upload_fragment, container, false);
        involverView = (InvolverView) view.findViewById(R.id.involver);

        recyclerView = view.findViewById(R.id.recyclerView);
        rootLayout = view.findViewById(R.id.rootLayout);
        placeholderView = view.findViewById(R.id.placeholderView);
        uploadContainer = view.findViewById(R.id.uploadContainer);

        // showUser answers this call and then runs initView, which needs the views bound above.
        presenter.loadUser();
        if(getArguments() != null) {
            onUriListLoaded(getArguments().getStringArrayList("URI"));
        }
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                if (route == null) {
                    ToastUtils.showToastRes(R.string.no_collection);
                    return true;
                }

                ArrayList<String> paths = uploadContainer.getPaths();

                if (paths == null || paths.size() == 0) {
                    ToastUtils.showToastRes(R.string.no_file_to_upload);
                    return true;
                }

                // Example: a route for project B while project A is loaded starts loading B and
                // asks the user to wait, and Done must be tapped again after showProject. The
                // collection is checked the same way.
                if (project == null || !project.get_id().equals(route.getProjectId())) {
                    presenter.loadProject(route.getProjectId());
                    ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                            ? R.string.please_wait_load_project : R.string.please_wait_load_project_for_cloud_disk_business);
                    return true;
                } else if (collection == null || !collection.get_id().equals(route.getCollectionId())) {
                    presenter.loadCollection(route.getCollectionId());
                    ToastUtils.showToastRes(R.string.please_wait_load_collection);
                    return true;
                }

                // Both ids come from the route, which the checks above have matched to the loaded
                // project and collection.
                workData.set_projectId(route.getProjectId());
                workData.set_parentId(route.getCollectionId());

                // Opens the upload screen, hands the paths and workData to the upload service,
                // then closes this activity.
                ActivityNavigator.startFragmentWithExtras(
                        this, UploadActivity.class, UploadActivity.createArguments(project, collection));
                UploadService.startUploadWithOption(getActivity(), paths.toArray(new String[paths.size()]),
                        workData, project, collection, isUploadDirect());
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always false here; passed to the upload service as its direct-upload option, and a subclass
     * may override it.
     */
    protected boolean isUploadDirect() {
        return false;
    }
}
