/*
 * Shows the user's favorites as a paged RecyclerView list with pull-to-refresh and a long-press
 * delete menu. lazyLoad creates the presenter and wires up the views that onCreateView found. The
 * first page is then requested. A click stores the item in selectedFavorite, asks the presenter to
 * reload it and opens the matching screen. Later presenter callbacks (openFavorite,
 * onFavoriteProjectReady, onFavoriteActionDone) then redraw or drop that same row. addedCount
 * tracks rows dropped since the last refresh, and onReachEnd uses it to shift the paging check.
 */
package app.tasks;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ActivityNavigator;
import app.deeplink.DeepLinkHandler;
import app.util.ThemeUtils;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.LazyLoadFragment;
import com.lanvaza.lanvaza.entry.EntryDetailActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.taskfile.TaskFileContainerActivity;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;

public class FavoritesFragment extends LazyLoadFragment implements FavoritesView,
        SwipeRefreshLayout.OnRefreshListener, FavoritesAdapter.FavoritesActionListener {
    /**
     * Set in onCreateView. The listeners and adapter are attached later by initViews.
     */
    SwipeRefreshLayout refreshLayout;
    ContextMenuRecyclerView recyclerView;
    LinearLayout emptyView;
    private FavoritesAdapter adapter;
    private FavoritesPresenter presenter;
    /**
     * The row that the latest click or context action targets. Presenter callbacks change this
     * object, so it must be set before any request about it.
     */
    private FavoritesModel selectedFavorite;
    /**
     * Never changed in this class. The same value goes to the presenter for every load, refresh
     * and offset query.
     */
    private int page = 1;
    /**
     * Increased each time updateOrRemoveItem is called with true, and reset to 0 on refresh.
     * onReachEnd subtracts it so the offset matches a list that has shrunk.
     */
    private int addedCount = 0;

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FavoritesAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        // Lets a long press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);
    }

    /**
     * 展示全部收藏
     *
     * @param list   收藏
     * @param update 是否追加
     */
    private void showFavorites(ArrayList<FavoritesModel> list, boolean update) {
        // An empty or null result hides the footer and leaves the rows already shown untouched.
        if (list == null || list.size() == 0) {
            adapter.setFooterCount(0);
            return;
        }
        // Only a result of at least 30 items shows the footer, since a full page may have more
        // behind it. For example, 30 items give a footer of 1 and 12 items give 0.
        adapter.setFooterCount(list.size() < 30 ? 0 : 1);
        if (update) {
            if (list.size() == 0) {
                adapter.setFooterCount(0);
            }
            adapter.addItems(list);
        } else {
            // Replacing the whole list also scrolls back to the top, so the user starts at the
            // first new row.
            adapter.setItems(list);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 收藏条项已删除时给出提示
     *
     * @param item 收藏条项
     * @return true 为已删除， false 为未删除
     */
    private boolean notifyIfDeleted(FavoritesModel item) {
        // Only work and task-file clicks check this. Task, entry, post and event clicks open even
        // when the item is marked deleted.
        if ("deleted".equals(item.getStatus())) {
            ToastUtils.showToastRes(R.string.task_was_deleted);
            return true;
        }
        return false;
    }

    private void loadItemDetails() {
        // Nothing is requested when no row is selected. Otherwise the presenter fetches the
        // favorite again by its reference id and type.
        if (selectedFavorite != null) {
            presenter.loadFavorite(selectedFavorite.getRefId(), selectedFavorite.getRefType());
        }
    }

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public void showFavorites(ArrayList<FavoritesModel> list) {
        // This view callback appends to the list; appendFavorites is the one that replaces it.
        showFavorites(list, true);
    }

    @Override
    public void onTaskClicked(FavoritesModel item) {
        // selectedFavorite is set first because loadItemDetails reads it. The detail screen gets
        // only the reference id, under "data_obj_id".
        selectedFavorite = item;
        loadItemDetails();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", item.getRefId());
        ActivityNavigator.startFragmentWithExtras(this, TaskDetailActivity.class, bundle);
    }

    @Override
    public void onEntryClicked(FavoritesModel item) {
        selectedFavorite = item;
        loadItemDetails();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", item.getRefId());
        ActivityNavigator.startFragmentWithExtras(this, EntryDetailActivity.class, bundle);
    }

    @Override
    public void onFavoriteProjectReady(Object o) {
        // Assumes selectedFavorite was set by an earlier click. It attaches the loaded data and
        // redraws the row in place, since false is passed.
        selectedFavorite.setData(o);
        adapter.updateOrRemoveItem(selectedFavorite, false);
    }

    @Override
    public void onWorkClicked(FavoritesModel item) {
        if (notifyIfDeleted(item)) {
            return;
        }
        selectedFavorite = item;
        loadItemDetails();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", item.getRefId());
        ActivityNavigator.startFragmentWithExtras(this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public void onListEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openFavorite(FavoritesModel item) {
        // item is the freshly loaded copy, while selectedFavorite is the row object in the
        // adapter. If the item is no longer a favorite, the row is passed with true and counted in
        // addedCount.
        if (!item.isFavorite()) {
            adapter.updateOrRemoveItem(selectedFavorite, true);
            addedCount += 1;
        } else if ("updated".equals(item.getStatus())) {
            selectedFavorite.setStatus("");
            adapter.clearItemStatus(item);
            presenter.loadFavoriteWithProject(selectedFavorite.getRefId(), selectedFavorite.getRefType());
        } else {
            // Any other status is copied onto the row, which is then redrawn in place.
            selectedFavorite.setStatus(item.getStatus());
            adapter.updateOrRemoveItem(selectedFavorite, false);
        }
    }

    @Override
    public void appendFavorites(ArrayList<FavoritesModel> list, boolean over) {
        // Stops the refresh spinner whatever the result. An empty result shows emptyView and keeps
        // the old rows. A non-empty one hides emptyView and replaces the list.
        refreshLayout.setRefreshing(false);
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        showFavorites(list, false);
    }

    @Override
    public void onTaskFileClicked(FavoritesModel item) {
        if (notifyIfDeleted(item)) {
            return;
        }
        selectedFavorite = item;
        Object data = item.getData();
        // Rows whose data is not a TaskFile open nothing and give no message. selectedFavorite
        // still changes.
        if (!(data instanceof TaskFile)) {
            return;
        }
        TaskFile file = (TaskFile) data;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", file);
        bundle.putString("VIEW_MODE", "PREVIEW");
        ActivityNavigator.startFragmentWithExtras(this, TaskFileContainerActivity.class, bundle);
    }

    @Override
    public void onReachEnd() {
        // Fetches the next page only when the last adapter position matches the presenter's offset
        // minus removed rows. For example, if getPageOffset gives 30 and two rows were removed,
        // position is 28, so a page loads only when the adapter holds 29 items.
        int position = presenter.getPageOffset(page) - addedCount;
        if (position == adapter.getItemCount() - 1) {
            presenter.loadPage(page);
        }
    }

    @Override
    public void onFavoriteActionDone() {
        // The favorite chosen in the context menu is passed with true and counted in addedCount,
        // in the same way as openFavorite handles an item that is no longer a favorite.
        adapter.updateOrRemoveItem(selectedFavorite, true);
        addedCount += 1;
    }

    @Override
    public void showEmpty() {
        // Only hides the footer. emptyView is left as it is.
        adapter.setFooterCount(0);
    }

    @Override
    public void onPostClicked(FavoritesModel item) {
        selectedFavorite = item;
        loadItemDetails();
        // Posts open through the deep-link handler instead of an activity with extras.
        DeepLinkHandler.openPostById(getContext(), item.getRefId());
    }

    @Override
    public void onEventClicked(FavoritesModel item) {
        selectedFavorite = item;
        loadItemDetails();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", item.getRefId());
        ActivityNavigator.startFragmentWithExtras(this, EventDetailActivity.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onItemLongClick(int position) {
        // Guards against a long press arriving before onCreateView has bound the list.
        if (recyclerView != null) {
            recyclerView.showContextMenuForItem(position);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu is inflated only while the fragment is attached to an activity.
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.context_delete, menu);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onPrompt(int res) {
        ToastUtils.showToastRes(res);
    }

    @Override
    public void onReVisible() {
    }

    @Override
    public void onRefresh() {
        // A swipe before lazyLoad has run is ignored.
        if (presenter == null) {
            return;
        }
        // Cleared because a refreshed list no longer includes the earlier removals. refreshPage is
        // called before resetPage.
        addedCount = 0;
        presenter.refreshPage(page);
        presenter.resetPage(page);
    }

    @Override
    public void lazyLoad() {
        // The view is attached to the presenter and the adapter is built before the first
        // refreshPage. Callbacks from that request write into the adapter.
        presenter = new FavoritesPresenter();
        presenter.setView(this);
        initViews();
        presenter.refreshPage(page);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu items not raised by the RecyclerView's own context menu are left to other handlers.
        if (!(item.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo)) {
            return false;
        }

        ContextMenuRecyclerView.RecyclerContextMenuInfo info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        // The menu's row position is mapped to its favorite. A position with no item returns false
        // without contacting the presenter.
        selectedFavorite = adapter.getItem(info.position);
        if (selectedFavorite == null) {
            return false;
        }

        if (item.getItemId() == R.id.context_action_delete) {
            presenter.loadFavoriteTarget(selectedFavorite);
        }
        return super.onContextItemSelected(item);
    }
}
