/*
 * Shows the current user's works in a pull-to-refresh list and lets them switch between two
 * categories: 0 loads created works and 1 loads involved works. The category is picked in a child
 * WorkCategoryChooseFragment. Loading and every file action go through MyWorkPresenter, which
 * reports back through the WorkListView callbacks such as onWorkListLoaded, showItemMenu,
 * setFavorite and renameFile. The fields category, hasMore and selectedInfo are shared between the
 * list, the scroll listener and the long-press menu. onViewReady builds the views, acquires the
 * shared SelectionManager, attaches the presenter and loads the first page, and onDestroyView
 * releases that SelectionManager.
 */
package com.lanvaza.lanvaza.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.permission.work.WorkAction;
import app.permission3.WorkPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import app.common.ActivityNavigator;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.lanvaza.widget.RenameDialog;
import app.activity.comment.SelectionManager;
import com.lanvaza.lanvaza.work.WorkAdapter;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import app.util.ThemeUtils;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyWorkFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        WorkCategoryChooseFragment.CategoryListener, WorkListView, WorkAdapter.ItemActionListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(com.lanvaza.todo.R.id.place_holder)
    View placeHolder;

    @BindView(R.id.create_file)
    View createFile;

    @BindView(R.id.work_category_selected)
    TextView workCategorySelected;
    @BindView(R.id.layoutWorkCategory)
    View layoutWorkCategory;
    @BindView(R.id.menu_overlay)
    View menuOverlay;

    private WorkCategoryChooseFragment categoryChooser;
    private MyWorkPresenter presenter;
    private WorkAdapter adapter;
    /**
     * Selects which presenter loader onRefresh and loadMore call (0 or 1; any other value loads
     * nothing). It is also the string key under which openPreview stores the list in the
     * SelectionManager and the REQUEST_KEY it passes to the preview.
     */
    private int category = 0;
    private SelectionManager workCache = SelectionManager.getInstance();
    /**
     * Set by onItemLongClick and read by every menu action, setFavorite and renameFile, so those
     * always act on the last long-pressed item; several of them cast it to Work.
     */
    private WorkShowInfo selectedInfo;
    /**
     * True only when the last loaded page held exactly 30 items of type work. The scroll listener
     * asks for the next page only while this is true.
     */
    private boolean hasMore;

    /**
     * Built in showItemMenu; the menu branches of onClick dismiss it, so they rely on that dialog
     * having been shown first.
     */
    private MaterialDialog menuDialog;

    public static MyWorkFragment newInstance() {
        return new MyWorkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_work, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewReady() {
        // Views and the adapter must exist before the first load, because onWorkListLoaded writes
        // straight into the adapter and refreshLayout.
        setupViews();
        // Paired with release in onDestroyView.
        workCache.acquire();
        presenter = new MyWorkPresenter();
        presenter.attachView(this);
        // The first load is always created works, which matches the default category 0 and the
        // header text set in setupViews.
        presenter.loadCreatedWorks(false);
    }

    @Override
    public void onDestroyView() {
        workCache.release();
        super.onDestroyView();
    }

    private void setupViews() {
        // When the fragment is detached this returns before any listener or adapter is installed.
        if (getContext() == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getRefreshColors(getContext()));
        createFile.setVisibility(View.GONE);
        workCategorySelected.setText(getString(R.string.created_works_of_mine));
        layoutWorkCategory.setOnClickListener(this::onCategoryLayoutClick);

        // The adapter outlives the view, so a recreated view gets the same adapter and its
        // existing items; it is only attached when the RecyclerView doesn't already hold it.
        if (adapter == null) {
            adapter = new WorkAdapter(getContext(), this);
        }
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.divider)
                .showLastDivider().visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) this::shouldDrawDivider)
                .build());
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only when the list can't scroll further up, meaning
                // it is at the top. This keeps a downward swipe in the middle of the list from
                // starting a refresh.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
        menuOverlay.setOnClickListener(this);
    }

    private void onCategoryLayoutClick(View view) {
        // Tapping the header either pops a chooser that is showing, or creates a new one with the
        // current category. The new one is added to fragment_container on the back stack, and the
        // dimming overlay fades in.
        placeHolder.setVisibility(View.GONE);
        if (categoryChooser != null && categoryChooser.isVisible()) {
            trackCategoryMenu(false);
            hideCategoryChooser();
        } else {
            trackCategoryMenu(true);
            categoryChooser = WorkCategoryChooseFragment.newInstance(this, category);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out, R.anim.chooser_in, R.anim.chooser_out)
                    .add(R.id.fragment_container, categoryChooser)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            toggleMenuOverlay(true);
        }
    }

    private boolean shouldDrawDivider(int position, RecyclerView parent) {
        return isSectionEnd(position);
    }

    private void hideCategoryChooser() {
        // Pops the top back-stack entry, which is the chooser transaction pushed in
        // onCategoryLayoutClick.
        getChildFragmentManager().popBackStack();
        toggleMenuOverlay(false);
    }

    private void trackCategoryMenu(boolean show) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_category, show
                        ? R.string.a_category_on
                        : R.string.a_category_off)
                .track(R.string.a_event_toggle_list_switch_menu);
    }

    /**
     * Compares the work types of neighbouring rows. For example, with rows [work, work,
     * collection], position 0 gives false, position 1 gives true because the next row changes
     * type, and position 2 gives false because it is the last row. If getItem returns null for
     * either row, the result is true.
     */
    public boolean isSectionEnd(int pos) {
        if (pos == adapter.getItemCount() - 1) return false;
        WorkShowInfo currentWorkShowInfo = adapter.getItem(pos);
        WorkShowInfo nextWorkShowInfo = adapter.getItem(pos + 1);
        if (currentWorkShowInfo == null || nextWorkShowInfo == null) return true;
        return nextWorkShowInfo.getWorkType().ordinal() != currentWorkShowInfo.getWorkType().ordinal();
    }

    /**
     * Passing true both shows the spinner and reloads the first page; passing false only hides the
     * spinner.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        if (presenter == null) {
            return;
        }
        // Clearing hasMore before reloading stops the scroll listener from requesting the next
        // page of the list being replaced.
        hasMore = false;
        switch (category) {
            case 0:
                presenter.loadCreatedWorks(false);
                break;
            case 1:
                presenter.loadInvolvedWorks(false);
                break;
            default:
                break;
        }
    }

    /**
     * Passes true so the presenter appends the next page. It is reached from the scroll listener
     * only while hasMore is set.
     */
    public void loadMore() {
        switch (category) {
            case 0:
                presenter.loadCreatedWorks(true);
                break;
            case 1:
                presenter.loadInvolvedWorks(true);
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The header arrow points up when isVisible is true and down otherwise.
        if (isVisible) {
            workCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            workCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    @Override
    public void onCategorySelected(int category) {
        // The new category is stored before setRefreshing(true) runs onRefresh, so the reload
        // calls the loader for the newly chosen category.
        toggleMenuOverlay(false);
        this.category = category;
        switch (category) {
            case 0:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_created)
                        .track(R.string.a_event_open_file_list);
                workCategorySelected.setText(getString(R.string.created_works_of_mine));
                break;
            case 1:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_follower)
                        .track(R.string.a_event_open_file_list);
                workCategorySelected.setText(getString(R.string.involved_works_of_mine));
                break;
        }
        setRefreshing(true);
    }

    @Override
    public void onItemClick(int position) {
        // Null rows are ignored, and clicks that arrive while the presenter is loading are
        // dropped.
        WorkShowInfo work = adapter.getItem(position);
        if (work == null) return;
        if (!presenter.isLoading()) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .track(R.string.a_event_preview);

            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                    .putProperty(R.string.a_eprop_category, category == 0
                            ? R.string.a_category_created
                            : R.string.a_category_follower)
                    .track(R.string.a_event_open_detail);

            // The cast assumes every clickable row holds a Work.
            openPreview((Work) work);
        }
    }

    private void openPreview(Work work) {
        // The whole list is handed to the preview through the shared SelectionManager, under the
        // same key sent as REQUEST_KEY. CURRENT_INDEX is the work's index in the extracted list,
        // or -1 if indexOf doesn't find it. The page number is sent only while more pages exist.
        ArrayList<Work> works = presenter.extractWorks(adapter.getItems());
        workCache.putWorkList(String.valueOf(category), works);
        Bundle bundle = new Bundle();
        bundle.putString("WORK_ORIGIN", "MY_FILE_LIST");
        bundle.putInt("CURRENT_INDEX", works.indexOf(work));
        bundle.putString("REQUEST_KEY", category + "");
        if (hasMore) bundle.putInt("CURRENT_PAGE_NUMBER", presenter.getPage());
        ActivityNavigator.start(this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Remembers the row for the menu callbacks and returns true to consume the long press.
        selectedInfo = adapter.getItem(position);
        presenter.prepareItemMenu(selectedInfo);
        return true;
    }

    @Override
    public void onWorkListLoaded(List<WorkShowInfo> work, boolean isLoadMore) {
        // An empty or null result sets hasMore to false. On a refresh it clears the list; on a
        // load-more it only removes the load-more row. Otherwise only rows of type work are
        // counted: a page with 30 works and 2 collections gives hasMore true, and a page with 29
        // works gives false. The page is appended on a load-more and replaces the list on a
        // refresh.
        refreshLayout.setRefreshing(false);
        if (work == null || work.size() == 0) {
            hasMore = false;
            if (!isLoadMore) {
                adapter.clearItems(hasMore);
            } else {
                adapter.removeLoadMoreItem();
            }
        } else {
            int workCount = 0;
            for (WorkShowInfo info : work) {
                if (info.getWorkType() == WorkShowInfo.WorkType.work) workCount += 1;
            }
            // a full page of works means more may follow
            hasMore = workCount == 30;
            if (isLoadMore) {
                adapter.addItems(hasMore, work);
            } else {
                adapter.replaceItems(hasMore, work);
            }
        }
        // The placeholder appears whenever the adapter ends up empty.
        updatePlaceHolder();
    }

    @Override
    public void showItemMenu(WorkShowInfo workShowInfo, Project object) {
        if (getContext() == null) return;
        View layout = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_long_click_menu, null);
        // The menu is built from selectedInfo, not from the workShowInfo argument. Favorite or
        // unfavorite is shown based on the current flag. Rename and archive are shown only when
        // WorkPermission grants UPDATE or MOVE_TO_RECYCLE_BIN for this work under the presenter's
        // permission context and the given project.
        Work work = (Work) selectedInfo;
        WorkPermission permission = new WorkPermission(presenter.getPermissionContext());
        permission.setWork(work);
        permission.setProject(object);
        if (work.isFavorite()) {
            layout.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        layout.findViewById(R.id.rename_layout).setVisibility(permission.hasPermission(WorkAction.UPDATE)
                ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.archive_layout).setVisibility(permission.hasPermission(WorkAction.MOVE_TO_RECYCLE_BIN)
                ? View.VISIBLE : View.GONE);
        // All four entries route to this fragment's onClick, which tells them apart by view id.
        layout.findViewById(R.id.rename_layout).setOnClickListener(this);
        layout.findViewById(R.id.favorite_layout).setOnClickListener(this);
        layout.findViewById(R.id.un_favorite_layout).setOnClickListener(this);
        layout.findViewById(R.id.archive_layout).setOnClickListener(this);
        menuDialog = new MaterialDialog.Builder(getContext())
                .customView(layout, false)
                .build();
        menuDialog.show();
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        // A failed load only stops the spinner and shows a toast; the list keeps its current rows.
        refreshLayout.setRefreshing(false);
        ToastUtils.show(R.string.load_file_failed);
    }

    @Override
    public void showToast(int resId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(resId);
    }

    @Override
    public void showErrorToast(int resId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(resId);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // Updates the flag on the locally held item and redraws only that row.
        Work work = (Work) selectedInfo;
        work.setIsFavorite(isFavorite);
        adapter.updateItem(work);
    }

    @Override
    public void reload() {
        onRefresh();
    }

    @Override
    public void renameFile(String filename) {
        ((Work) selectedInfo).setFileName(filename);
        adapter.updateItem(((Work) selectedInfo));
    }

    @Override
    public void confirmMoveToRecycleBin(boolean containPrivacy, String workId, boolean isFile) {
        // With privacy content, the message is the privacy template filled with the folders and
        // file strings; otherwise it is the plain recycle-bin message.
        String content = containPrivacy ? String.format(getString(R.string.contain_privacy_dialog_content),
                getString(R.string.folders), getString(R.string.file))
                : getString(R.string.move_to_recycle_bin_dialog_content);
        // The dialog callback receives the confirmed flag, and archiveWork calls the presenter
        // only when it is true.
        DialogUtils.showConfirmDialog(getActivity(), content, confirmed ->
                archiveWork(workId, isFile, confirmed));
    }

    private void archiveWork(String workId, boolean file, boolean confirmed) {
        if (confirmed) {
            presenter.moveToRecycleBin(workId, file);
        }
    }

    protected void updatePlaceHolder() {
        if (adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The favorite, unfavorite and archive entries act on selectedInfo's id and then dismiss
        // the menu. Collections go to prepareMoveToRecycleBin with true, while other types are
        // confirmed here and then passed to moveWorkToRecycleBin. A tap on the overlay closes the
        // chooser.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.rename_layout:
                showRenameDialog();
                break;
            case R.id.favorite_layout:
                presenter.favorite(selectedInfo.get_id());
                menuDialog.dismiss();
                break;
            case R.id.un_favorite_layout:
                presenter.unfavorite(selectedInfo.get_id());
                menuDialog.dismiss();
                break;
            case R.id.archive_layout:
                if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.collection) {
                    presenter.prepareMoveToRecycleBin(selectedInfo.get_id(), true);
                } else {
                    DialogUtils.showConfirmDialog(getActivity(), getString(R.string.move_to_recycle_bin_dialog_content), this::moveToRecycleBin);
                }
                menuDialog.dismiss();
                break;
            case R.id.menu_overlay:
                hideCategoryChooser();
                break;
            default:
                break;
        }
    }

    private void moveToRecycleBin(boolean confirmed) {
        if (confirmed) {
            presenter.moveWorkToRecycleBin(selectedInfo.get_id());
        }
    }

    /**
     * The view interface requires these callbacks, but this screen does not react to them.
     */
    @Override
    public void onLoadingChanged(boolean isLoadingChanged) {

    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onCollectionUpdated(Collection collection) {

    }

    @Override
    public void onProjectUpdated(Project object) {

    }

    @Override
    public void onRoleUpdated(Role role) {

    }

    public void toggleMenuOverlay(boolean isShowing) {
        // Showing sets the overlay to visible at the start of a 300 ms fade to full opacity.
        // Hiding waits until the fade to 0 ends before setting it to GONE, so the fade-out stays
        // visible.
        if (isShowing) {
            menuOverlay.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .withStartAction(this::showMenuOverlay)
                    .start();
        } else {
            menuOverlay.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(this::hideMenuOverlay)
                    .start();
        }
    }

    private void showMenuOverlay() {
        menuOverlay.setVisibility(View.VISIBLE);
    }

    private void hideMenuOverlay() {
        menuOverlay.setVisibility(View.GONE);
    }

    private void showRenameDialog() {
        // The long-press menu is closed first. The rename dialog opens prefilled with the current
        // name, and submitting sends the new name to the presenter; the row text changes only when
        // renameFile is called.
        menuDialog.dismiss();
        new RenameDialog(requireContext(), R.style.Theme_Lanvaza_Dialog_Bottom)
                .showRename(selectedInfo.getName(), this::renameWork);
    }

    private void renameWork(String filename) {
        presenter.rename(selectedInfo.get_id(), filename);
    }
}
