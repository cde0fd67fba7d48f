/*
 * Shows the user's works as a paged, pull-to-refresh list with two categories, created (index 0)
 * and involved (index 1), chosen through a fragment that the header text opens and closes. The
 * activity drives MyWorkPresenter and gets its results back through the MyWorkView callbacks.
 * Those callbacks fill WorkAdapter and keep hasMore up to date, so scrolling near the end asks for
 * the next page. Tapping a row puts the current list into the shared FileSession and opens
 * WorkPreviewActivity. A long press remembers the row in selectedInfo, asks the presenter for its
 * project, and then shows a menu whose actions all work on that remembered row.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.logic.WorkDownloadState;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.file.FileSession;
import com.lanvaza.lanvaza.presenter.work.MyWorkPresenter;
import com.lanvaza.lanvaza.view.MyWorkView;
import com.lanvaza.lanvaza.lanvaza.adapter.WorkAdapter;
import com.lanvaza.lanvaza.lanvaza.fragment.WorkCategoryChooseFragment;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.ThemeUtils;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.lanvaza.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

public class MyWorkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, MyWorkView, WorkAdapter.WorkItemListener, WorkCategoryChooseFragment.CategoryChooseListener {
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
    /**
     * The long-press menu; it is kept in a field so each menu action can dismiss it.
     */
    private MaterialDialog dialog;
    private WorkAdapter adapter;

    /**
     * The row chosen by the last long press; the menu, the action handlers and the favorite and
     * rename callbacks all read it.
     */
    private WorkShowInfo selectedInfo;
    private MyWorkPresenter presenter;
    private WorkCategoryChooseFragment categoryChooser;
    /**
     * True only when the last loaded page was full; it decides whether scrolling asks for more and
     * whether PAGE is passed to the preview.
     */
    private boolean hasMore;
    /**
     * 0 selects created works and 1 involved works; any other value makes onRefresh and loadMore
     * do nothing.
     */
    private int categoryIndex = 0;
    /**
     * The shared session is attached in onCreate and detached in onDestroy, and it carries the
     * list over to the preview.
     */
    private FileSession fileSession = FileSession.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        // Binding must run before initViews, which uses the bound views.
        ButterKnife.bind(this);
        initViews();
        fileSession.attach();
        presenter = new MyWorkPresenter();
        // The view is attached before the first load so that results have an activity to reach.
        presenter.attachView(this);
        presenter.loadCreatedWorks(false);

    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: the session is released and the presenter lets go of this
        // activity before the base class finishes.
        fileSession.detach();
        presenter.detachView();

        super.onDestroy();
    }

    private void initViews() {
        setToolbar(toolbar);
        toolbar.setTitle(R.string.file);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(this));
        createFile.setVisibility(View.GONE);
        workCategorySelected.setText(getString(R.string.created_works_of_mine));
        // Tapping the header either closes a visible chooser by popping its back-stack entry or
        // adds a new chooser set to the current categoryIndex; both cases are recorded as an
        // event.
        workCategorySelected.setOnClickListener(v -> {
            placeHolder.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            if (categoryChooser != null && categoryChooser.isVisible()) {
                sendCategoryToggleEvent(false);
                fm.popBackStack();
            } else {
                sendCategoryToggleEvent(true);
                categoryChooser = WorkCategoryChooseFragment.newInstance(this, categoryIndex);
                // The chooser is added with a back-stack entry so that Back or a second tap pops
                // it; commitAllowingStateLoss lets the commit go through even after state has been
                // saved, but then the fragment is not restored.
                fm.beginTransaction()
                        .setCustomAnimations(R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out,
                                R.anim.smart_tasklist_choose_in, R.anim.smart_tasklist_choose_out)
                        .add(R.id.fragment_container, categoryChooser)
                        .addToBackStack(null).commitAllowingStateLoss();
            }
        });

        setupAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // isSectionEnd supplies the divider visibility provider with a value for each position.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).drawable(R.drawable.divider).showLastDivider()
                        .visibilityProvider((i1, view) -> isSectionEnd(i1)).build()
        );
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                // Paging runs only after a full page; onRefresh clears hasMore, so scrolling
                // during a reload does not ask for a page.
                if (hasMore) MyWorkActivity.this.loadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only at the top, so pull-to-refresh is enabled
                // only when the list is scrolled all the way up.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
    }

    private void sendCategoryToggleEvent(boolean isOpen) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_category, isOpen ? R.string.a_category_on : R.string.a_category_off)
                .track(R.string.a_event_toggle_list_switch_menu);
    }


    /**
     * The adapter is created once and attached only if the list is not already showing it, so
     * repeated calls keep the same items.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new WorkAdapter(this, this);
        }
        if (recyclerView != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    // A divider is drawn where the next item is missing or of another work type.
    public boolean isSectionEnd(int position) {
        // The last position always gives false; any other position gives true when either item is
        // null or the two work types differ, e.g. a collection followed by a work.
        if (position == adapter.getItemCount() - 1) {
            return false;
        }
        WorkShowInfo item = adapter.getItem(position);
        WorkShowInfo item1 = adapter.getItem(position + 1);
        return item == null || item1 == null || item1.getWorkType().ordinal() != item.getWorkType().ordinal();
    }

    /**
     * When turning the spinner on, this also calls onRefresh directly, because setting the
     * refreshing state in code does not fire the refresh listener.
     */
    public void setRefreshing(boolean refresh) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refresh);
            if (refresh) onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // hasMore is cleared first, so scroll paging stays off until the new first page shows
        // whether it was full.
        hasMore = false;
        switch (categoryIndex) {
            case 0:
                presenter.loadCreatedWorks(false);
                break;
            case 1:
                presenter.loadInvolvedWorks(false);
                break;
        }
    }

    /**
     * Asks for the next page of the active category; the results come back through onWorksLoaded
     * with loadMore set to true.
     */
    public void loadMore() {
        switch (categoryIndex) {
            case 0:
                presenter.loadCreatedWorks(true);
                break;
            case 1:
                presenter.loadInvolvedWorks(true);
                break;
        }
    }

    @Override
    public void setPanelVisible(boolean isShown) {
        if (isShown) {
            workCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
        } else {
            workCategorySelected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        }
    }

    @Override
    public void onCategorySelected(int index) {
        // The index is stored before the refresh so that onRefresh and later paging load the newly
        // chosen category.
        this.categoryIndex = index;
        switch (index) {
            case 0:

                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_files)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_created)
                        .track(R.string.a_event_open_file_list);
                workCategorySelected.setText(getString(R.string.created_works_of_mine));
                break;
            case 1:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_files)
                        .putProperty(R.string.a_eprop_category, R.string.a_category_follower)
                        .track(R.string.a_event_open_file_list);
                workCategorySelected.setText(getString(R.string.involved_works_of_mine));
                break;
        }
        // Reloads the first page with the spinner shown.
        setRefreshing(true);
    }


    @Override
    public void onItemClick(int position) {
        WorkShowInfo info = adapter.getItem(position);
        // Clicks are ignored while the presenter is loading and for positions that have no item.
        if (info == null || presenter.isLoading()) {
            return;
        }
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_page, R.string.a_page_files)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .track(R.string.a_event_preview);
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_category, categoryIndex == 0 ? R.string.a_category_created : R.string.a_category_follower)
                .track(R.string.a_event_open_detail);
        openPreview((Work) info);

    }

    private void openPreview(Work work) {
        // The whole current list is stored in FileSession under the category index as a string
        // key, e.g. "1" for involved works. The preview only gets the tapped work's position in
        // that list, and List.indexOf gives -1 when no element equals it.
        ArrayList<Work> data = presenter.toWorkList(adapter.getItems());
        fileSession.putWorks(String.valueOf(categoryIndex), data);
        Bundle bundle = new Bundle();
        bundle.putString("WORK_ORIGIN", "MY_FILE_LIST");
        bundle.putInt("CURRENT_INDEX", data.indexOf(work));
        bundle.putString(WorkPreviewActivity.viewModeKey, categoryIndex + "");
        // PAGE is passed only while more pages may follow.
        if (hasMore) {
            bundle.putInt("PAGE", presenter.getPage());
        }
        ActivityNavigator.start((Context) this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public boolean onItemLongPress(int position) {
        // The row is remembered here because showLongClickMenu and the action handlers read
        // selectedInfo, not a position.
        selectedInfo = adapter.getItem(position);
        presenter.loadProject(selectedInfo);
        return true;
    }


    @Override
    public void onWorksLoaded(List<WorkShowInfo> worksInfo, boolean loadMore) {
        // The spinner stops for every result before the list changes.
        refreshLayout.setRefreshing(false);
        // An empty result ends paging: on a first page it empties the list, and on a later page it
        // only removes the footer.
        if (worksInfo == null || worksInfo.size() == 0) {
            hasMore = false;
            if (!loadMore) {
                adapter.resetItems(hasMore);
            } else {
                adapter.removeFooter();
            }
        } else {
            // Only items of type work are counted, so collections in a page do not affect hasMore:
            // 30 works plus 2 collections gives true, while 29 works gives false.
            int works = 0;
            for (WorkShowInfo work : worksInfo) {
                if (work.getWorkType() == WorkShowInfo.WorkType.work) works++;
            }
            // A full page of 30 works means more may follow.
            hasMore = works == 30;
            if (loadMore) {
                adapter.appendItems(hasMore, worksInfo);
            } else {
                adapter.replaceItems(hasMore, worksInfo);
            }
        }
        // Runs after every load so the empty-state view matches the new item count.
        updatePlaceHolder();
    }

    @Override
    public void showLongClickMenu(WorkShowInfo info, Project project) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_long_click_menu, null);
        // The menu is built from selectedInfo, not from the info argument; the download-state
        // object combines it with the current user and the loaded project to decide which actions
        // appear.
        Work file = (Work) selectedInfo;
        WorkDownloadState goals = new WorkDownloadState(file, presenter.getCurrentUser());
        goals.setProject(project);

        // Only one of the favorite and unfavorite rows stays visible, matching the work's current
        // favorite flag.
        if (file.isFavorite()) {

            v.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.un_favorite_layout).setVisibility(View.GONE);
        }
        v.findViewById(R.id.rename_layout).setVisibility(goals.canRename() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.archive_layout).setVisibility(goals.canArchive() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.delete_layout).setVisibility(goals.canDelete() ? View.VISIBLE : View.GONE);
        // Every row sends its click to onClick, which switches on the row's id.
        v.findViewById(R.id.rename_layout).setOnClickListener(this);
        v.findViewById(R.id.favorite_layout).setOnClickListener(this);
        v.findViewById(R.id.un_favorite_layout).setOnClickListener(this);
        v.findViewById(R.id.archive_layout).setOnClickListener(this);
        v.findViewById(R.id.delete_layout).setOnClickListener(this);
        dialog = new MaterialDialog.Builder(this)
                .customView(v, false)
                .c();
        dialog.show();
    }


    @Override
    public void onCollectionLoaded(Collection collection) {
    }

    @Override
    public void onStateChanged(boolean isRefreshing) {

    }

    @Override
    public void onRequestError(int msg) {
        // Both error callbacks stop the spinner and show the message resource they are given.
        refreshLayout.setRefreshing(false);
        ToastUtils.show(msg);

    }

    @Override
    public void onActionError(int msg) {
        refreshLayout.setRefreshing(false);
        ToastUtils.show(msg);
    }

    @Override
    public void onLoadError(Throwable e) {
        // The throwable is not shown; a fixed message is used instead.
        refreshLayout.setRefreshing(false);
        ToastUtils.show(R.string.load_file_failed);
    }

    @Override
    public void setFavoriteResult(boolean isFavorite) {
        // The remembered row is changed in place and then passed to the adapter to redraw.
        Work file = (Work) selectedInfo;
        file.setIsFavorite(isFavorite);
        adapter.updateWork(file);
    }

    /**
     * Reload and retry both reload the active category from the first page.
     */
    @Override
    public void onReload() {
        onRefresh();
    }

    @Override
    public void onRetry() {
        onRefresh();
    }

    @Override
    public void onFileRenamed(String name) {
        ((Work) selectedInfo).setFileName(name);
        adapter.updateWork((Work) selectedInfo);
    }

    @Override
    public void onRoleLoaded(Role role) {
    }

    /**
     * The empty-state view is shown exactly when the adapter reports zero items.
     */
    protected void updatePlaceHolder() {
        if (adapter.getItemCount() == 0) {
            placeHolder.setVisibility(View.VISIBLE);
        } else {
            placeHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action targets selectedInfo. All branches except rename close the menu here;
        // rename closes it inside showRenameDialog.
        switch (v.getId()) {
            case R.id.rename_layout:
                showRenameDialog();
                break;
            case R.id.favorite_layout:
                presenter.favoriteWork(selectedInfo.get_id());
                dialog.dismiss();
                break;
            case R.id.un_favorite_layout:
                presenter.unfavoriteWork(selectedInfo.get_id());
                dialog.dismiss();
                break;
            case R.id.delete_layout:
                // Deleting asks for confirmation first, and the confirm callback calls the
                // presenter for a collection or a work according to the row's type. The menu is
                // closed whatever the type is.
                if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.collection) {
                    new MaterialDialog.Builder(this)
                            .d(R.string.dir_delete)
                            .k(R.color.tb_color_red)
                            .i(R.string.action_delete)
                            .m(R.color.tb_color_grey_50)
                            .n(R.string.cancel)
                            .a(true)
                            .a((dialog1, which) -> presenter.deleteCollection(selectedInfo.get_id(), true))
                            .d();
                } else if (selectedInfo.getWorkType() == WorkShowInfo.WorkType.work) {
                    new MaterialDialog.Builder(this)
                            .d(R.string.dir_delete)
                            .k(R.color.tb_color_red)
                            .i(R.string.action_delete)
                            .m(R.color.tb_color_grey_50)
                            .n(R.string.cancel)
                            .a(true)
                            .a((dialog1, which) -> presenter.deleteWork(selectedInfo.get_id()))
                            .d();
                }
                dialog.dismiss();
                break;
            case R.id.archive_layout:
                presenter.archiveWork(selectedInfo.get_id());
                dialog.dismiss();
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void showRenameDialog() {
        // The menu closes before the rename sheet opens; the sheet starts with the current name
        // and sends the entered text to the presenter together with the row's id.
        dialog.dismiss();
        new RenameDialog(this, R.style.Theme_Lanvaza_Dialog_Bottom)
                .show(selectedInfo.getName(), s -> presenter.renameWork(selectedInfo.get_id(), s));
    }

}
