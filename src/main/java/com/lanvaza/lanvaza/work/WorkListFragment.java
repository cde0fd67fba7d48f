/*
 * Lists one project folder's subfolders and files, and lets the user open, create, upload, rename,
 * favorite, archive, delete and copy links to them. The fragment is the view for
 * WorkListPresenter. It asks for collections first, then for more collections or works as the user
 * scrolls, and the presenter answers through callbacks such as onWorksLoaded, showLoadError and
 * onCollectionRemoved. Shared state includes the project, collection and parentId taken from
 * arguments or saved state, the two hasMore flags that steer paging, and the selectedItem set by a
 * long press, which every long-press menu action reads. Permission objects built from the project,
 * collection and presenter data decide which create and item actions appear. A successful finished
 * upload triggers a full refresh.
 */
package com.lanvaza.lanvaza.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.logic.ShareLinkLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.permission.CollectionPermission;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.permission.work.WorkPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.common.event.UploadEvent;
import app.activity.comment.SelectionManager;
import app.common.ActivityNavigator;
import app.common.ClipboardUtils;
import com.lanvaza.lanvaza.util.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.visit.VisitRecorder;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.lanvaza.widget.RenameDialog;
import app.util.DensityUtil;
import app.util.ThemeUtils;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides being a fragment, it is the presenter's view (SmartTaskGroupModel), the adapter's item
 * click target, and the receiver of attachment picks, so most methods below are callbacks from
 * those collaborators rather than calls made here.
 */
public class WorkListFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AttachmentHelper.FilesSelectedListener, AttachmentHelper.AttachmentOptionListener, WorkAdapter.ItemActionListener, SmartTaskGroupModel, ProjectRoleView {
    private static final String TAG = WorkListFragment.class.getSimpleName();
    @BindView(R.id.work_recyclerview)
    RecyclerView workRecyclerView;

    /**
     * Shown only when the adapter has no items; see updateEmptyView.
     */
    @BindView(R.id.layout_no_file)
    View noFileLayout;
    /**
     * Visible when file or folder creation is allowed; a click opens the same create menu as
     * createFile, plus an analytics event.
     */
    @BindView(R.id.btn_create)
    View createButton;
    @BindView(R.id.create_file)
    TextView createFile;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created once and kept across view recreation by setupAdapter, so loaded items survive
     * onDestroyView and a later onCreateView.
     */
    private WorkAdapter adapter;
    private WorkListPresenter presenter;
    private CollectionPermission permissionChecker;
    /**
     * Shared singleton; openPreview stores the file list in it under parentId, and the preview
     * screen reads it back through the REQUEST_KEY extra.
     */
    private SelectionManager previewHelper = SelectionManager.getInstance();

    /**
     * The long-press dialog; the onClick menu branches dismiss it, so they rely on onItemLongClick
     * having built it.
     */
    private MaterialDialog menuDialog;

    /**
     * Set only by onItemLongClick. setFavoriteState and onRenamed cast it to Work, which holds
     * because favorite and rename are shown only when a work was long-pressed.
     */
    private WorkShowInfo selectedItem;
    private Project project;
    private Collection collection;
    /**
     * Prefix used by getCurrentPath; the current folder name is appended to it.
     */
    private String path;
    /**
     * Id of the folder whose contents are listed; it is passed to every load, to VisitRecorder,
     * and to uploads as the parent.
     */
    protected String parentId;

    private AppCompatActivity activity;

    /**
     * Both flags start true and are reset by onRefresh; onWorksLoaded recomputes them from each
     * batch and the scroll listener reads them to choose the next load.
     */
    private boolean hasMoreWorks = true;
    private boolean hasMoreCollections = true;
    /**
     * Set on the first presenter response, so a recreated view reuses the kept adapter instead of
     * loading again.
     */
    private boolean dataLoaded;


    /**
     * The bundle keys here must match those read in onCreate and written in onSaveInstanceState.
     */
    public static WorkListFragment newInstance(Project project, String parentId, Collection collection, String path) {
        WorkListFragment fragment = new WorkListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putString("parentId", parentId);
        bundle.putSerializable("collection", collection);
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context fails this cast with
        // ClassCastException.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the permission checker below, because the checker needs
        // presenter.getPermissionData().
        presenter = new WorkListPresenter();
        presenter.attachView(this);
        // Arguments win over saved state; savedInstanceState is read only when the fragment has no
        // arguments.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            parentId = getArguments().getString("parentId");
            collection = (Collection) getArguments().getSerializable("collection");
            path = getArguments().getString("path");
        } else if (savedInstanceState != null) {
            project = (Project) savedInstanceState.getSerializable("project");
            parentId = savedInstanceState.getString("parentId");
            collection = (Collection) savedInstanceState.getSerializable("collection");
            path = savedInstanceState.getString("path");
        }
        // A collection's id overrides the passed parentId; for example, parentId "a" with a
        // collection whose id is "b" lists "b".
        if (collection != null)
            parentId = collection.get_id();

        if (parentId != null) {
            // Runs in onCreate, so the visit is recorded again each time the fragment is
            // recreated.
            VisitRecorder.record(ObjectType.FOLDER, parentId);
        }

        // Built once; onCollectionUpdated replaces the collection but does not rebuild this
        // checker.
        permissionChecker = new CollectionPermission(new ProjectPermission(project),
                collection, presenter.getPermissionData());
        subscribeUploadEvents();
    }

    private void subscribeUploadEvents() {
        // Subscribed in onCreate, not with the view, so the subscription does not depend on a view
        // existing.
        EventBus.observe(this, UploadEvent.class).subscribe(this::onUploadEvent);
    }

    private void onUploadEvent(UploadEvent event) throws Exception {
        // Only a finished, successful upload refreshes; progress and failure events are ignored.
        if (!event.isFailed() && !event.isUploading()) {
            onRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the arguments so onCreate's fallback branch can restore these
        // fields.
        outState.putSerializable("project", project);
        outState.putString("parentId", parentId);
        outState.putSerializable("collection", collection);
        outState.putString("path", path);
        super.onSaveInstanceState(outState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_worklist, container, false);
        ButterKnifeBind(this, contentView);
        // Paired with release in onDestroyView, so the shared work lists follow the view's
        // lifetime, not the fragment's.
        previewHelper.acquire();
        // Either permission is enough to show the button; showCreateMenu later hides whichever
        // choice is not allowed.
        if ((permissionChecker != null && permissionChecker.canCreateFolder()) || permissionChecker.canCreateFile()) {
            createButton.setVisibility(View.VISIBLE);
            createButton.setOnClickListener(this);
        } else {
            createButton.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only inside a specific collection; at the project root the activity
        // keeps its own title.
        if (activity.getSupportActionBar() != null && collection != null)
            activity.getSupportActionBar().setTitle(collection.getName());
        refreshLayout.setOnRefreshListener(WorkListFragment.this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getColorSchemeColors(getContext()));
        // Posted so the action bar has been laid out; before layout its getHeight would be 0.
        refreshLayout.post(() -> updateProgressOffset());

        // The adapter must exist before the sticky header decoration below, which is built from
        // it.
        setupAdapter();


        StickyRecyclerHeadersDecoration stickyHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);

        workRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        workRecyclerView.setItemAnimator(new DefaultItemAnimator());
        workRecyclerView.addItemDecoration(stickyHeadersDecoration);
        if (getContext() != null) {
            // showLastDivider is overridden by the visibility provider, which returns false for
            // the last row.
            workRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .drawable(R.drawable.divider)
                    .showLastDivider()
                    .visibilityProvider((position, parent) -> shouldDrawDivider(position, parent))
                    .build());
        }

        workRecyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                // Paging drains collections before works, and each call asks for one kind; once
                // both flags are false, scrolling to the end loads nothing.
                if (hasMoreCollections) {
                    presenter.loadCollections(parentId, true, true);
                } else if (hasMoreWorks) {
                    presenter.loadWorks(parentId, true, true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (refreshLayout != null) {
                    // Pull-to-refresh is enabled only when the list cannot scroll further up, so a
                    // downward swipe mid-list scrolls instead of refreshing.
                    refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                }
            }
        });

        // On view recreation with data already loaded, only the empty view is updated; otherwise
        // the first collection load starts here.
        if (dataLoaded) {
            updateEmptyView();
        } else {
            presenter.loadCollections(parentId, false, false);
        }
        createFile.setOnClickListener(this);
    }

    private void updateProgressOffset() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && refreshLayout != null) {
            int actionBarSize = actionBar.getHeight();
            // The spinner ends below the action bar plus a 20dp margin, so it is not hidden behind
            // the bar.
            refreshLayout.setProgressViewOffset(false, 0, actionBarSize + DensityUtil.dp2px(activity, 20.0F));
        }

    }

    /**
     * Hides the divider after the last row and between neighbours of the same work type. For
     * [folder, folder, file], position 0 gives false (same type), 1 gives true (folder to file),
     * and 2 gives false (last).
     */
    private boolean shouldDrawDivider(int position, RecyclerView parent) {
        int itemCount = adapter.getItemCount();
        if (position == itemCount - 1) {
            return false;
        } else {
            WorkShowInfo work = adapter.getItem(position);
            WorkShowInfo work1 = adapter.getItem(position + 1);
            // The divider is drawn whenever either neighbour is null.
            if (work != null && work1 != null && work1.getWorkType().ordinal() == work.getWorkType().ordinal()) {
                return false;
            }
        }
        return true;
    }

    protected void updateEmptyView() {
        // Counts everything the adapter holds, so a footer item, if the adapter adds one, also
        // hides the empty layout.
        if (adapter.getItemCount() == 0) {
            noFileLayout.setVisibility(View.VISIBLE);
        } else {
            noFileLayout.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // Reuses an existing adapter and only reattaches it when the RecyclerView holds a
        // different one, for example a new view after onCreateView.
        adapter = adapter == null ? createAdapter() : adapter;
        if (workRecyclerView != null && workRecyclerView.getAdapter() != adapter) {
            workRecyclerView.setAdapter(adapter);
        }
    }

    public final WorkAdapter getAdapter() {
        return adapter;
    }

    /**
     * Subclasses can override this to supply a different adapter; setupAdapter calls it only once
     * per fragment.
     */
    protected WorkAdapter createAdapter() {
        return new WorkAdapter(activity, this);
    }

    @Override
    public void onDestroyView() {
        previewHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both menu resources must define menu_edit and menu_archive, because the findItem results
        // are used without null checks.
        inflater.inflate(GrayscaleSwitch.isEnabled() ? R.menu.menu_worklist : R.menu.gray_regression_menu_worklist, menu);
        MenuItem item = menu.findItem(R.id.menu_edit);
        MenuItem archiveItem = menu.findItem(R.id.menu_archive);
        // At the root there is no collection to edit or archive; archive is offered only for an
        // unarchived collection the user may archive.
        if (collection == null) {
            item.setVisible(false);
            archiveItem.setVisible(false);
        } else {
            item.setVisible(permissionChecker.canEdit());
            archiveItem.setVisible(!collection.isArchived() && permissionChecker.canArchive());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            if (collection != null) {
                Bundle bundle = new Bundle();
                bundle.putString("AddCollectionActivity.collectionId", collection.get_id());
                bundle.putSerializable("AddCollectionActivity.collection", collection);
                bundle.putString("AddCollectionActivity.projectId", collection.get_projectId());
                // Request code 2014 is handled in onActivityResult, which reloads this collection
                // on success.
                ActivityNavigator.startForResult(this, AddCollectionActivity.class, 2014, bundle);
            }
        } else if (item.getItemId() == R.id.menu_archive) {
            if (collection != null) {
                // Archives the folder currently shown.
                presenter.archiveCollection(collection.get_id(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Both flags are reset before reloading, so a list that had reached its end can page again
        // after a refresh.
        hasMoreWorks = true;
        hasMoreCollections = true;
        // The first load in onViewCreated passes false, false, onLoadMore passes true, true, and
        // this refresh passes true, false.
        presenter.loadCollections(parentId, true, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AttachmentHelper sees every result first, which is how picks from the attachment sheet
        // reach onFilesSelected.
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        if (resultCode == Activity.RESULT_OK) {
            // The codes match the startForResult calls here: 2012 creates a folder and refreshes
            // with a visible spinner, 2014 edits this folder, and 2015 (preview) and 2016
            // (subfolder) refresh silently.
            if (requestCode == 2012) {
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else if (requestCode == 2014) {
                // Reloads the edited folder, which arrives through onCollectionUpdated, and
                // reports RESULT_OK so the host activity's caller also refreshes.
                presenter.loadCollection(collection.get_id());
                activity.setResult(Activity.RESULT_OK, new Intent());
            } else if (requestCode == 2016
                    || requestCode == 2015) {
                onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onWorksLoaded(List<WorkShowInfo> works, boolean loadMore) {
        // Set even when the view is gone, so a later onViewCreated skips the first load.
        dataLoaded = true;
        // A null refreshLayout means there is no bound view, so the result is dropped after
        // marking the data as loaded.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // An empty batch ends paging of both kinds. A first page clears the list, while a
        // load-more removes only the footer.
        if (works == null || works.size() == 0) {
            hasMoreCollections = false;
            hasMoreWorks = false;
            if (!loadMore) {
                adapter.clearItems(false);
            } else {
                adapter.removeLoadMoreItem();
            }
        } else {
            // Types are counted before the default collection is removed below, so that removal
            // cannot push a full batch under 30.
            int collectionsCount = 0;
            int worksCount = 0;
            for (WorkShowInfo info : works) {
                if (info.getWorkType() == WorkShowInfo.WorkType.work) {
                    worksCount++;
                } else {
                    collectionsCount++;
                }
            }
            // At the project root, whether there is no collection or the collection is the root,
            // the project's default collection is hidden from the list.
            if (collection == null || (collection.get_id() != null && collection.get_id().equals(project.get_rootCollectionId()))) {
                for (WorkShowInfo info : works) {
                    if (info.get_id().equals(project.get_defaultCollectionId())) {
                        works.remove(info);
                        // Stops at the first match, so the loop does not go on iterating a list it
                        // has just changed.
                        break;
                    }
                }
            }
            // A type counts as having more only when the batch holds exactly 30 of it. For 30
            // folders and 4 files, hasMoreCollections is true and hasMoreWorks is false, so the
            // next scroll loads collections; for 12 folders and 30 files, only works continue.
            hasMoreWorks = worksCount == 30;
            hasMoreCollections = collectionsCount == 30;

            if (loadMore) {
                // The first argument tells the adapter whether to keep a load-more footer;
                // loadMore appends, and otherwise the items are replaced.
                adapter.addItems(hasMoreCollections || hasMoreWorks, works);
            } else {
                adapter.replaceItems(hasMoreCollections || hasMoreWorks, works);
            }
        }
        updateEmptyView();
    }

    @Override
    public void onCollectionUpdated(Collection collection) {
        // Replaces the held folder and its title after a reload such as the 2014 edit result;
        // permissionChecker keeps the old collection.
        this.collection = collection;
        if (this.activity != null && this.activity.getSupportActionBar() != null) {
            this.activity.getSupportActionBar().setTitle(collection.getName());
        }
    }

    @Override
    public void onCollectionRemoved(boolean loadMore) {
        // True refreshes the list in place; false means the shown folder itself is gone, so the
        // fragment reports RESULT_OK and leaves the screen.
        if (loadMore) {
            onRefresh();
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.onBackPressed();
        }
    }

    @Override
    public void confirmDelete(boolean removeContainer, String contentId, boolean isCollection) {
        // removeContainer selects the longer warning, formatted with the folder and file labels;
        // otherwise the plain recycle-bin message is used.
        String message = removeContainer ? String.format(getString(R.string.contain_privacy_dialog_content),
                getString(R.string.folders), getString(R.string.file)) : getString(R.string.move_to_recycle_bin_dialog_content);
        DialogUtils.showConfirmDialog(getActivity(), message, which -> deleteItem(contentId, isCollection, which));
    }


    /**
     * which is the dialog's confirm result; nothing happens when the user cancels.
     */
    private void deleteItem(String contentId, boolean isCollection, boolean which) {
        if (which) {
            presenter.moveToRecycleBin(contentId, isCollection);
        }
    }

    @Override
    public void showLoadError(Throwable error) {
        refreshLayout.setRefreshing(false);
        // Forbidden closes the hosting activity, since the folder cannot be shown, after toasting
        // the server message when one exists; any other error gets a generic toast.
        if (error instanceof HttpForbiddenException) {
            if (!StringUtils.isEmpty(error.getMessage())) {
                ToastUtils.showMessage(error.getMessage());
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            ToastUtils.show(R.string.load_file_or_folder_failed);
        }
    }

    @Override
    public void showErrorMessage2(int resId) {
        // Behaves the same as showFailureMessage: it stops the spinner, then toasts the resource.
        refreshLayout.setRefreshing(false);
        ToastUtils.show(resId);
    }

    @Override
    public void showFailureMessage(int resId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(resId);
    }

    @Override
    public void setFavoriteState(boolean success) {
        // The flag is stored as the work's favorite state, and the adapter redraws that row.
        Work k = (Work) selectedItem;
        k.setIsFavorite(success);
        adapter.updateWork(k);
    }

    @Override
    public void reloadData() {
        onRefresh();
    }

    @Override
    public void onRenamed(String name) {
        ((Work) selectedItem).setFileName(name);
        adapter.updateWork(((Work) selectedItem));
    }

    @Override
    public void onProjectChanged(Project project) {
    }

    @Override
    public void onRoleChanged(Role role) {
    }

    public void showCreateMenu() {
        // With neither permission the user sees a toast; otherwise only the allowed choices are
        // shown.
        if (!permissionChecker.canCreateFile() && !permissionChecker.canCreateFolder()) {
            ToastUtils.show(R.string.no_permission_tip);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_menu_work_list, null);

            final Dialog dialog = new Dialog(activity);
            // One listener serves both choices; onCreateMenuClick tells them apart by view id and
            // closes the dialog.
            View.OnClickListener listener = v -> onCreateMenuClick(dialog, v);

            View newFile = view.findViewById(R.id.new_file);
            View newFolder = view.findViewById(R.id.new_folder);
            newFile.setVisibility(permissionChecker.canCreateFile() ? View.VISIBLE : View.GONE);
            newFolder.setVisibility(permissionChecker.canCreateFolder() ? View.VISIBLE : View.GONE);

            newFile.setOnClickListener(listener);
            newFolder.setOnClickListener(listener);

            // Must come before setContentView, because Android rejects window features requested
            // after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width at the bottom of the screen, so the dialog sits like a bottom sheet.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }

            dialog.show();
        }
    }

    private void onCreateMenuClick(Dialog dialog, View v) {
        switch (v.getId()) {
            case R.id.new_folder:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_add_dialog_item)
                        .track(R.string.a_event_create_folder);
                Bundle bundle = new Bundle();
                bundle.putString("AddCollectionActivity.collectionId", parentId);
                bundle.putString("AddCollectionActivity.projectId", project.get_id());
                // Request 2012 makes onActivityResult refresh with a visible spinner once the
                // folder is created; the current parentId becomes the new folder's parent.
                ActivityNavigator.startForResult(this, AddCollectionActivity.class, 2012, bundle);
                break;
            case R.id.new_file:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_add_dialog_item)
                        .track(R.string.a_event_create_file);
                // Picks from this sheet come back through onActivityResult and onFilesSelected,
                // and the on* tracking hooks at the end of the class run as well.
                AttachmentHelper.showAttachmentSheet(WorkListFragment.this, getActivity(), WorkListFragment.this);
                break;
        }
        dialog.dismiss();
    }

    public String getCurrentPath() {
        // With path "Docs/" and collection "Plans", this returns "Docs/Plans/"; at the root it
        // returns path unchanged.
        return path + (collection == null ? "" : collection.getName() + '/');
    }

    /**
     * Handles both the create controls and the long-press menu; the menu branches act on
     * selectedItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.un_favorite_layout:
                presenter.unfavoriteWork(selectedItem.get_id());
                menuDialog.dismiss();
                break;
            case R.id.favorite_layout:
                presenter.favoriteWork(selectedItem.get_id());
                menuDialog.dismiss();
                break;
            case R.id.rename_layout:
                showRenameDialog();
                break;
            case R.id.archive_layout:
                // Folders are archived straight away, while files go to the recycle bin only after
                // confirmation; the menu is closed either way before the answer arrives.
                if (selectedItem.getWorkType() == WorkShowInfo.WorkType.collection) {
                    presenter.archiveCollection(selectedItem.get_id(), true);
                } else if (selectedItem.getWorkType() == WorkShowInfo.WorkType.work) {
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.move_to_recycle_bin_dialog_content), which -> moveWorkToRecycleBin(which));
                }
                menuDialog.dismiss();
                break;
            case R.id.btn_create:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                        .track(R.string.a_event_open_add_menu);
                showCreateMenu();
                break;
            case R.id.create_file:
                showCreateMenu();
                break;
            case R.id.copy_link_tv:
                // Returns without closing the menu when nothing was long-pressed.
                if (selectedItem == null) return;
                if (selectedItem.getWorkType() == WorkShowInfo.WorkType.collection) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_works)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_folder)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_more_menu)
                            .track(R.string.a_control_copy_link_content);

                    Collection k = (Collection) selectedItem;
                    ClipboardUtils.copyToClipboard(getContext(), ShareLinkLogic.getCollectionLink(k));
                } else if (selectedItem.getWorkType() == WorkShowInfo.WorkType.work) {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_works)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_more_menu)
                            .track(R.string.a_control_copy_link_content);

                    Work k = (Work) selectedItem;

                    ClipboardUtils.copyToClipboard(getContext(), ShareLinkLogic.getWorkLink(k));
                }
                ToastUtils.show(R.string.copy_link_suc);
                menuDialog.dismiss();
                break;
            case R.id.folder_setting_layout:
                // The folder settings option is made visible only in the collection branch of
                // onItemLongClick, so this cast normally sees a Collection.
                Collection collection = (Collection) selectedItem;
                if (collection != null) {
                    EventTracker.getInstance()
                            .putPropertyValue(R.string.a_eprop_organization_id, project != null ? project.get_organizationId() : null)
                            .putPropertyValue(R.string.a_eprop_project_id, project != null ? project.get_id() : null)
                            .putProperty(R.string.a_eprop_page, R.string.a_page_works)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_more_menu)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .track(R.string.a_event_open_folder_visibility_setting);
                    FolderAccessControlActivity.start(activity, collection, project != null ? project.get_id() : null, project != null ? project.get_organizationId() : null);
                } else {
                    showErrorMessage(new Throwable("collection is null"));
                }
                // Cancelled only if still open; starting the settings activity may already have
                // taken focus away.
                if (menuDialog.isShowing()) {
                    menuDialog.cancel();
                }
                break;
            default:
        }
    }

    private void moveWorkToRecycleBin(boolean which) {
        if (which) {
            // Reads selectedItem when the user confirms, so it relies on no other long press
            // having replaced it.
            presenter.moveWorkToRecycleBin(selectedItem.get_id());
        }
    }

    private void showRenameDialog() {
        // The menu closes before the rename dialog opens; the new name goes to renameWork and then
        // to the presenter, which reports back through onRenamed.
        menuDialog.dismiss();
        if (getContext() != null) {
            new RenameDialog(getContext(), R.style.Theme_Lanvaza_Dialog_Bottom)
                    .showRename(selectedItem.getName(), this::renameWork);
        }
    }


    private void renameWork(String newName) {
        presenter.renameWork(selectedItem.get_id(), newName);
    }

    @Override
    public void onItemClick(int position) {
        WorkShowInfo work = adapter.getItem(position);
        // Positions without an item, such as a non-data row, are ignored.
        if (work == null) {
            return;
        }
        if (work.getWorkType() == WorkShowInfo.WorkType.work) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_preview);
            openPreview((Work) work);
        } else if (work.getWorkType() == WorkShowInfo.WorkType.collection) {

            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                    .track(R.string.a_event_select_folder);
            // Returning from the subfolder with RESULT_OK (code 2016) refreshes this list.
            WorkCollectionActivity.startForResult(this, (Collection) work, project, 2016);
        }
    }


    private void openPreview(Work work) {
        // Does nothing while the presenter reports a load in progress.
        if (presenter.isLoading()) return;

        // The filtered list is stored under parentId. CURRENT_INDEX is the tapped work's position
        // in that list, or -1 if it is not there.
        ArrayList<Work> works = presenter.filterWorks(adapter.getItems());
        previewHelper.putWorkList(parentId, works);
        Bundle bundle = new Bundle();
        bundle.putString("WORK_ORIGIN", "FILE_LIST");
        bundle.putInt("CURRENT_INDEX", works.indexOf(work));
        bundle.putString("REQUEST_KEY", parentId);
        // The page number is passed only while more works can be fetched.
        if (hasMoreWorks) {
            bundle.putInt("CURRENT_PAGE_NUMBER", presenter.getCurrentPage());
        }
        ActivityNavigator.startForResult(this, WorkPreviewActivity.class,
                2015, bundle);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Without a project role no menu is shown and false leaves the long press unhandled.
        if (project == null || project.getRole() == null) {
            return false;
        }
        selectedItem = adapter.getItem(position);
        View longView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
        // Works show favorite or unfavorite according to their current state, with rename and
        // recycle-bin gated by WorkPermission.
        if (selectedItem.getWorkType() == WorkShowInfo.WorkType.work) {
            Work work = (Work) selectedItem;
            WorkPermission permission = new WorkPermission(presenter.getPermissionData());
            permission.setProject(project);
            permission.setWork(work);
            if (work.isFavorite()) {
                longView.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
            } else {
                longView.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
            }
            longView.findViewById(R.id.rename_layout).setVisibility(permission.hasPermission(WorkAction.UPDATE) ? View.VISIBLE : View.GONE);
            longView.findViewById(R.id.archive_layout).setVisibility(permission.hasPermission(WorkAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);

            longView.findViewById(R.id.rename_layout).setOnClickListener(this);
            longView.findViewById(R.id.favorite_layout).setOnClickListener(this);
            longView.findViewById(R.id.un_favorite_layout).setOnClickListener(this);

            if (getActivity() != null) {
                menuDialog = new MaterialDialog.Builder(getActivity()).customView(longView, false).build();
                menuDialog.show();
            }

        } else if (selectedItem.getWorkType() == WorkShowInfo.WorkType.collection) {
            Collection collection = (Collection) selectedItem;
            CollectionPermission collectionChecker = new CollectionPermission(new ProjectPermission(project), collection, presenter.getPermissionData());
            boolean canShowPopMenu = false;
            // Archiving a folder needs both the archive and the delete permission.
            if (collectionChecker.canArchive() && collectionChecker.canDelete()) {
                longView.findViewById(R.id.archive_layout).setVisibility(View.VISIBLE);
                canShowPopMenu = true;
            } else {
                longView.findViewById(R.id.archive_layout).setVisibility(View.GONE);
            }
            if (project != null) {
                ProjectPermission permission = new ProjectPermission(project);
                // Folder settings appear for users allowed to set collection visibility, or for
                // the folder's creator.
                if (permission.canCollectionPutVisible() || collection.get_creatorId().equals(new UserLogic().getSavedUserId())) {
                    longView.findViewById(R.id.folder_setting_layout).setVisibility(View.VISIBLE);
                    longView.findViewById(R.id.folder_setting_layout).setOnClickListener(this);
                    canShowPopMenu = true;
                } else {
                    longView.findViewById(R.id.folder_setting_layout).setVisibility(View.GONE);
                }
            }
            // The dialog is built only if at least one folder option is visible; otherwise nothing
            // appears, yet the method still returns true.
            if (canShowPopMenu && getActivity() != null) {
                menuDialog = new MaterialDialog.Builder(getActivity()).customView(longView, false).build();
                menuDialog.show();
            }
        }
        // These listeners are attached after the dialog is built, which works because the dialog
        // shows this same longView object.
        longView.findViewById(R.id.archive_layout).setOnClickListener(this);
        longView.findViewById(R.id.copy_link_tv).setVisibility(View.VISIBLE);
        longView.findViewById(R.id.copy_link_tv).setOnClickListener(this);
        return true;
    }

    @Override
    public void onFilesSelected(List<String> filePaths) {
        // A null or empty pick list starts no upload.
        if (filePaths == null || filePaths.size() == 0) return;
        WorkData data = new WorkData();
        data.set_parentId(parentId);
        // The uploading user is listed as the only involved member.
        data.setInvolveMembers(new String[]{AccountManager.getInstance().getUserId()});
        Collection finalCollection = collection;
        if (project != null) {
            data.set_projectId(project.get_id());
            // At the root there is no collection, so one is built from the project's root
            // collection id and the default folder title to pass to UploadService; without a
            // project, finalCollection may stay null and no project id is set.
            if (collection == null) {
                finalCollection = new Collection();
                finalCollection.set_projectId(project.get_id());
                finalCollection.set_id(project.get_rootCollectionId());
                finalCollection.setTitle(getString(R.string.default_folder));
            }
        }
        UploadService.start(getActivity(), filePaths.toArray(new String[0]), data, project, finalCollection);
    }

    @Override
    public void onTakePhoto() {
        // Only records analytics; AttachmentHelper does the capture itself.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_take_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickImage() {
        // Analytics only; the chosen images arrive later through onFilesSelected.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickFile() {
        // Analytics only; the chosen files arrive later through onFilesSelected.
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_file)
                .track(R.string.a_event_add_content);
    }
}
