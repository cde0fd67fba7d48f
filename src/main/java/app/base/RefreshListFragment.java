/*
 * List fragment with pull-to-refresh and scroll-triggered paging over a PagedListViewModel.
 * initViews finds the swipe layout and recycler view by fixed ids. A swipe calls load(true) unless
 * a load-more is running, and scroll stops that RecyclerViewUtils flags call loadMore. Loading
 * changes no longer show the progress dialog; they only stop the swipe spinner once loading ends.
 * initData runs after the view exists, and the model is cleared when the view is destroyed.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvaza.thoughts.R;

import util.RecyclerViewUtils;

public abstract class RefreshListFragment<VB extends ViewDataBinding>
    extends DataBindingFragment<VB> implements SwipeRefreshLayout.OnRefreshListener {
  protected SwipeRefreshLayout refreshLayout;
  protected RecyclerView recyclerView;
  protected PagedListViewModel listViewModel;
  protected boolean isLoadingMore;

  /**
   * Stores the model and also binds it for loading changes; until this is called, onRefresh and
   * onLoadingChanged do nothing.
   */
  public void setListViewModel(PagedListViewModel viewModel) {
    this.listViewModel = viewModel;
    bindViewModel(viewModel);
  }

  abstract public void loadMore();

  protected void initData() {
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initData();
  }

  @Override
  protected void initViews() {
    refreshLayout = findView(binding.getRoot(), R.id.swipe_refresh);
    recyclerView = findView(binding.getRoot(), R.id.recycler_view);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeColors(
        ContextCompat.getColor(getContext(), R.color.colorAccent));
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (RecyclerViewUtils.shouldLoadMore(recyclerView, newState)) {
          loadMore();
        }
      }
    });
  }

  @Override
  public void onRefresh() {
    if (listViewModel == null) {
      return;
    }
    // A swipe during load-more is cancelled by just hiding the spinner.
    if (isLoadingMore) {
      listViewModel.refreshing.set(false);
    } else {
      listViewModel.load(true);
    }
  }

  @Override
  protected void onLoadingChanged(boolean isLoading) {
    // Checks the model's flag rather than the argument, so the spinner stops only when the model
    // reports loading as false.
    if (listViewModel != null && !listViewModel.loading.get()) {
      listViewModel.refreshing.set(false);
    }
  }

  @Override
  public void onDestroyView() {
    if (listViewModel != null) {
      listViewModel.clear();
    }
    super.onDestroyView();
  }
}
