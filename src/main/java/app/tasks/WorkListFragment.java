/*
 * Lists the user's works in one of two modes, created (sortType 0) or favorites (sortType 1), with
 * paging, a type chooser overlay and a long-press action menu. lazyLoad builds the views and the
 * presenter and starts the first load. After that, onRefresh and loadMore pick the presenter call
 * by sortType, and showWorks merges each page into the adapter and decides whether another page
 * may exist. A long press stores the item in selectedInfo; the menu built in displayWork, the
 * rename and favorite callbacks, and the delete flow all act on that stored item. A shared
 * SelectionManager is acquired in lazyLoad and released in onDestroyView, and it carries the list
 * to the preview screen.
 */
package app.tasks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.common.LazyLoadFragment;
import com.lanvaza.lanvaza.widget.InputDialog;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.utils.ToastUtils;

import app.activity.comment.SelectionManager;
import work.WorkListAdapter;
import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;
import app.permission3.WorkPermissionChecker;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkListFragment extends LazyLoadFragment implements
        RequestTypeFragment.RequestTypeListener, SwipeRefreshLayout.OnRefreshListener, WorkListAdapter.WorkActionListener, WorkListView, View.OnClickListener {

    /**
     * Values of sortType, set by the chooser through onTypeSelected; any other value makes
     * loadMore and onRefresh do nothing.
     */
    private static final int TYPE_CREATED = 0;
    private static final int TYPE_FAVORITES = 1;
    /**
     * Page size used to guess whether more pages exist: a page holding exactly this many work-type
     * items counts as full.
     */
    private static final int DEFAULT_PAGE_SIZE = 30;

    SwipeRefreshLayout refreshLayout;
    TextView titleView;
    View sortButton;
    RecyclerView recyclerView;
    View placeHolder;
    View headerView;
    View maskView;


    //是否还有更多
    private boolean hasMore;
    private RequestTypeFragment chooserFragment;
    private WorkListPresenter presenter;
    private WorkListAdapter adapter;
    private int sortType = 0; //我创建的：0 ， 我收藏的：1
    /**
     * Item from the last long press. The menu, rename, favorite and delete paths all read it, so
     * it must be set before any of them runs.
     */
    private WorkShowInfo selectedInfo; // 选中的WorkShowInfo
    /**
     * Shared cache; acquire and release are paired over the fragment's view lifetime.
     */
    private SelectionManager workCache = SelectionManager.getInstance();
    private MaterialDialog dialog;





    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.activity_my_work, container, false);
        refreshLayout = contentView.findViewById(com.lanvaza.todo.R.id.refresh_layout);
        titleView = contentView.findViewById(com.lanvaza.todo.R.id.title);
        sortButton = contentView.findViewById(com.lanvaza.todo.R.id.sort_button);
        recyclerView = contentView.findViewById(com.lanvaza.todo.R.id.recyclerview);
        placeHolder = contentView.findViewById(com.lanvaza.todo.R.id.place_holder);
        headerView = contentView.findViewById(com.lanvaza.todo.R.id.header_manage);
        maskView = contentView.findViewById(com.lanvaza.todo.R.id.mask);
        return contentView;
    }






    public static WorkListFragment newInstance() {
        return new WorkListFragment();
    }

    /**
     * Closes the long-press menu first, then opens a bottom input dialog pre-filled with the
     * selected item's name; the entered text goes to renameWork.
     */
    @SuppressLint("InflateParams")
    private void showRenameDialog() {
        dialog.dismiss();
        InputDialog inputDialog = new InputDialog(requireContext(), com.lanvaza.todo.R.style.Theme_Lanvaza_Dialog_Bottom);
        inputDialog.showInput(selectedInfo.getName(), this::renameWork);
    }


    /**
     * Returns early when detached, since the accent color, strings and adapter all need a context.
     */
    private void initViews() {
        if (getContext() == null) return;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        headerView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.label_work_list_fragment_854));
        sortButton.setOnClickListener(this::toggleChooser);
        // The adapter is created once and attached only when the RecyclerView does not already
        // hold it, so loaded items survive a view rebuild.
        if (adapter == null) {
            adapter = new WorkListAdapter(getContext(), this);
        }
        if (recyclerView != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // For each position the decoration's visibility provider gets the result of
        // hasDividerAfter, so dividers depend on the work types of neighbouring rows.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.ic_work_list_fragment_1cf)
                .showLastDivider()
                .visibilityProvider(this::shouldDrawDivider)
                .build());
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) loadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Swipe-to-refresh is allowed only when the list cannot scroll further up, which
                // keeps pull-down gestures mid-list from starting a refresh.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
        maskView.setOnClickListener(this);

    }


    @Override
    public void lazyLoad() {
        // Views are set up before the presenter exists, so a refresh fired meanwhile is ignored by
        // onRefresh's null check. The first load always uses the created list, matching sortType's
        // starting value 0.
        initViews();
        workCache.acquire();
        presenter = new WorkListPresenter();
        presenter.setView(this);
        presenter.loadWorks(false);
    }


    /**
     * Hides the empty placeholder, then toggles the chooser. When it is absent or hidden, a new
     * chooser for the current sortType is added to the child back stack with the overlay faded in.
     * Otherwise the back stack is popped. setToolbarMenu only logs the open or close.
     */
    private void toggleChooser(View view) {
        placeHolder.setVisibility(View.GONE);
        if (chooserFragment == null || !chooserFragment.isVisible()) {
            setToolbarMenu(true);
            chooserFragment = RequestTypeFragment.newInstance(this, sortType);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out, R.anim.chooser_in, R.anim.chooser_out)
                    .add(R.id.view_work_list_fragment_3bd, chooserFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            setOverlayVisible(true);
        } else {
            setToolbarMenu(false);
            hideChooser();
        }
    }


    /**
     * Pops the chooser added by toggleChooser and fades the overlay out.
     */
    private void hideChooser() {
        getChildFragmentManager()
                .popBackStack();
        setOverlayVisible(false);
    }


    @Override
    public void onTypeSelected(int type) {
        setOverlayVisible(false);
        sortType = type;
        switch (type) {
            case TYPE_CREATED:
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_created)
                        .track(R.string.a_event_open_file_list);
                titleView.setText(getString(R.string.label_work_list_fragment_854));
                break;
            case TYPE_FAVORITES:
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_follower)
                        .track(R.string.a_event_open_file_list);
                titleView.setText(getString(R.string.label_work_list_fragment_f19));
                break;
        }
        setRefreshingState(true);
    }


    /***
     * 打开文件预览页
     * @param work
     */
    private void openWorkPreview(Work work) {
        String id = "" + sortType;
        ArrayList<Work> works = presenter.filterWorks(adapter.getWorks());
        workCache.putWorkList(id, works);

        Bundle extras = new Bundle();
        extras.putString("WORK_ORIGIN", "MY_FILE_LIST");
        extras.putInt("CURRENT_INDEX", works.indexOf(work));
        extras.putString("REQUEST_KEY", id);
        if (hasMore) {
            extras.putInt("CURRENT_PAGE_NUMBER", presenter.getPage());
        }
        ActivityNavigator.startActivityWithExtras(getActivity(), WorkPreviewActivity.class, extras);
    }





    /**
     * Swaps the arrow drawable at the end of the title to show whether the chooser is open.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_work_list_fragment_241, 0);
        } else {
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_work_list_fragment_23a, 0);
        }
    }


    /**
     * Despite the names, these two only show or hide the overlay mask; setOverlayVisible calls
     * them at the start or end of its fade.
     */
    private void showLoading() {
        maskView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        maskView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        WorkShowInfo workShowInfo = adapter.getWork(position);
        if (workShowInfo != null && !presenter.isLoading()) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a)
                    .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_comment_presenter_419)
                    .track(R.string.a_event_preview);
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                    .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putResource(com.lanvaza.todo.R.string.a_eprop_category, sortType == TYPE_CREATED ? R.string.a_category_created : R.string.a_category_follower)
                    .track(R.string.a_event_open_detail);
            openWorkPreview((Work) workShowInfo);
        }

    }


    @Override
    public boolean onItemLongClick(int position) {
        selectedInfo = adapter.getWork(position);
        presenter.loadProjectForWork(selectedInfo);
        return true;
    }


    @Override
    public void showWorks(List<WorkShowInfo> works, boolean more) {
        refreshLayout.setRefreshing(false);
        if (works == null || works.size() == 0) {
            hasMore = false;
            if (!more) {
                adapter.resetWorks(false);
            } else {
                adapter.hideLoading();
            }
        } else {
            int workCount = 0;
            for (WorkShowInfo showInfo : works) {
                if (showInfo.getWorkType() == WorkShowInfo.WorkType.work) workCount++;
            }
            boolean hasMore = workCount == DEFAULT_PAGE_SIZE;
            this.hasMore = hasMore;
            if (more) {
                adapter.appendWorks(hasMore, works);
            } else {
                adapter.setWorks(hasMore, works);
            }
        }
        updateEmptyView();
    }


    @Override
    public void showCollection(Collection c) {
    }

    @Override
    public void showProject(Project project) {
    }

    @Override
    public void showWorkExists(boolean b, String projectId, boolean isCopy) {
        String message = null;
        if (b) {
            message = String.format(getString(R.string.label_work_list_fragment_81b), getString(R.string.label_work_list_fragment_ae8), getString(R.string.file));
        } else {
            message = getString(R.string.label_task_event_list_fragment_1046);
        }
        DialogUtils.showConfirmDialog(getActivity(), message, (result) -> moveWorkToProject(projectId, isCopy, result));
    }

    private void moveWorkToProject(String projectId, boolean isCopy, boolean result) {
        if (result) {
            // showWorkExists is the presenter's loadWorkCount callback: the two values are the
            // work id and the isToCache flag it was asked with, handed back to removeWork.
            presenter.removeWork(projectId, isCopy);
        }
    }


    @Override
    public void showWorkDetail() {
        onRefresh();
    }


    @Override
    public void showRemoved(boolean succeed) {

    }

    @Override
    public void showRole(Role role) {

    }


    /**
     * Fades the mask over 300 ms. It becomes visible at the start of a fade-in and gone at the end
     * of a fade-out, so it intercepts taps only while shown.
     */
    public void setOverlayVisible(boolean isShow) {
        if (isShow) {
            maskView.animate()
                    .alpha(1F)
                    .setDuration(300L)
                    .withStartAction(this::showLoading)
                    .start();
        } else {
            maskView.animate()
                    .alpha(0F)
                    .setDuration(300L)
                    .withEndAction(this::hideLoading)
                    .start();
        }
    }


    /**
     * true shows the spinner and starts a reload through onRefresh; false only hides it. Before
     * the view exists the call does nothing.
     */
    public void setRefreshingState(boolean isRefreshing) {
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(isRefreshing);
        if(isRefreshing)
            onRefresh();
    }


    /**
     * The last row gets false. A missing row on either side gives true. Otherwise the result is
     * true only where the work type changes, for example between positions 3 and 4 when row 3 is a
     * collection and row 4 a work.
     */
    public boolean hasDividerAfter(int position) {
        if (position == adapter.getItemCount() - 1) return false;
        WorkShowInfo firstVO = adapter.getWork(position);
        WorkShowInfo secondVO = adapter.getWork(position + 1);
        if (firstVO == null || secondVO == null) return true;
        return secondVO.getWorkType().ordinal() != firstVO.getWorkType().ordinal();
    }

    /**
     * The placeholder is shown exactly when the adapter has no rows.
     */
    protected void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }


    private boolean shouldDrawDivider(int position, RecyclerView parent) {
        return hasDividerAfter(position);
    }

    /**
     * Called from the scroll listener only while hasMore is true. Created mode pages through
     * loadWorks and favorites through loadWorkSummaries, both with true to append.
     */
    public void loadMore() {
        switch (sortType) {
            case TYPE_CREATED:
                presenter.loadWorks(true);
                break;
            case TYPE_FAVORITES:
                presenter.loadWorkSummaries(true);
                break;
        }
    }

    /***
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Ignored until lazyLoad has made the presenter. hasMore is cleared first so scrolling
        // cannot request another page before the fresh first page arrives through showWorks.
        if (presenter == null) return;
        hasMore = false;
        switch (sortType) {
            case TYPE_CREATED:
                presenter.loadWorks(false);
                break;
            case TYPE_FAVORITES:
                presenter.loadWorkSummaries(false);
                break;
        }
    }

    @Override
    public void showErrorMessage3(int errorResId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showToastRes(errorResId);
    }

    @Override
    public void onPrompt(int errorResId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showToastRes(errorResId);
    }

    @Override
    public void showError(Throwable e) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showToastRes(R.string.text_skitch_fragment_f66);
    }



    /**
     * Records only an analytics event for the chooser opening or closing; it changes no UI.
     */
    private void setToolbarMenu(boolean open) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_skitch_fragment_43a)
                .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                .putResource(com.lanvaza.todo.R.string.a_eprop_category, open ? R.string.a_category_on : R.string.a_category_off)
                .track(R.string.text_work_list_fragment_3e2);

    }


    @Override
    public void onReVisible() {

    }

    /**
     * 文件重命名
     *
     * @param title
     */
    private void renameWork(String title) {
        presenter.renameWork(selectedInfo.get_id(), title);
    }

    /***
     * 更新文件名
     * @param name
     */
    @Override
    public void setWorkName(String name) {
        Work work = (Work) selectedInfo;
        work.setFileName(name);
        adapter.updateWork((Work) selectedInfo);
    }

    /***
     * 更新收藏状态
     * @param isFavorite
     */
    @Override
    public void setFavorite(boolean isFavorite) {
        Work work = (Work) selectedInfo;
        work.setIsFavorite(isFavorite);
        adapter.updateWork(work);
    }

    @Override
    public void onDestroyView() {
        workCache.release();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_work_rename:
                showRenameDialog();
                break;
            case R.id.tv_task_move_to_recycle_bin:
                presenter.loadFavoriteState(selectedInfo.get_id());
                dialog.dismiss();
                break;
            case R.id.tv_task_delete_permanently:
                presenter.loadUnfavoriteState(selectedInfo.get_id());
                dialog.dismiss();
                break;
            case R.id.tv_task_delete_item:
                if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.collection) {
                    presenter.removeWork(selectedInfo.get_id(), true);
                } else {
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_task_event_list_fragment_1046), this::deleteWork);
                }
                dialog.dismiss();
                break;
            case R.id.view_work_list_fragment_68b:
                hideChooser();
                break;
        }
    }

    @Override
    public void displayWork(WorkShowInfo info, Project project) {
        if (getContext() == null) return;
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_long_click_menu, null);
        Work work = (Work) selectedInfo;
        WorkPermissionChecker workPermissionChecker = new WorkPermissionChecker(presenter.getUserId());
        workPermissionChecker.setWork(work);
        workPermissionChecker.setProject(project);
        if (work.isFavorite()) {
            dialogView.findViewById(com.lanvaza.todo.R.id.tv_task_delete_permanently).setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(com.lanvaza.todo.R.id.tv_task_move_to_recycle_bin).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(com.lanvaza.todo.R.id.tv_work_rename).setVisibility(workPermissionChecker.canPerform(WorkAction.UPDATE) ? View.VISIBLE : View.GONE);
        dialogView.findViewById(com.lanvaza.todo.R.id.tv_task_delete_item).setVisibility(workPermissionChecker.canPerform(WorkAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);
        dialogView.findViewById(com.lanvaza.todo.R.id.tv_work_rename).setOnClickListener(this);
        dialogView.findViewById(com.lanvaza.todo.R.id.tv_task_move_to_recycle_bin).setOnClickListener(this);
        dialogView.findViewById(com.lanvaza.todo.R.id.tv_task_delete_permanently).setOnClickListener(this);
        dialogView.findViewById(com.lanvaza.todo.R.id.tv_task_delete_item).setOnClickListener(this);
        dialog = new MaterialDialog.Builder(getContext())
                .customView(dialogView, false)
                .build();
        dialog.show();
    }

    /**
     * Deletes the selected item only when the confirm dialog returned true.
     */
    private void deleteWork(boolean result) {
        if (result) {
            presenter.deleteWork(selectedInfo.get_id());
        }
    }
}
