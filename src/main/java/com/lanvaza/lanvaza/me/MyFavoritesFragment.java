/*
 * Shows the user's favorites as a pull-to-refresh list and hands loading, removal and state checks
 * to a FavoritesPresenter. It opens a different screen for each kind of tapped item. Results come
 * back through the FavoritesView callbacks this class implements, which update MyFavoritesAdapter
 * and the empty tip. Clicks and the context menu store the touched item in selectedFavorite, and
 * onFavoriteRemoved, onFavoriteChanged and onDataUpdated all act on that stored item, so a
 * selection has to come before them. removedCount tracks rows taken out since the last refresh so
 * the load-more check can allow for them.
 */
package com.lanvaza.lanvaza.me;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.entry.EntryDetailActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.taskfile.TaskFileContainerActivity;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import app.util.ThemeUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;

public class MyFavoritesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        MyFavoritesAdapter.FavoritesListener, FavoritesView {

    @BindView(R.id.my_favorites_recyclerView)
    ContextMenuRecyclerView myFavoritesRecycler;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.favorite_tip_layout)
    LinearLayout favoriteTipLayout;

    /**
     * Page number sent with every presenter request; nothing in this class assigns it again after
     * it starts at 1.
     */
    private int page = 1;
    private MyFavoritesAdapter adapter;
    /**
     * Item last clicked or chosen from the context menu; the remove, change and data callbacks
     * update this item, not the one in their argument.
     */
    private FavoritesModel selectedFavorite;
    /**
     * Rows taken out since the last refresh: reset to 0 in onRefresh, increased by each removal or
     * unfavorite change, and subtracted in onLoadMore.
     */
    private int removedCount = 0;
    private FavoritesPresenter presenter;

    public static MyFavoritesFragment newInstance() {
        return new MyFavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_favorites, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void initPresenter() {
        // The presenter is attached and the adapter built before the first load, so results that
        // reach showFavorites find an adapter to fill.
        presenter = new FavoritesPresenter();
        presenter.attachView(this);
        initRecyclerView();
        presenter.loadFavorites(page);
    }

    private void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor(getContext()));
        myFavoritesRecycler.setHasFixedSize(true);
        myFavoritesRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        myFavoritesRecycler.setLayoutManager(llm);
        adapter = new MyFavoritesAdapter(getContext(), this);
        myFavoritesRecycler.setAdapter(adapter);
        // Lets long presses on rows open the menu built in onCreateContextMenu.
        registerForContextMenu(myFavoritesRecycler);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Without an attached activity no menu items are added, but the superclass is still
        // called.
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_context_favorite, menu);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only menus raised by the recycler carry a row position; any other menu is left
        // unhandled.
        if (!(item.getMenuInfo() instanceof ContextMenuRecyclerView.RecyclerContextMenuInfo)) {
            return false;
        }
        ContextMenuRecyclerView.RecyclerContextMenuInfo menuInfo = (ContextMenuRecyclerView.RecyclerContextMenuInfo) item.getMenuInfo();
        // Stored first so that onFavoriteRemoved can find this row once the removal is reported
        // back.
        selectedFavorite = adapter.getFavorite(menuInfo.position);
        if (selectedFavorite == null) return false;
        if (item.getItemId() == R.id.menu_context_unfavorite) {
            presenter.removeFavorite(selectedFavorite);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // A swipe before initPresenter has nothing to call, so it is ignored.
        if (presenter == null) return;
        // The reloaded list no longer holds earlier removals, so the count starts over.
        removedCount = 0;
        presenter.loadFavorites(page);
        presenter.refreshCount(page);
    }

    @Override
    public void onTaskClick(FavoritesModel favoritesModel) {
        this.selectedFavorite = favoritesModel;
        // Asks for the item's current favorite state before leaving, so onFavoriteChanged can
        // update the row.
        refreshFavoriteState();
        Bundle bundle = new Bundle();
        // The target screen receives only the referenced object's id under data_obj_id.
        bundle.putString("data_obj_id", favoritesModel.getRefId());
        ActivityNavigator.startActivity(this, TaskDetailActivity.class, bundle);
    }

    @Override
    public void onEventClick(FavoritesModel favoritesModel) {
        this.selectedFavorite = favoritesModel;
        refreshFavoriteState();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", favoritesModel.getRefId());
        ActivityNavigator.startActivity(this, EventDetailActivity.class, bundle);
    }

    @Override
    public void onPostClick(FavoritesModel favoritesModel) {
        this.selectedFavorite = favoritesModel;
        refreshFavoriteState();
        Navigator.openPost(getContext(), favoritesModel.getRefId());
    }

    private void refreshFavoriteState() {
        if (selectedFavorite != null) {
            presenter.loadFavoriteState(selectedFavorite.getRefId(), selectedFavorite.getRefType());
        }
    }

    @Override
    public void onWorkClick(FavoritesModel favoritesModel) {
        // Deleted content shows a toast and opens nothing, and the selection is left unchanged.
        if (checkContentDeleted(favoritesModel)) return;
        this.selectedFavorite = favoritesModel;
        refreshFavoriteState();
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", favoritesModel.getRefId());
        ActivityNavigator.startActivity(this, WorkPreviewActivity.class, bundle);
    }

    @Override
    public void onTaskFileClick(FavoritesModel favoritesModel) {
        if (checkContentDeleted(favoritesModel)) return;
        this.selectedFavorite = favoritesModel;
        // Unlike the other handlers, this one passes the whole TaskFile object and asks for
        // preview mode; data of any other type opens nothing.
        Object favoriteModelData = favoritesModel.getData();
        if (!(favoriteModelData instanceof TaskFile)) return;
        TaskFile taskFile = (TaskFile) favoriteModelData;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_obj", taskFile);
        bundle.putString("VIEW_MODE", "PREVIEW");
        ActivityNavigator.startFragmentWithExtras(this, TaskFileContainerActivity.class, bundle);
    }

    @Override
    public void onEntryClick(FavoritesModel favoritesModel) {
        this.selectedFavorite = favoritesModel;
        refreshFavoriteState();
        Bundle bundle = new Bundle();
        // When the favorite has no data, the entry screen starts with an empty bundle.
        if (favoritesModel.getData() != null) {
            bundle.putString("data_obj_id", favoritesModel.getRefId());
        }
        ActivityNavigator.startFragmentWithExtras(this, EntryDetailActivity.class, bundle);
    }

    /**
     * Returns true after a toast only when the status is exactly "deleted"; a null status counts
     * as not deleted because equals is called on the literal.
     */
    private boolean checkContentDeleted(FavoritesModel favoritesModel) {
        if ("deleted".equals(favoritesModel.getStatus())) {
            ToastUtils.show(R.string.favorite_content_deleted);
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // Only request the next page once every loaded item (minus removed ones) is shown
        if (presenter.getLoadedCount(page) - removedCount == adapter.getItemCount() - 1) {
            // Example: with 30 loaded and 2 removed, this runs only when getItemCount() is 29.
            presenter.loadMore(page);
        }
    }

    @Override
    public void onEmptyAction() {
    }

    @Override
    public void onListEmpty() {
        // Only shows the tip; the rows already in the adapter stay.
        favoriteTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemLongClick(int position) {
        if (myFavoritesRecycler != null) {
            // Lets the recycler open the context menu for this row, the same menu a long press
            // opens.
            myFavoritesRecycler.showContextMenuForItem(position);
        }
    }

    @Override
    public void onFavoritesLoaded(ArrayList<FavoritesModel> favoritesModels, boolean isLoadMore) {
        // Stops the refresh spinner for any result; a null or empty result keeps the current rows
        // and only shows the tip.
        refreshLayout.setRefreshing(false);
        if (favoritesModels == null || favoritesModels.size() == 0) {
            favoriteTipLayout.setVisibility(View.VISIBLE);
            return;
        }
        favoriteTipLayout.setVisibility(View.GONE);
        // Replaces the rows rather than appending them, and scrolls back to the top.
        showFavorites(favoritesModels, false);
    }

    @Override
    public void onFavoritesAppended(ArrayList<FavoritesModel> favoritesModels) {
        showFavorites(favoritesModels, true);
    }

    @Override
    public void onFavoriteRemoved() {
        // Passes true, the same value onFavoriteChanged uses for an unfavorited item, and counts
        // the row for onLoadMore.
        adapter.updateFavorite(selectedFavorite, true);
        removedCount++;
    }

    @Override
    public void showErrorToast(int res) {
        ToastUtils.show(res);
    }

    @Override
    public void hideLoadMore() {
        // Removes the footer row.
        adapter.setFooterCount(0);
    }

    @Override
    public void onFavoriteChanged(FavoritesModel model) {
        // Only the model's favorite flag and status are read; every branch writes to
        // selectedFavorite, so a click or menu selection must have set it.
        if (!model.isFavorite()) {
            // 取消收藏
            adapter.updateFavorite(selectedFavorite, true);
            removedCount++;
        } else if ("updated".equals(model.getStatus())) {
            // 内容更新, 同步最新的数据
            selectedFavorite.setStatus("");
            adapter.clearStatus(model);
            // With the status already cleared locally and in the adapter, the presenter is asked
            // to mark the item read and then to sync its data.
            presenter.markFavoriteRead(selectedFavorite.getRefId(), selectedFavorite.getRefType());
            presenter.syncFavorite(selectedFavorite.getRefId(), selectedFavorite.getRefType());
        } else {
            // 状态变化
            selectedFavorite.setStatus(model.getStatus());
            adapter.updateFavorite(selectedFavorite, false);
        }
    }

    @Override
    public void onDataUpdated(Object data) {
        // Stores the new data on the selected item and redraws its row with false, the flag the
        // removal paths pass as true.
        selectedFavorite.setData(data);
        adapter.updateFavorite(selectedFavorite, false);
    }

    private void showFavorites(ArrayList<FavoritesModel> favoritesModels, boolean append) {
        // Null or empty input removes the footer and leaves the list as it is.
        if (favoritesModels == null || favoritesModels.size() == 0) {
            adapter.setFooterCount(0);
            return;
        }
        // A full page of 30 means more may be loadable, so keep the footer
        adapter.setFooterCount(favoritesModels.size() < 30 ? 0 : 1);
        if (append) {
            if (favoritesModels.size() == 0) {
                adapter.setFooterCount(0);
            }
            // Appending does not scroll, so the user keeps their place.
            adapter.addFavorites(favoritesModels);
        } else {
            adapter.setFavorites(favoritesModels);
            myFavoritesRecycler.scrollToPosition(0);
        }
    }
}
