/*
 * Shows the contents of one folder of a project, its sub-collections and works, in a paged list
 * with pull-to-refresh, and lets the user open, create, rename, favorite, archive, delete or
 * upload items. The fragment is the view for WorkListPresenter: it asks the presenter for
 * collections and works, and the presenter answers through the WorkListCallback methods, mainly
 * onWorkListLoaded, which fills WorkAdapter and sets the two hasMore flags that drive paging.
 * Permissions built from the project role and the current collection decide which menu entries and
 * actions appear. A long press stores the touched item in currentWork and opens a menu whose rows
 * are handled by onClick, so those handlers depend on that order. Finished uploads reported on
 * RxBus, and OK results from the activities it starts, lead to a full reload.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.lanvaza.app.exception.HttpForbiddenException;
import com.lanvaza.logic.MemberService;
import com.lanvaza.permission.CollectionPermission;
import com.lanvaza.permission.StagePermission;
import com.lanvaza.permission.WorkDownloadState;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager;
import com.lanvaza.lanvaza.file.FileManager;
import com.lanvaza.lanvaza.presenter.WorkListPresenter;
import com.lanvaza.lanvaza.view.FileUploadListener;
import com.lanvaza.lanvaza.view.WorkListCallback;
import com.lanvaza.lanvaza.lanvaza.common.FileActionHelper;
import com.lanvaza.lanvaza.lanvaza.common.RxBus;
import com.lanvaza.lanvaza.lanvaza.common.event.UploadItem;
import com.lanvaza.lanvaza.lanvaza.activity.WorkCollectionActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.WorkAdapter;
import com.lanvaza.lanvaza.lanvaza.service.UploadService;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.DisplayUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.LoadMoreScrollListener;
import com.lanvaza.lanvaza.widget.RenameDialog;
import com.lanvaza.lanvaza.work.AddCollectionActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        WorkListCallback,
        FileUploadListener,
        FileActionHelper.FileActionListener,
        FileActionHelper.FilePickerResultListener,
        WorkAdapter.WorkItemListener {
    /**
     * Used as the log tag when an upload event stream reports an error.
     */
    private static final String TAG = WorkListFragment.class.getSimpleName();

    private Project project;
    /**
     * Id of the folder being listed; onCreate replaces it with the collection's id whenever a
     * collection is given, and it is sent with every load and upload.
     */
    protected String parentId;
    /**
     * Null when the fragment lists the project root; several branches below (menu items, title,
     * default-folder filtering, upload target) switch on this.
     */
    private Collection collection;
    private String path;
    private CollectionPermission permissionHelper;
    private WorkAdapter adapter;
    private AppCompatActivity activity;
    /**
     * Item last long-pressed; the long-press menu handlers, the rename and favorite callbacks and
     * the delete confirmations all read it.
     */
    private WorkShowInfo currentWork;
    /**
     * Long-press menu dialog, dismissed by the onClick handlers and by showRenameDialog.
     */
    private MaterialDialog dialog;
    private WorkListPresenter presenter;
    /**
     * Set once a list has arrived, so a re-created view reuses the kept adapter instead of loading
     * again.
     */
    private boolean loaded;
    private CompositeDisposable disposables;

    /**
     * Paging flags, both true until a load returns fewer than 30 items of that type; reset to true
     * by onRefresh.
     */
    private boolean hasMoreWorks = true;
    private boolean hasMoreCollections = true;
    private FileManager fileManager = FileManager.getInstance();

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.work_recyclerview)
    RecyclerView workRecyclerView;

    @BindView(R.id.layout_no_file)
    View noFileLayout;

    @BindView(R.id.create_file)
    TextView createFile;

    /**
     * Builds the fragment with its state in arguments; the keys must match those read in onCreate
     * and written in onSaveInstanceState.
     */
    public static WorkListFragment newInstance(Project project,
                                               String parentId, Collection collection, String path) {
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
        // The host must be an AppCompatActivity; the cast throws otherwise, and the action bar
        // calls below rely on it.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WorkListPresenter();
        presenter.attachView(this);
        // Arguments take priority; saved state is read only when no arguments exist.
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

        if (collection != null) {
            parentId = collection.get_id();
        }
        // Needs project and its role to be non-null here; the role's permissions are wrapped in a
        // list, combined with the collection and current user, and reused for the options menu and
        // the create menu.
        permissionHelper = new CollectionPermission(new StagePermission(new ArrayList<>(Arrays.asList(project.getRole().getPermissions()))), collection, presenter.getCurrentUser());
        subscribeUploadEvent();
    }

    /**
     * Subscribes to upload events on the shared RxBus; the subscription lives in disposables and
     * ends in onDestroyView.
     */
    private void subscribeUploadEvent() {
        Disposable disposable = RxBus.getInstance()
                .observe()
                .ofType(UploadItem.class)
                .subscribe(uploadItem -> {
                    // Reload once an upload has finished and completed
                    if (!uploadItem.isUploading() && uploadItem.isCompleted()) {
                        onRefresh();
                    }
                }, throwable -> {
                    Logger.error(TAG, "UploadEvent", throwable);
                });
        // A fresh CompositeDisposable is created for each subscription made here.
        disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same four keys that onCreate reads back when no arguments are present.
        outState.putSerializable("project", project);
        outState.putString("parentId", parentId);
        outState.putSerializable("collection", collection);
        outState.putString("path", path);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worklist, container, false);
        bindViews(this, view);
        // Paired with fileManager.unregister in onDestroyView.
        fileManager.register();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (activity.getSupportActionBar() != null && collection != null) {
            activity.getSupportActionBar().setTitle(collection.getName());
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(getContext()));
        // Posted so it runs after layout, when the action bar height is known; the refresh spinner
        // then starts just below the action bar plus 20dp, for example a 56px bar and 20dp at
        // density 2 give an end offset of 96px.
        refreshLayout.post(() -> {
            ActionBar ab = activity.getSupportActionBar();
            // refreshLayout is re-checked because the view may be unbound by the time the posted
            // runnable runs.
            if (ab != null && refreshLayout != null) {
                int height = ab.getHeight();
                refreshLayout.setProgressViewOffset(false, 0, height
                        + DisplayUtil.dpToPx(activity, 20.0F));
            }
        });

        // Must run before the item decorations are added, since both decorations read the adapter.
        setupAdapter();
        workRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        workRecyclerView.setItemAnimator(new DefaultItemAnimator());
        workRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        workRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.divider)
                .showLastDivider()
                .visibilityProvider((position, parent) -> {
                    // Draw a divider only where the item type changes
                    if (position == (adapter.getItemCount() - 1)) {
                        return false;
                    }
                    WorkShowInfo before = adapter.getItem(position);
                    WorkShowInfo next = adapter.getItem(position + 1);
                    return before == null || next == null || next.getWorkType().ordinal() != before.getWorkType().ordinal();
                })
                .build()
        );
        workRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
            @Override
            public void loadMore() {
                // Collections are paged first; works are only requested once every collection page
                // has been read.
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
                    // Pull-to-refresh is enabled only while the list is scrolled to its top, so it
                    // does not catch upward swipes in the middle of the list.
                    refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                }
            }
        });

        // On a re-created view the retained adapter already holds the items, so only the empty
        // view needs updating.
        if (this.loaded) {
            updateEmptyView();
        } else {
            presenter.loadCollections(parentId, false, false);
        }
        createFile.setOnClickListener(this);
    }

    /**
     * Shows the placeholder layout only when the adapter has no items.
     */
    protected void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            noFileLayout.setVisibility(View.VISIBLE);
        } else {
            noFileLayout.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // The adapter is created once per fragment and survives view re-creation, which keeps the
        // loaded items.
        if (adapter == null) {
            adapter = createAdapter();
        }

        // Attaches the adapter only if the new RecyclerView is not already using it.
        if (workRecyclerView != null && workRecyclerView.getAdapter() != adapter) {
            workRecyclerView.setAdapter(adapter);
        }
    }

    public final WorkAdapter getAdapter() {
        return adapter;
    }

    /**
     * Overridable factory, called once from setupAdapter.
     */
    protected WorkAdapter createAdapter() {
        return new WorkAdapter(activity, this);
    }

    @Override
    public void onDestroyView() {
        fileManager.unregister();
        // Stops reacting to upload events once the view is gone, since the handler touches views
        // through onRefresh and its callbacks.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_worklist, menu);
        MenuItem edit = menu.findItem(R.id.menu_edit);
        MenuItem delete = menu.findItem(R.id.menu_delete);
        MenuItem add = menu.findItem(R.id.menu_add);
        // At the root there is no collection to edit or delete, so only add is shown, and only if
        // the user may create something; inside a collection edit and delete follow its
        // permissions while add keeps its resource default.
        if (collection == null) {
            edit.setVisible(false);
            delete.setVisible(false);
            add.setVisible(permissionHelper.canCreateCollection() || permissionHelper.canCreateWork());
        } else {
            edit.setVisible(permissionHelper.canUpdate());
            delete.setVisible(permissionHelper.canDelete());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Request code 2014 marks the edit-collection screen; its OK result is handled in
            // onActivityResult.
            if (collection != null) {
                Bundle bundle = new Bundle();
                bundle.putString("AddCollectionActivity.collectionId", collection.get_id());
                bundle.putSerializable("AddCollectionActivity.collection", collection);
                bundle.putString("AddCollectionActivity.projectId", collection.get_projectId());
                ActivityNavigator.startForResult(this,
                        AddCollectionActivity.class,
                        2014,
                        bundle);
            }
        } else if (item.getItemId() == R.id.menu_delete) {
            if (collection != null) {
                // The confirmed delete of the displayed collection passes false as the second
                // argument, while deleting from the long-press menu passes true.
                new MaterialDialog
                        .Builder(getContext())
                        .content(R.string.dir_delete)
                        .positiveColorRes(R.color.tb_color_red)
                        .positiveText(R.string.action_delete)
                        .negativeColorRes(R.color.tb_color_grey_50)
                        .negativeText(R.string.cancel)
                        .cancelable(true)
                        .onPositive((materialDialog, dialogAction) -> {
                            presenter.deleteCollection(collection.get_id(), false);
                        }).show();
            }
        } else if (item.getItemId() == R.id.menu_add) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .track(R.string.a_event_open_add_menu);
            showCreateMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets both paging flags and reloads from the first collection page; also the handler for
     * swipe, upload completion and most OK results.
     */
    public void onRefresh() {
        hasMoreWorks = true;
        hasMoreCollections = true;
        presenter.loadCollections(parentId, true, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FileActionHelper sees every result first, so file-picker results reach this fragment's
        // listener methods regardless of the codes handled below.
        FileActionHelper.onActivityResult(requestCode, resultCode, data, this);
        if (resultCode == Activity.RESULT_OK) {
            // 2012 returns from creating a folder: the spinner is shown explicitly because the
            // refresh was not started by a swipe.
            if (requestCode == 2012) {
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else if (requestCode == 2014) {
                // After editing this collection the presenter refetches it and the host activity
                // is marked OK so its caller can refresh too.
                presenter.refreshCollection(collection.get_id());
                activity.setResult(Activity.RESULT_OK, new Intent());
            } else if (requestCode == 2016 || requestCode == 2015) {
                onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWorkListLoaded(List<WorkShowInfo> works, boolean append) {
        loaded = true;
        refreshLayout.setRefreshing(false);
        // An empty answer ends paging for both types; a first page clears the adapter and an
        // appended page just drops the loading footer.
        if (works == null || works.size() == 0) {
            hasMoreCollections = false;
            hasMoreWorks = false;
            if (!append) {
                adapter.resetItems(false);
            } else {
                adapter.removeFooter();
            }
            updateEmptyView();
            return;
        }

        // Counts are taken before the default collection is filtered out, so a full page that
        // contained it still counts as 30.
        int nCollection = 0;
        int nWork = 0;

        for (WorkShowInfo workShowInfo : works) {
            if (workShowInfo.getWorkType() == WorkShowInfo.WorkType.work) {
                nWork += 1;
            } else {
                nCollection += 1;
            }
        }

        // At the root level the project's default collection is not listed
        if (collection == null
                || (collection.get_id() != null
                        && collection.get_id().equals(project.get_rootCollectionId()))) {
            // The loop breaks right after removing, which avoids the
            // ConcurrentModificationException that continuing a for-each over a modified list
            // would raise.
            for (WorkShowInfo workShowInfo : works) {
                if (!workShowInfo.get_id().equals(project.get_defaultCollectionId())) {
                    continue;
                }
                works.remove(workShowInfo);
                break;
            }
        }
        // A full page of 30 means another page may exist; for example 30 works and 12 collections
        // give hasMoreWorks true and hasMoreCollections false, so the next loadMore asks for
        // works.
        hasMoreWorks = nWork == 30;
        hasMoreCollections = nCollection == 30;
        if (append) {
            // The first argument tells the adapter whether either type may still have more pages.
            adapter.appendItems(hasMoreCollections || hasMoreWorks, works);
        } else {
            adapter.replaceItems(hasMoreCollections || hasMoreWorks, works);
        }
        updateEmptyView();
    }

    @Override
    public void setCollection(Collection collection) {
        this.collection = collection;
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(collection.getName());
        }
    }

    @Override
    public void onFolderOperationDone(boolean isRefresh) {
        // False closes this screen with an OK result so the caller can reload.
        if (isRefresh) {
            onRefresh();
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.onBackPressed();
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        refreshLayout.setRefreshing(false);
        // A forbidden response closes the host activity; other errors only show a toast.
        if (e instanceof HttpForbiddenException) {
            getActivity().finish();
        } else {
            ToastUtils.show(R.string.load_file_or_folder_failed);
        }
    }

    @Override
    public void showMessage(int messageId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(messageId);
    }

    @Override
    public void showError(int message) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(message);
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        // Relies on currentWork being the long-pressed work; the local object is changed and the
        // adapter redraws it without a reload.
        Work work = (Work) currentWork;
        work.setIsFavorite(isFavorite);
        adapter.updateWork(work);
    }

    @Override
    public void onWorkChanged() {
        onRefresh();
    }

    @Override
    public void onCollectionChanged() {
        onRefresh();
    }

    @Override
    public void renameWork(String name) {
        ((Work) currentWork).setFileName(name);
        adapter.updateWork(((Work) currentWork));
    }

    @Override
    public void onRoleChanged(Role role) {
        //do nothing
    }

    /**
     * Opens a full-width dialog pinned to the bottom of the screen; with no create permission at
     * all only a toast is shown.
     */
    @SuppressLint("InflateParams")
    public void showCreateMenu() {
        if (permissionHelper.canCreateWork() || permissionHelper.canCreateCollection()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_menu_work_list, null);
            final Dialog dialog = new Dialog(activity);

            // Any option closes the dialog after its action starts.
            View.OnClickListener listener = v -> {
                switch (v.getId()) {
                    case R.id.new_file:
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_add_dialog_item)
                                .track(R.string.a_event_create_file);
                        // The fragment is passed both as the host for results and as the listener
                        // for the file actions.
                        FileActionHelper.startCreateFile(this, getActivity(), this);
                        break;
                    case R.id.new_folder:
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_add_dialog_item)
                                .track(R.string.a_event_create_folder);
                        Bundle bundle = new Bundle();
                        bundle.putString("AddCollectionActivity.collectionId", parentId);
                        bundle.putString("AddCollectionActivity.projectId", project.get_id());
                        // Request code 2012 makes onActivityResult reload the list when the new
                        // folder is saved.
                        ActivityNavigator.startForResult(WorkListFragment.this,
                                AddCollectionActivity.class,
                                2012,
                                bundle);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            };
            final View createWork = view.findViewById(R.id.new_file);
            final View createCollection = view.findViewById(R.id.new_folder);
            // Each option appears only if the matching permission holds, so the dialog can show
            // just one of them.
            createWork.setVisibility(permissionHelper.canCreateWork() ? View.VISIBLE : View.GONE);
            createCollection.setVisibility(permissionHelper.canCreateCollection() ? View.VISIBLE : View.GONE);
            createWork.setOnClickListener(listener);
            createCollection.setOnClickListener(listener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
            dialog.show();
        } else {
            ToastUtils.show(R.string.no_permission_tip);
        }
    }

    /**
     * Appends the current folder name and a slash, for example path "Docs/" inside collection "Q1"
     * gives "Docs/Q1/"; at the root the path is returned as is.
     */
    public String getPath() {
        return path + (collection == null ? "" : collection.getName() + "/");
    }

    /**
     * Shared handler for the empty-view create button and the long-press menu rows, which all act
     * on currentWork.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.archive_layout:
                presenter.archiveWork(currentWork.get_id());
                dialog.dismiss();
                break;
            case R.id.create_file:
                showCreateMenu();
                break;
            case R.id.delete_layout:
                // Deletion asks for confirmation in a second dialog; the long-press menu is
                // dismissed at once either way.
                if (currentWork.getWorkType() == WorkShowInfo.WorkType.collection) {
                    new MaterialDialog
                            .Builder(getContext())
                            .content(R.string.dir_delete)
                            .positiveColorRes(R.color.tb_color_red)
                            .positiveText(R.string.action_delete)
                            .negativeColorRes(R.color.tb_color_grey_50)
                            .negativeText(R.string.cancel)
                            .cancelable(true)
                            .onPositive((materialDialog, dialogAction) -> {
                                presenter.deleteCollection(currentWork.get_id(), true);
                            }).show();
                } else if (currentWork.getWorkType() == WorkShowInfo.WorkType.work) {
                    new MaterialDialog
                            .Builder(getContext())
                            .content(R.string.file_delete)
                            .positiveColorRes(R.color.tb_color_red)
                            .positiveText(R.string.action_delete)
                            .negativeColorRes(R.color.tb_color_grey_50)
                            .negativeText(R.string.cancel)
                            .cancelable(true)
                            .onPositive((materialDialog, dialogAction) -> {
                                presenter.deleteWork(currentWork.get_id());
                            }).show();
                }
                dialog.dismiss();
                break;
            case R.id.favorite_layout:
                presenter.favoriteWork(currentWork.get_id());
                dialog.dismiss();
                break;
            case R.id.un_favorite_layout:
                presenter.unfavoriteWork(currentWork.get_id());
                dialog.dismiss();
                break;
            case R.id.rename_layout:
                showRenameDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the long-press menu, then opens the rename dialog prefilled with the item's name; the
     * presenter's answer arrives through renameWork.
     */
    @SuppressLint("InflateParams")
    private void showRenameDialog() {
        dialog.dismiss();
        new RenameDialog(getContext(), R.style.Theme_Lanvaza_Dialog_Bottom)
                .show(currentWork.getName(), newName -> presenter.rename(currentWork.get_id(), newName));
    }


    @Override
    public void onItemClick(int position) {
        // A null item, such as a header or footer position, is ignored.
        WorkShowInfo workShowInfo = adapter.getItem(position);
        if (workShowInfo == null) {
            return;
        }
        if (workShowInfo.getWorkType() == WorkShowInfo.WorkType.work) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_preview);

            openPreview((Work) workShowInfo);
        } else if (workShowInfo.getWorkType() == WorkShowInfo.WorkType.collection) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                    .track(R.string.a_event_select_folder);
            // Request code 2016 makes this list reload when the sub-folder screen returns OK.
            WorkCollectionActivity.startForResultFromFragment(this, (Collection) workShowInfo, project, 2016);
        }
    }

    /**
     * Skips opening while the presenter is busy; otherwise caches this folder's works under
     * parentId so the preview can page through them, starting at the tapped one's index.
     */
    private void openPreview(Work work) {
        if (presenter.isBusy()) {
            return;
        }
        ArrayList<Work> works = presenter.getWorks(adapter.getItems());
        fileManager.cacheWorks(parentId, works);
        Bundle bundle = new Bundle();
        bundle.putString("WORK_ORIGIN", "FILE_LIST");
        bundle.putInt("CURRENT_INDEX", works.indexOf(work));
        bundle.putString(WorkPreviewActivity.viewModeKey, parentId);
        // The current page is passed only when more works may exist, so the preview can load
        // further pages.
        if (hasMoreWorks) {
            bundle.putInt("PAGE", presenter.getPage());
        }
        ActivityNavigator.startForResult(WorkListFragment.this, WorkPreviewActivity.class, 2015, bundle);
    }

    @Override
    @SuppressLint("InflateParams")
    public boolean onItemLongPress(int position) {
        // Without a project role no permissions can be computed, so the press is not consumed.
        if (project == null || project.getRole() == null) {
            return false;
        }
        currentWork = adapter.getItem(position);
        if (currentWork == null) {
            return false;
        }
        View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_long_click_menu, null);

        CollectionPermission permission;
        if (currentWork.getWorkType() == WorkShowInfo.WorkType.work) {
            Work work = (Work) currentWork;
            WorkDownloadState workDownloadState = new WorkDownloadState(work, presenter.getCurrentUser());
            workDownloadState.setProject(project);
            // Exactly one of the favorite and un-favorite rows stays visible, chosen by the work's
            // current state.
            if (work.isFavorite()) {
                contentView.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.un_favorite_layout).setVisibility(View.GONE);
            }
            // Rename, archive and delete rows follow the download-state permissions for this work
            // and user.
            contentView.findViewById(R.id.rename_layout).setVisibility(workDownloadState.canRename() ? View.VISIBLE : View.GONE);
            contentView.findViewById(R.id.archive_layout).setVisibility(workDownloadState.canArchive() ? View.VISIBLE : View.GONE);
            contentView.findViewById(R.id.delete_layout).setVisibility(workDownloadState.canDelete() ? View.VISIBLE : View.GONE);
            contentView.findViewById(R.id.rename_layout).setOnClickListener(this);
            contentView.findViewById(R.id.favorite_layout).setOnClickListener(this);
            contentView.findViewById(R.id.un_favorite_layout).setOnClickListener(this);
            contentView.findViewById(R.id.archive_layout).setOnClickListener(this);
            contentView.findViewById(R.id.delete_layout).setOnClickListener(this);
            dialog = new MaterialDialog.Builder(getActivity())
                    .customView(contentView, false)
                    .build();
            dialog.show();
        } else if (currentWork.getWorkType() == WorkShowInfo.WorkType.collection) {
            // Folders get a permission object of their own; without delete permission no menu is
            // shown and the press is not consumed.
            Collection collection = (Collection) currentWork;
            permission = new CollectionPermission(new StagePermission(new ArrayList<>(Arrays.asList(project.getRole().getPermissions()))), collection, presenter.getCurrentUser());
            if (!permission.canDelete()) {
                return false;
            }
            // Favorite, un-favorite and archive rows are hidden for folders, and only the delete
            // row is given a click listener.
            contentView.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.un_favorite_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.archive_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.delete_layout).setOnClickListener(this);
            dialog = new MaterialDialog.Builder(getActivity())
                    .customView(contentView, false)
                    .build();
            dialog.show();
        }
        return true;
    }

    @Override
    public void uploadFiles(List<String> files) {
        // Null or empty selections are ignored.
        if (files == null || files.size() == 0) {
            return;
        }

        // For project admins the files are checked first and a tip is shown when they cannot be
        // uploaded.
        if (project != null && MemberService.isProjectAdmin(project) && !FileActionHelper.canUpload(files)) {
            FileActionHelper.showPermissionTip(activity);
            return;
        }

        WorkData workData = new WorkData();
        workData.set_parentId(parentId);
        workData.set_projectId(project.get_id());
        // The current user is the only involved member of the new works.
        workData.setInvolveMembers(new String[]{AccountManager.getInstance().getUserId()});

        Collection root = collection;
        // At the root there is no collection object, so one is built from the project's root
        // collection id and the default folder title for the upload service.
        if (collection == null) {
            root = new Collection();
            root.set_projectId(project.get_id());
            root.set_id(project.get_rootCollectionId());
            root.setTitle(getString(R.string.default_folder));
        }
        // Completion is reported later on RxBus and picked up by subscribeUploadEvent, which
        // reloads the list.
        UploadService.startUpload(getActivity(), files.toArray(new String[files.size()]), workData, project, root);
    }

    /**
     * This and the next two callbacks only record analytics events for the chosen source.
     */
    @Override
    public void onTakePhotoClick() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_take_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickImageClick() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture)
                .track(R.string.a_event_add_content);
    }

    @Override
    public void onPickFileClick() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_file)
                .track(R.string.a_event_add_content);
    }
}
