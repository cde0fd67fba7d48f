/*
 * Shows the user's works in a paged, pull-to-refresh list that can switch between two categories,
 * and acts as the view for MyWorkPresenter. onRefresh and loadMore pick a presenter load by
 * category. Results come back through onWorksLoaded, which replaces or appends adapter data and
 * decides from the number of work-type rows whether another page exists. A long press stores the
 * row in selectedWork and asks the presenter for its menu; the menu clicks, the rename, favorite
 * and archive steps, and their callbacks all act on that stored row. The shared WorkCache is
 * acquired in onCreate and released in onDestroy, and openPreview fills it under the category key
 * before starting the preview screen.
 */
package com.lanvaza.lanvaza.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.permission.work.WorkActions;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.ConfirmDialogs;
import com.lanvaza.lanvaza.util.DrawableUtils;
import com.lanvaza.lanvaza.util.IntentUtils;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.lanvaza.widget.RenameDialog;
import com.lanvaza.lanvaza.work.WorkAdapter;
import com.lanvaza.lanvaza.work.WorkCache;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class MyWorkActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        WorkCategoryChooseFragment.CategoryChooseListener,
        MyWorkView,
        WorkAdapter.WorkItemListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.work_category_selected)
    TextView workCategorySelected;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.place_holder)
    View placeHolder;

    @BindView(R.id.create_file)
    View createFile;

    @BindView(R.id.menu_overlay)
    View menuOverlay;


    /**
     * Created once by setupAdapter; its rows drive the dividers, the placeholder, item clicks and
     * the list handed to the preview.
     */
    private WorkAdapter adapter;
    /**
     * True only when the last loaded page held exactly 30 work-type rows; the scroll listener
     * reads it before asking for the next page.
     */
    private boolean hasMore;

    // category指所选的文件分类
    private int category = 0;

    /**
     * Set by onItemLongClick and read by the menu, rename, favorite and archive paths that follow;
     * those paths cast it to Work.
     */
    private WorkShowInfo selectedWork;
    /**
     * The last chooser fragment added; whether it is visible decides if a category click opens a
     * new chooser or closes this one.
     */
    private WorkCategoryChooseFragment categoryChooser;
    /**
     * Long-press menu; the onClick handlers dismiss it, so they rely on showItemMenu having run
     * first.
     */
    private MaterialDialog menuDialog;
    /**
     * Shared with the preview screen, which reads the list stored here under EXTRA_CACHE_KEY.
     */
    private WorkCache workCache = WorkCache.getInstance();

    private MyWorkPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        ButterKnife.bind(this);

        initViews();

        // Paired with the release in onDestroy, so the cache is held for this activity's whole
        // lifetime.
        workCache.acquire();

        presenter = new MyWorkPresenter();
        // The view is attached before the first load so that the presenter's callbacks have a
        // target.
        presenter.attachView(this);

        // Same call onRefresh makes for category 0, the default, so the screen opens on that list.
        presenter.loadCreatedWorks(false);
    }

    @Override
    protected void onDestroy() {
        workCache.release();
        super.onDestroy();
    }

    private void initViews() {
        setToolbar(toolbar);
        toolbar.setTitle(R.string.file);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(DrawableUtils.getPrimaryColor(this));

        createFile.setVisibility(View.GONE);
        workCategorySelected.setText(getString(R.string.created_works_of_mine));
        workCategorySelected.setOnClickListener(v -> onCategoryClick(v));

        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each row's divider decision comes from hasTypeChangeAfter, which compares that row with
        // the next one.
        recyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                        .drawable(R.drawable.divider)
                        .showLastDivider()
                        .visibilityProvider((position, view) -> this.hasDividerAfter(position, view))
                        .build()
        );
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                // Without this check the listener would keep requesting pages after the last one.
                if (hasMore) {
                    MyWorkActivity.this.loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Swipe-to-refresh is enabled only when the list cannot scroll further up, so a
                // downward drag in the middle of the list scrolls instead of reloading.
                refreshLayout.setEnabled(!rv.canScrollVertically(-1));
            }
        });

        menuOverlay.setOnClickListener(this);
    }

    private void onCategoryClick(View view) {
        placeHolder.setVisibility(View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        // A new chooser opens when none exists or the previous one is no longer visible; otherwise
        // the click closes it by popping the back-stack entry that the add created.
        if (categoryChooser == null || !categoryChooser.isVisible()) {
            trackCategoryToggle(true);
            categoryChooser = WorkCategoryChooseFragment.newInstance(this, category);
            manager.beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out, R.anim.chooser_in, R.anim.chooser_out)
                    .add(R.id.fragment_container, categoryChooser)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
            setMenuOverlayShown(true);
        } else {
            trackCategoryToggle(false);
            manager.popBackStack();
            setMenuOverlayShown(false);
        }
    }

    private boolean hasDividerAfter(int position, RecyclerView recyclerView) {
        return hasTypeChangeAfter(position);
    }

    private void trackCategoryToggle(boolean open) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_files)
                .putResource(R.string.a_eprop_type, R.string.a_type_file)
                .putResource(R.string.a_eprop_category, open ? R.string.a_category_on : R.string.a_category_off)
                .track(R.string.a_event_toggle_list_switch_menu);
    }

    private void setupAdapter() {
        // Both checks let this run more than once without replacing the adapter or re-attaching it
        // to the RecyclerView.
        if (adapter == null) {
            adapter = new WorkAdapter(this, this);
        }
        if (recyclerView != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Example: rows [collection, work] at position 0 have different type ordinals, so the result
     * is true; the last position always returns false, and a null row on either side returns true.
     */
    public boolean hasTypeChangeAfter(int position) {
        if (position == adapter.getItemCount() - 1) {
            return false;
        }
        WorkShowInfo work1 = adapter.getItem(position);
        WorkShowInfo work2 = adapter.getItem(position + 1);
        // show/hidden divider
        if (work1 != null && work2 != null) {
            return work2.getWorkType().ordinal() != work1.getWorkType().ordinal();
        }
        return true;
    }

    /**
     * Passing true shows the spinner and starts onRefresh; false only stops the spinner. Returns
     * quietly when the view field is null.
     */
    public void setLoading(boolean loading) {
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setRefreshing(loading);
        if (loading) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Cleared first so the scroll listener stops requesting further pages of the old list
        // while the reload runs.
        hasMore = false;
        // Category 0 maps to loadCreatedWorks and 1 to loadInvolvedWorks; any other value loads
        // nothing.
        switch (category) {
            case 0:
                presenter.loadCreatedWorks(false);
                break;
            case 1:
                presenter.loadInvolvedWorks(false);
                break;
        }
    }

    /**
     * Same dispatch as onRefresh, but passes true and leaves hasMore alone.
     */
    public void loadMore() {
        switch (category) {
            case 0:
                presenter.loadCreatedWorks(true);
                break;
            case 1:
                presenter.loadInvolvedWorks(true);
                break;
        }
    }

    @Override
    public void setCategoryArrow(boolean expanded) {
        if (expanded) {
            workCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            workCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    @Override
    public void onCategorySelected(int position) {
        setMenuOverlayShown(false);

        // Category is updated before setLoading so that the onRefresh it triggers loads the newly
        // chosen list.
        category = position;
        switch (category) {
            case 0:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_files)
                        .putResource(R.string.a_eprop_category, R.string.a_category_created)
                        .track(R.string.a_event_open_file_list);
                workCategorySelected.setText(getString(R.string.created_works_of_mine));
                break;
            case 1:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_files)
                        .putResource(R.string.a_eprop_category, R.string.a_category_follower)
                        .track(R.string.a_event_open_file_list);
                workCategorySelected.setText(getString(R.string.involved_works_of_mine));
                break;
        }
        setLoading(true);
    }

    @Override
    public void onItemClick(int position) {
        WorkShowInfo workShowInfo = adapter.getItem(position);
        // Taps are ignored while the presenter is loading, so a preview is never opened from a
        // list that is being replaced.
        if (workShowInfo == null || presenter.isLoading()) {
            return;
        }

        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.a_type_file)
                .putResource(R.string.a_eprop_page, R.string.a_page_files)
                .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putResource(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_preview);
        Analytics.newEvent()
                .putResource(R.string.a_eprop_type, R.string.a_type_file)
                .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putResource(R.string.a_eprop_category, (category == 0 ? R.string.a_category_created : R.string.a_category_follower))
                .track(R.string.a_event_open_detail);

        // The cast assumes the tapped row is a Work.
        openPreview((Work) workShowInfo);
    }

    private void openPreview(Work work) {
        // The list is cached under the category as a string, for example "1", and the preview
        // receives the same key. CURRENT_INDEX is -1 if the presenter's filter dropped the tapped
        // work.
        ArrayList<Work> works = presenter.filterWorks(adapter.getWorks());
        workCache.put(String.valueOf(category), works);

        Bundle bundle = new Bundle();
        bundle.putString("WORK_ORIGIN", "MY_FILE_LIST");
        bundle.putInt("CURRENT_INDEX", works.indexOf(work));
        bundle.putString(WorkPreviewActivity.EXTRA_CACHE_KEY, category + "");
        // PAGE is sent only when more pages remain, so the preview can continue paging from the
        // presenter's current page.
        if (hasMore) {
            bundle.putInt("PAGE", presenter.getPage());
        }
        IntentUtils.startActivity((Context) this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Stored before the menu request because showItemMenu and every later menu action read
        // this field.
        selectedWork = adapter.getItem(position);
        presenter.requestItemMenu(selectedWork);
        return true;
    }

    @Override
    public void onWorksLoaded(List<WorkShowInfo> data, boolean clear) {
        // Stops the spinner for both refreshes and page appends.
        refreshLayout.setRefreshing(false);

        // An empty result clears the adapter on a reload; on an append it only tells the adapter
        // that no more pages exist.
        if (data == null || data.size() == 0) {
            hasMore = false;
            if (!clear) {
                adapter.setHasMore(hasMore);
            } else {
                adapter.clear();
            }
        } else {
            // Only work-type rows count toward the page size. For example, 30 works plus 2
            // collections give hasMore true, while 29 works give false.
            int workCount = 0;
            for (WorkShowInfo info : data) {
                if (info.getWorkType() == WorkShowInfo.WorkType.work) {
                    workCount++;
                }
            }
            hasMore = workCount == 30;
            if (clear) {
                adapter.setWorks(hasMore, data);
            } else {
                adapter.addWorks(hasMore, data);
            }
        }

        updatePlaceholder();

    }

    @Override
    public void showItemMenu(WorkShowInfo workShowInfo, Project project) {
        View longMenuView = LayoutInflater.from(this).inflate(R.layout.dialog_long_click_menu, null);

        // Uses the stored selection, not the workShowInfo argument.
        Work work = (Work) selectedWork;

        WorkActions actions = new WorkActions(presenter.getCurrentUser());
        actions.setWork(work);
        actions.setProject(project);

        // Exactly one of the favorite and unfavorite rows is shown; rename and archive are shown
        // only when WorkActions allows them for this user, work and project.
        if (work.isFavorite()) {
            (longMenuView.findViewById(R.id.un_favorite_layout)).setVisibility(View.VISIBLE);
        } else {
            (longMenuView.findViewById(R.id.favorite_layout)).setVisibility(View.VISIBLE);
        }
        longMenuView.findViewById(R.id.rename_layout).setVisibility(actions.isAllowed(WorkAction.RENAME) ? View.VISIBLE : View.GONE);
        longMenuView.findViewById(R.id.archive_layout).setVisibility(actions.isAllowed(WorkAction.ARCHIVE) ? View.VISIBLE : View.GONE);

        // All four rows route to onClick, which switches on the view id.
        longMenuView.findViewById(R.id.rename_layout).setOnClickListener(this);
        longMenuView.findViewById(R.id.favorite_layout).setOnClickListener(this);
        longMenuView.findViewById(R.id.un_favorite_layout).setOnClickListener(this);
        longMenuView.findViewById(R.id.archive_layout).setOnClickListener(this);

        // The false argument keeps the custom view out of a scroll wrapper.
        menuDialog = new MaterialDialog.Builder(this)
                .customView(longMenuView, false)
                .build();
        menuDialog.show();
    }

    @Override
    public void onLoadFailed(Throwable t) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(R.string.load_file_failed);
    }

    @Override
    public void showErrorMessage(int stringId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(stringId);
    }

    @Override
    public void showWarningMessage(int stringId) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(stringId);
    }

    @Override
    public void onFileRenamed(String name) {
        ((Work) selectedWork).setFileName(name);
        adapter.updateWork((Work) selectedWork);
    }

    @Override
    public void onFavoriteUpdated(boolean isFavorite) {
        ((Work) selectedWork).setIsFavorite(isFavorite);
        adapter.updateWork((Work) selectedWork);
    }

    @Override
    public void onFlagChanged(boolean isFlag) {
    }

    @Override
    public void onRetry() {
        onRefresh();
    }

    @Override
    public void onCollectionSelected(Collection collection) {
    }

    @Override
    public void onProjectSelected(Project project) {
    }

    @Override
    public void onRoleSelected(Role role) {
    }

    @Override
    public void confirmDelete(boolean inProject, String id, boolean inTrash) {
        // Inside a project, the message is formatted with the folder and file strings; otherwise
        // the recycle-bin text is used.
        String msg = inProject ? String.format(getString(R.string.contain_privacy_dialog_content), getString(R.string.folders), getString(R.string.file))
                : getString(R.string.move_to_recycle_bin_dialog_content);
        ConfirmDialogs.show(this, msg,
                confirm -> deleteWork(id, inTrash, confirm));
    }

    private void deleteWork(String fileId, boolean inTrash, boolean confirm) {
        // Called from the confirm dialog; a declined confirmation does nothing.
        if (!confirm) {
            return;
        }
        presenter.deleteWork(fileId, inTrash);
    }

    protected void updatePlaceholder() {
        // Called after every load so that an emptied list shows the placeholder.
        if (adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rename_layout:
                showRenameDialog();
                break;
            case R.id.menu_overlay:
                // Tapping the overlay acts as a back press, which fades the overlay and pops the
                // chooser.
                onBackPressed();
                break;
            case R.id.archive_layout:
                // Collections are archived at once without asking; other items ask for
                // confirmation first. The menu closes right away in both cases, and archiveWork
                // reads selectedWork later, when the user confirms.
                if (selectedWork.getWorkType() == WorkShowInfo.WorkType.collection) {
                    presenter.archiveCollection(selectedWork.get_id(), true);
                } else {
                    ConfirmDialogs.show(this, getString(R.string.move_to_recycle_bin_dialog_content),
                            this::archiveWork);
                }
                menuDialog.dismiss();
                break;
            case R.id.favorite_layout:
                presenter.favorite(selectedWork.get_id());
                menuDialog.dismiss();
                break;
            case R.id.un_favorite_layout:
                presenter.unfavorite(selectedWork.get_id());
                menuDialog.dismiss();
                break;
        }
    }

    private void archiveWork(boolean confirm) {
        if (!confirm) {
            return;
        }
        presenter.archiveWork(selectedWork.get_id());
    }

    @Override
    public void onBackPressed() {
        // The overlay starts fading before super pops the chooser or finishes the screen.
        setMenuOverlayShown(false);
        super.onBackPressed();
    }

    /**
     * Fades over 300 ms. The overlay becomes VISIBLE when the fade-in starts and GONE only when
     * the fade-out ends, so it stays visible for the whole animation.
     */
    public void setMenuOverlayShown(boolean shown) {
        if (shown) {
            menuOverlay.animate()
                    .alpha(1f).setDuration(300)
                    .withStartAction(this::showMenuOverlay)
                    .start();
        } else {
            menuOverlay.animate()
                    .alpha(0f).setDuration(300)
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

    @SuppressLint("InflateParams")
    private void showRenameDialog() {
        // The menu closes before the rename dialog opens with the current name; the new name goes
        // to the presenter, and onFileRenamed later updates the row.
        menuDialog.dismiss();

        new RenameDialog(this, R.style.Theme_Lanvaza_Dialog_Bottom).show(
                selectedWork.getName(),
                this::renameWork
        );
    }

    private void renameWork(String newName) {
        presenter.rename(selectedWork.get_id(), newName);
    }
}
