/*
 * Shows one folder of a project as a list that mixes sub-folders and works, with pull-to-refresh,
 * paging on scroll, a create menu, long-press actions, uploads and a file preview. newInstance
 * puts the launch values into SharedStateHolder, and onCreate reads them back to build the
 * presenter and the folder permission checker. onCreateView binds the views, and onViewCreated
 * wires the RecyclerView and asks for the first page. The presenter answers through the
 * WorkListView callbacks, which fill the adapter and set the two paging flags. A long press stores
 * selectedInfo and dialog, and the click handlers and the favorite and rename callbacks later act
 * on both.
 */
package app.activity.comment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.permission.CollectionPermission;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.common.event.UploadEvent;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.lanvaza.widget.InputDialog;
import com.lanvaza.lanvaza.work.AddCollectionActivity;
import com.lanvaza.lanvaza.work.FolderAccessControlActivity;
import com.lanvaza.lanvaza.work.UploadService;
import com.lanvaza.lanvaza.work.WorkCollectionActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.ToastUtils;

import analytics.TrackingHelper;

import app.core.ObjectLinkRepository;
import app.core.UserSession;

import app.common.Analytics;
import app.common.ClipboardUtils;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;
import app.common.DialogUtils;

import app.permission3.WorkPermissionChecker;
import work.WorkListAdapter;

import app.rxbus.RxBus;

import app.util.ThemeUtils;
import app.util.DensityUtil;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WorkListFragment extends BaseCommonFragment implements WorkListView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, WorkListAdapter.WorkActionListener, AttachmentHelper.AttachmentOptionListener, AttachmentHelper.FilesSelectedListener {
    /**
     * Request codes for the screens this fragment starts. onActivityResult matches on them to
     * choose between refreshing the list, reloading the folder, or doing nothing.
     */
    private static final int REQ_ADD_COLLECTION = 2012;
    private static final int REQ_UPDATE_COLLECTION = 2014;
    private static final int REQ_WORK_PREVIEW = 2015;
    private static final int REQ_TO_WORK_COLLECTION = 2016;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    TextView createButton;
    View fabButton;
    private WorkListPresenter presenter;
    private AppCompatActivity activity;
    private Collection collection;
    private WorkListAdapter adapter;
    /**
     * Item picked by the latest long press. The dialog click handlers, setFavorite and setWorkName
     * all act on it, so a long press must have set it before they run.
     */
    private WorkShowInfo selectedInfo;
    /**
     * Paging flags, reset to true by onRefresh. showWorks sets each one to whether the last page
     * held exactly 30 items of its type, and the scroll listener picks its presenter call from
     * them.
     */
    private boolean hasMoreWorks = true;
    private boolean hasMoreCollections = true;
    private CollectionPermission permissionChecker;
    private Project project;
    /**
     * Becomes true once any page reaches showWorks. If the view is recreated while it is true,
     * onViewCreated skips the first load and only updates the empty view.
     */
    private boolean hasLoaded;
    /**
     * Long-press dialog, built in onItemLongClick. onClick dismisses it after each action, so it
     * must exist before a dialog entry can be clicked.
     */
    private MaterialDialog dialog;
    /**
     * Shared selection holder. acquire in onCreateView pairs with release in onDestroyView, and
     * openWorkPreview stores the list for the preview under collectionId.
     */
    private SelectionManager selectionManager = SelectionManager.getInstance();
    /**
     * Id of the listed folder. If a Collection object was passed in, onCreate replaces this with
     * that object's id. It serves as the parent id for uploads and new folders and as the key for
     * page loads and the preview list.
     */
    protected String collectionId;
    /**
     * Label read from the launch values. getCollectionPath appends the current folder name to it.
     */
    private String pathPrefix;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host is cast to AppCompatActivity, so attaching to any other kind of Context throws
        // ClassCastException here.
        activity = (AppCompatActivity) context;
    }

    @SuppressLint("InflateParams")
    public void showCreateMenu() {
        if (!permissionChecker.canWorkPost() && !permissionChecker.canPost()) {
            ToastUtils.showToastRes(R.string.common_operation_denied);
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.menu_fragment_work_list_create, null);
        Dialog modalDialog = new Dialog(activity);
        // Both entries share one listener so onMenuItemClick can close this same dialog once it
        // has acted.
        View.OnClickListener onClickListener = v -> onMenuItemClick(modalDialog, v);
        View menuItemCreateWork = view.findViewById(R.id.menu_work_list_create_work);
        View menuItemCreateFolder = view.findViewById(R.id.menu_work_list_create_folder);
        menuItemCreateWork.setVisibility(permissionChecker.canWorkPost() ? View.VISIBLE : View.GONE);
        menuItemCreateFolder.setVisibility(permissionChecker.canPost() ? View.VISIBLE : View.GONE);
        menuItemCreateWork.setOnClickListener(onClickListener);
        menuItemCreateFolder.setOnClickListener(onClickListener);
        modalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modalDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // getWindow can return null. In that case the dialog keeps its default placement;
        // otherwise it is stretched to full width and pinned to the bottom.
        Window window = modalDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.gravity = Gravity.BOTTOM;
            window.setAttributes(windowParams);
        }
        modalDialog.show();
    }

    /**
     * New work opens the attachment picker, and the chosen files return through onFilesSelected.
     * New folder starts AddCollectionActivity with the current folder id and the project id, so
     * project must be non-null here; a RESULT_OK under REQ_ADD_COLLECTION then refreshes the list.
     * The dialog is dismissed for every id, unknown ones included.
     */
    private void onMenuItemClick(final Dialog modalDialog, final View v) {
        switch (v.getId()) {
            case R.id.menu_work_list_create_work:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).putResource(R.string.a_eprop_control, R.string.a_create_object_work).track(R.string.a_event_upload_start);
                AttachmentHelper.showOptionsDialog(this, getActivity(), this);
                break;
            case R.id.menu_work_list_create_folder:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).putResource(R.string.a_eprop_control, R.string.a_create_object_work).track(R.string.a_event_folder_create_start);
                Bundle params = new Bundle();
                params.putString("AddCollectionActivity.collectionId", collectionId);
                params.putString("AddCollectionActivity.projectId", project.get_id());
                ActivityNavigator.startFragmentForResultWithExtras(this, AddCollectionActivity.class, REQ_ADD_COLLECTION, params);
                break;
            default:
                break;
        }
        modalDialog.dismiss();
    }

    @Override
    public void onFilesSelected(List<String> files) {
        if (files == null || files.size() == 0) {
            return;
        }
        WorkData data = new WorkData();
        data.set_parentId(collectionId);
        data.setInvolveMembers(new String[]{AccountManager2.getInstance().getAccessToken()});
        Collection currentCollection = collection;
        if (project != null) {
            data.set_projectId(project.get_id());
            // With no folder object, for example at the project root, a Collection is built from
            // the project's root collection id and the localized root name so the upload service
            // has a target folder. With no project, currentCollection stays as the field, which
            // may be null.
            if (collection == null) {
                currentCollection = new Collection();
                currentCollection.set_projectId(project.get_id());
                currentCollection.set_id(project.get_rootCollectionId());
                currentCollection.setTitle(getString(R.string.root_collection_name));
            }
        }
        UploadService.startUpload(getActivity(), files.toArray(new String[0]), data, project, currentCollection);
    }

    @Override
    public void onRefresh() {
        hasMoreWorks = true;
        hasMoreCollections = true;
        presenter.loadMoreWorks(collectionId, true, false);
    }

    @Override
    @SuppressLint("InflateParams")
    public boolean onItemLongClick(int position) {
        if (project == null || project.getRole() == null) {
            return false;
        }
        selectedInfo = adapter.getWork(position);
        View longClickDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_work_list, null);
        if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.work) {
            Work selectedWork = (Work) selectedInfo;
            // This local checker shadows the field; it checks actions on this one work rather than
            // on the listed folder.
            WorkPermissionChecker permissionChecker = new WorkPermissionChecker(presenter.getToken());
            permissionChecker.setProject(project);
            permissionChecker.setWork(selectedWork);
            if (selectedWork.isFavorite()) {
                longClickDialogView.findViewById(R.id.menu_work_list_unstar_data).setVisibility(View.VISIBLE);
            } else {
                longClickDialogView.findViewById(R.id.menu_work_list_star_data).setVisibility(View.VISIBLE);
            }
            longClickDialogView.findViewById(R.id.menu_work_list_rename_data).setVisibility(permissionChecker.canPerform(WorkAction.UPDATE) ? View.VISIBLE : View.GONE);
            longClickDialogView.findViewById(R.id.menu_work_list_move_work_data).setVisibility(permissionChecker.canPerform(WorkAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);
            longClickDialogView.findViewById(R.id.menu_work_list_rename_data).setOnClickListener(this);
            longClickDialogView.findViewById(R.id.menu_work_list_star_data).setOnClickListener(this);
            longClickDialogView.findViewById(R.id.menu_work_list_unstar_data).setOnClickListener(this);
            if (getActivity() != null) {
                // With no activity attached, no dialog is built, and the field keeps whatever
                // dialog it held before.
                dialog = new MaterialDialog.Builder(getActivity())
                        .customView(longClickDialogView, false).build();
                dialog.show();
            }
        } else if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.collection) {
            Collection selectedCollection = (Collection) selectedInfo;
            CollectionPermission collectionPermission = new CollectionPermission(new ProjectPermission(project), selectedCollection, presenter.getToken());
            boolean hasOperationMenu = false;
            if (collectionPermission.canDel() && collectionPermission.canPutArchive()) {
                longClickDialogView.findViewById(R.id.menu_work_list_move_work_data).setVisibility(View.VISIBLE);
                hasOperationMenu = true;
            } else {
                longClickDialogView.findViewById(R.id.menu_work_list_move_work_data).setVisibility(View.GONE);
            }
            if (project != null) {
                // Compares the folder's creator id with the current user id, so get_creatorId must
                // be non-null for folders that reach this line.
                if (new ProjectPermission(project).canCollectionPutVisible() || (selectedCollection.get_creatorId().equals(new UserSession().getUserId()))) {
                    longClickDialogView.findViewById(R.id.menu_work_list_access_control_data).setVisibility(View.VISIBLE);
                    longClickDialogView.findViewById(R.id.menu_work_list_access_control_data).setOnClickListener(this);
                    hasOperationMenu = true;
                } else {
                    longClickDialogView.findViewById(R.id.menu_work_list_access_control_data).setVisibility(View.GONE);
                }
            }
            // A folder dialog is shown only if at least one folder entry became visible, even
            // though copy-link is enabled below for every item.
            if (hasOperationMenu && getActivity() != null) {
                dialog = new MaterialDialog.Builder(getActivity()).customView(longClickDialogView, false).build();
                dialog.show();
            }
        }
        // These listeners and the copy-link visibility are applied to the same view the dialog
        // already holds, so they take effect in a dialog that is already showing.
        longClickDialogView.findViewById(R.id.menu_work_list_move_work_data).setOnClickListener(this);
        longClickDialogView.findViewById(R.id.menu_work_list_copy_link_data).setVisibility(View.VISIBLE);
        longClickDialogView.findViewById(R.id.menu_work_list_copy_link_data).setOnClickListener(this);
        return true;
    }

    @SuppressLint("InflateParams")
    private void showRenameDialog() {
        if (AttentionListPresenter.isActivityAlive(getActivity())) {
            dialog.dismiss();
        }
        if (getContext() == null) {
            return;
        }
        new InputDialog(getContext(), R.style.Theme_Lanvaza_Dialog_Bottom).showInput(selectedInfo.getName(), this::renameSelectedWork);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.menu_work_list_rename_data:
                showRenameDialog();
                break;
            case R.id.menu_work_list_move_work_data:
                if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.collection) {
                    presenter.loadWorkCount(selectedInfo.get_id(), true);
                } else if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.work) {
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.remove_work_fmt), this::deleteSelectedWork);
                }
                dialog.dismiss();
                break;
            case R.id.menu_work_list_star_data:
                presenter.loadFavoriteState(selectedInfo.get_id());
                dialog.dismiss();
                break;
            case R.id.menu_work_list_unstar_data:
                presenter.loadUnfavoriteState(selectedInfo.get_id());
                dialog.dismiss();
                break;
            case R.id.menu_work_list_copy_link_data:
                // Only the copy-link branch checks for a missing selection. The other dialog
                // entries read selectedInfo directly.
                if (selectedInfo == null) {
                    return;
                }
                if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.collection) {
                    Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_work_folder_menu).putResource(R.string.a_eprop_type, R.string.a_type_folder).putResource(R.string.a_eprop_control, R.string.a_method_menu).track(R.string.a_event_share_copy_link);
                    Collection selected = (Collection) selectedInfo;
                    ClipboardUtils.copyToClipboard(getContext(), ObjectLinkRepository.buildObjectUrl(selected));
                } else if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.work) {
                    Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_work_folder_menu).putResource(R.string.a_eprop_type, R.string.a_type_work).putResource(R.string.a_eprop_control, R.string.a_method_menu).track(R.string.a_event_share_copy_link);
                    Work selected = (Work) selectedInfo;
                    ClipboardUtils.copyToClipboard(getContext(), ObjectLinkRepository.buildObjectUrl(selected));
                }
                ToastUtils.showToastRes(R.string.task_copy_action_succ);
                dialog.dismiss();
                break;
            case R.id.menu_work_list_access_control_data:
                // Casting null gives null, so this check catches an empty selection. This branch
                // closes the dialog with cancel, and only when it is showing.
                Collection collection = (Collection) selectedInfo;
                if (collection != null) {
                    Analytics.newEvent().put(R.string.a_eprop_organization_id, project != null ? project.get_organizationId() : null).put(R.string.a_eprop_project_id, project != null ? project.get_id() : null).putResource(R.string.a_eprop_page, R.string.a_page_work_folder_menu).putResource(R.string.a_eprop_control, R.string.a_method_menu).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_folder_auth_manage_start);
                    FolderAccessControlActivity.start(activity, collection, project != null ? project.get_id() : null, project != null ? project.get_organizationId() : null);
                } else {
                    showErrorMessage(new Throwable("collection is null"));
                }
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                break;
            case R.id.fab_create:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).putResource(R.string.a_eprop_control, R.string.a_control_create_fab).track(R.string.a_event_folder_create_btn_click);
                showCreateMenu();
                break;
            case R.id.create_btn:
                showCreateMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the id and the new text. The presenter reports the accepted name back through
     * setWorkName.
     */
    private void renameSelectedWork(final String newName) {
        presenter.loadWorkName(selectedInfo.get_id(), newName);
    }

    /**
     * Receives the answer from the confirm dialog; the work is handed to the presenter only when
     * the user agreed.
     */
    private void deleteSelectedWork(final boolean isConfirm) {
        if (isConfirm) {
            presenter.loadWork(selectedInfo.get_id());
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity.getSupportActionBar() != null) {
            if (collection != null) {
                activity.getSupportActionBar().setTitle(collection.getName());
            }
        }

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        // Posted so the action bar height is measured before the spinner offset is computed from
        // it.
        refreshLayout.post(this::adjustRefreshOffset);
        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        if (getContext() != null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .drawable(R.drawable.divider_list)
                    .showLastDivider()
                    .visibilityProvider(this::shouldDrawDivider)
                    .build());
        }
        // Folders are paged first. While hasMoreCollections holds, loadMoreWorks asks for more.
        // After that, loadSecondPage pages works while hasMoreWorks holds, and nothing is
        // requested once both are false.
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                if (hasMoreCollections) {
                    presenter.loadMoreWorks(collectionId, true, true);
                } else if (hasMoreWorks) {
                    presenter.loadSecondPage(collectionId, true, true);
                }
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (refreshLayout != null) {
                    // Pull-to-refresh is enabled only when the list cannot scroll further up, that
                    // is, at the top, so the pull gesture does not fight list scrolling.
                    refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                }
            }
        });

        if (hasLoaded) {
            updateEmptyView();
        } else {
            presenter.loadMoreWorks(collectionId, false, false);
        }
        // This is the empty-state button; the FAB gets its listener in onCreateView.
        createButton.setOnClickListener(this);
    }

    /**
     * The empty view is visible exactly when the adapter reports zero items.
     */
    protected void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Places the spinner's end position below the action bar. For example, a 168px bar plus 20dp
     * that dpToPx turns into 60px gives an offset of 228px. Nothing changes if there is no action
     * bar or no refresh layout.
     */
    private void adjustRefreshOffset() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && refreshLayout != null) {
            int toast = actionBar.getHeight();
            refreshLayout.setProgressViewOffset(false, 0, toast + DensityUtil.dpToPx(activity, 20.0f));
        }
    }

    /**
     * The library takes a true result from its visibility provider as a request to hide the
     * divider. So a divider is drawn after the last item and between two items of the same type.
     * It is hidden where folders switch to works or where either item is null. For example, with
     * folders at 0 and 1 and a work at 2, position 0 returns false and draws, while position 1
     * returns true and hides.
     */
    private boolean shouldDrawDivider(int position, RecyclerView recyclerView) {
        if (position == adapter.getItemCount() - 1) {
            return false;
        }
        WorkShowInfo current = adapter.getWork(position);
        WorkShowInfo next = adapter.getWork(position + 1);
        return !(current != null && next != null && next.getWorkType().ordinal() == current.getWorkType().ordinal());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_ADD_COLLECTION) {
                refreshLayout.setRefreshing(true);
                onRefresh();
            } else if (requestCode == REQ_UPDATE_COLLECTION) {
                presenter.loadCollections(collection.get_id());
                activity.setResult(Activity.RESULT_OK, new Intent());
            } else if (requestCode == REQ_TO_WORK_COLLECTION || requestCode == REQ_WORK_PREVIEW) {
                onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_list, container, false);
        fabButton = view.findViewById(R.id.fab_create);
        refreshLayout = view.findViewById(R.id.refresh_work_list);
        recyclerView = view.findViewById(R.id.rv_work_list);
        emptyView = view.findViewById(R.id.empty_view);
        createButton = view.findViewById(R.id.create_btn);

        // Paired with release in onDestroyView, once per view lifetime.
        selectionManager.acquire();

        // The FAB follows the same rule as showCreateMenu: it is visible if either folder or work
        // creation is allowed.
        if ((permissionChecker != null && permissionChecker.canPost()) || permissionChecker.canWorkPost()) {
            fabButton.setVisibility(View.VISIBLE);
            fabButton.setOnClickListener(this);
        } else {
            fabButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        selectionManager.release();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showWorks(final List<WorkShowInfo> works, final boolean isRefresh) {
        hasLoaded = true;
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // An empty page ends paging for both types. The adapter is reset when the flag is false
        // and only has its loading row hidden when it is true.
        if (works == null || works.size() == 0) {
            hasMoreCollections = false;
            hasMoreWorks = false;
            if (!isRefresh) {
                adapter.resetWorks(false);
            } else {
                adapter.hideLoading();
            }
        } else {
            // The counts are taken before the default folder is removed, so removing it does not
            // lower them. For example, 30 folders and 12 works set hasMoreCollections to true and
            // hasMoreWorks to false.
            int collectionNum = 0;
            int workNum = 0;
            for (WorkShowInfo workShowInfo : works) {
                if (workShowInfo.getWorkType() == WorkShowInfo.WorkType.work) {
                    workNum++;
                } else {
                    collectionNum++;
                }
            }
            // At the project root the project's default collection is left out of the list.
            if (collection == null || collection.get_id() != null && collection.get_id().equals(project.get_rootCollectionId())) {
                for (WorkShowInfo work : works) {
                    if (work.get_id().equals(project.get_defaultCollectionId())) {
                        // The loop breaks right after the removal; continuing the for-each on the
                        // modified list would throw ConcurrentModificationException.
                        works.remove(work);
                        break;
                    }
                }
            }
            hasMoreCollections = collectionNum == 30;
            hasMoreWorks = workNum == 30;
            if (isRefresh) {
                // The adapter is told whether either type may still have a further page.
                adapter.appendWorks(hasMoreCollections || hasMoreWorks, works);
            } else {
                adapter.setWorks(hasMoreCollections || hasMoreWorks, works);
            }
        }
        updateEmptyView();
    }

    @Override
    public void showRemoved(final boolean isSecond) {
        if (isSecond) {
            onRefresh();
            return;
        }
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.onBackPressed();
    }

    @Override
    public void showErrorMessage3(int error) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showToastRes(error);
    }

    @Override
    public void showError(Throwable e) {
        refreshLayout.setRefreshing(false);
        if (e instanceof HttpForbiddenException) {
            if (!ValidationUtils.isEmpty(e.getMessage())) ToastUtils.showToast(e.getMessage());
            if (getActivity() != null) getActivity().finish();
        } else {
            ToastUtils.showToastRes(R.string.load_failed_hint);
        }
    }

    @Override
    public void showWorkExists(final boolean isExists, final String workId, final boolean isUploading) {
        String message = isExists ? String.format(getString(R.string.upload_file_workExits_hint),
                getString(R.string.attachment),
                getString(R.string.work))
                : getString(R.string.remove_work_fmt);
        DialogUtils.showConfirmDialog(getActivity(), message, isRemove -> confirmWorkAction(workId, isUploading, isRemove));
    }

    @Override
    public void showWorkDetail() {
        onRefresh();
    }

    @Override
    public void setFavorite(final boolean fav) {
        Work work = (Work) selectedInfo;
        work.setIsFavorite(fav);
        adapter.updateWork(work);
    }

    @Override
    public void setWorkName(final String name) {
        ((Work) selectedInfo).setFileName(name);
        adapter.updateWork((Work) selectedInfo);
    }

    @Override
    public void showCollection(final Collection collection) {
        this.collection = collection;
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(collection.getName());
        }
    }

    /**
     * Project updates from the presenter are ignored, so project stays as read from the launch
     * values.
     */
    @Override
    public void showProject(final Project project) {

    }

    /**
     * Role updates are ignored as well.
     */
    @Override
    public void showRole(final Role role) {

    }

    @Override
    public void onPickFile() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).putResource(R.string.a_eprop_type, R.string.a_type_work).putResource(R.string.a_eprop_control, R.string.a_method_system_browser).track(R.string.a_event_upload_files);
    }

    @Override
    public void onTakePhoto() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).putResource(R.string.a_eprop_type, R.string.a_type_work).putResource(R.string.a_eprop_control, R.string.a_method_camera).track(R.string.a_event_upload_files);
    }

    @Override
    public void onPickImage() {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).putResource(R.string.a_eprop_type, R.string.a_type_work).putResource(R.string.a_eprop_control, R.string.a_method_photo_manager).track(R.string.a_event_upload_files);
    }

    @Override
    public void onItemClick(final int position) {
        WorkShowInfo item = adapter.getWork(position);
        if (item == null) {
            return;
        }
        if (item.getWorkType() == WorkShowInfo.WorkType.work) {
            Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.a_type_work).putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).putResource(R.string.a_eprop_control, R.string.a_control_list_item).putResource(R.string.a_eprop_method, R.string.a_method_click).track(R.string.a_event_task_work_detail);
            openWorkPreview((Work) item);
        } else if (item.getWorkType() == WorkShowInfo.WorkType.collection) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_folder_work_list).track(R.string.a_event_folder_detail);
            WorkCollectionActivity.startForResultFromFragment(this, (Collection) item, project, REQ_TO_WORK_COLLECTION);
        }
    }

    /**
     * Receives the answer from the confirm dialog; removal happens only when the user agreed.
     */
    private void confirmWorkAction(final String workId, final boolean isUploading, final boolean isContinue) {
        if (isContinue) {
            presenter.removeWork(workId, isUploading);
        }
    }

    private void subscribeUploadEvents() {
        // Subscribed once, from onCreate, with this fragment as the owner.
        RxBus.observeOwner(this, UploadEvent.class).subscribe(this::onUploadEvent);
    }

    private void onUploadEvent(final UploadEvent event) throws Exception {
        // Failed and in-progress events are ignored; only a finished, successful upload refreshes
        // the list.
        if (!event.isFailed() && !event.isUploading()) {
            onRefresh();
        }
    }

    private void openWorkPreview(Work work) {
        // Taps are ignored while the presenter reports that it is loading.
        if (presenter.isLoading()) {
            return;
        }
        // The filtered list is stored in the selection holder under collectionId, and the same key
        // goes to the preview as REQUEST_KEY. CURRENT_INDEX is -1 if the filter dropped the tapped
        // work. The page number is sent only while more works remain.
        ArrayList<Work> works = presenter.filterWorks(adapter.getWorks());
        selectionManager.putWorkList(collectionId, works);
        Bundle params = new Bundle();
        params.putString("WORK_ORIGIN", "FILE_LIST");
        params.putInt("CURRENT_INDEX", works.indexOf(work));
        params.putString("REQUEST_KEY", collectionId);
        if (hasMoreWorks) {
            params.putInt("CURRENT_PAGE_NUMBER", presenter.getSecondPageIndex());
        }
        ActivityNavigator.startFragmentForResultWithExtras(this, WorkPreviewActivity.class, REQ_WORK_PREVIEW, params);
    }

    private void setupAdapter() {
        // The adapter is created once and kept when the view is recreated, so the loaded items
        // survive. It is attached again to each new RecyclerView.
        if (this.adapter == null) {
            this.adapter = createAdapter();
        }
        if (recyclerView != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Overridable hook that lets a subclass supply a different adapter.
     */
    @NonNull
    protected WorkListAdapter createAdapter() {
        return new WorkListAdapter(activity, this);
    }

    @Override
    public void onPrompt(int resId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showToastRes(resId);
    }

    public static WorkListFragment newInstance(@NonNull Project project,
                                               String parentLabel,
                                               Collection collection,
                                               String collectionId) {
        // The fragment carries no arguments. Its values sit in a process-wide holder that onCreate
        // reads, so a later newInstance call before this fragment's onCreate replaces what it will
        // see.
        WorkListFragment fragment = new WorkListFragment();
        // The launch parameters are handed over through a shared holder and read back in onCreate.
        SharedStateHolder.getInstance().setState(new WorkLaunchParams(
                project,
                parentLabel,
                collection,
                collectionId
        ));

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created first because the permission checker needs presenter.getToken.
        // The launch values are read next, and the checker is built from project and collection;
        // collection may be null at the root.
        super.onCreate(savedInstanceState);
        presenter = new WorkListPresenter();
        presenter.setView(this);
        WorkLaunchParams state = SharedStateHolder.getInstance().getState();
        if (state != null) {
            project = state.getProject();
            collectionId = state.getWorkId();
            collection = state.getCollection();
            pathPrefix = state.getLabel();
        }
        if (collection != null) {
            // A passed folder object's own id takes precedence over the separately passed id.
            collectionId = collection.get_id();
        }

        if (collectionId != null) {
            TrackingHelper.trackObjectCreated(ObjectType.FOLDER, collectionId);
        }
        permissionChecker = new CollectionPermission(new ProjectPermission(project),
                collection, presenter.getToken());
        subscribeUploadEvents();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // The gray menu variant is used when GrayscaleFeatures allows it. Edit and move are hidden
        // at the root. Edit needs put permission, and move needs a folder that is not archived
        // plus delete permission.
        int menuRes = R.menu.menu_fragment_work_list;
        if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
            menuRes = R.menu.menu_fragment_work_list_gray;
        }
        menuInflater.inflate(menuRes, menu);
        MenuItem menuItemEdit = menu.findItem(R.id.menu_folder_list_edit);
        MenuItem menuItemMove = menu.findItem(R.id.menu_folder_list_move_work);
        if (collection == null) {
            menuItemEdit.setVisible(false);
            menuItemMove.setVisible(false);
        } else {
            menuItemEdit.setVisible(permissionChecker.canPut());
            menuItemMove.setVisible(!this.collection.isArchived() && permissionChecker.canDel());
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Edit opens AddCollectionActivity with the folder serialized under REQ_UPDATE_COLLECTION.
        // Move asks the presenter for a work count with the flag false, where the long-press path
        // passes true. Every item still goes on to super.
        if (item.getItemId() == R.id.menu_folder_list_edit) {
            if (collection != null) {
                Bundle params = new Bundle();
                params.putString("AddCollectionActivity.collectionId", collection.get_id());
                params.putSerializable("AddCollectionActivity.collection", collection);
                params.putString("AddCollectionActivity.projectId", collection.get_projectId());
                ActivityNavigator.startFragmentForResultWithExtras(this, AddCollectionActivity.class, REQ_UPDATE_COLLECTION, params);
            }
        } else if (item.getItemId() == R.id.menu_folder_list_move_work) {
            if (collection != null) {
                presenter.loadWorkCount(collection.get_id(), false);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public final WorkListAdapter getAdapter() {
        return adapter;
    }

    public String getCollectionPath() {
        // Appends the folder name and a slash to the prefix. For example, prefix "Docs/" and
        // folder "Specs" give "Docs/Specs/". At the root the prefix is returned as it is.
        return pathPrefix + (collection == null ? "" : collection.getName() + "/");
    }
}
