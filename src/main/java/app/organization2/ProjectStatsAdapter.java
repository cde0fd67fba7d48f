/*
 * RecyclerView adapter for project statistics rows. Its item list mixes types: an Integer header
 * at index 0, ProjectStatistics rows, and a trailing "loadMore" String footer, which
 * getItemViewType maps to view types 3, 1 and 2. replaceItems rebuilds the whole list, while
 * appendItems drops the footer and adds rows after the existing ones. Both re-add the footer when
 * needed. Row taps go back through checkAccess to the presenter.
 */
package app.organization2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.ProjectStatistics;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectStatsAdapter extends RecyclerView.Adapter {

  private List<Object> items = new ArrayList<>();
  /**
   * Sort key of the last load, passed to each row's bind to choose which metric it shows.
   */
  private String filterType;
  protected OrganizationProjectsPresenter presenter;

  public ProjectStatsAdapter(OrganizationProjectsPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  // String items are the load-more footer, Integer items the header, the rest are projects
  @Override
  public int getItemViewType(int position) {
    Object item = items.get(position);
    if (item instanceof String) {
      return 2;
    } else if (item instanceof Integer) {
      return 3;
    }
    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Header and footer rows have no data to bind.
    if (getItemViewType(position) == 1) {
      ((ProjectStatsViewHolder) holder).bind(((ProjectStatistics) items.get(position)), filterType);
    }
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 3) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_project_stats_title, parent, false);
      return new RecyclerView.ViewHolder(view) {
      };
    } else if (viewType == 2) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false);
      return new RecyclerView.ViewHolder(view) {
      };
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_stats, parent, false);
    // The adapter is handed to the holder so that row clicks can call checkAccess.
    return new ProjectStatsViewHolder(view, this);
  }

  public void checkAccess(String projectId) {
    presenter.checkAccess(projectId);
  }

  public void replaceItems(List<ProjectStatistics> result, String orderBy, boolean hasMore) {
    if (result == null) {
      return;
    }
    filterType = orderBy;
    items.clear();
    // placeholder for the header row
    items.add(666);
    items.addAll(result);
    // The footer is added when a full page of 30 arrived or the response reported more. For
    // example, 12 rows with hasMore false add no footer.
    if (result.size() >= 30 || hasMore) {
      items.add("loadMore");
    }
    notifyDataSetChanged();
  }

  public void appendItems(List<ProjectStatistics> result, String orderBy, boolean hasMore) {
    if (result == null) {
      return;
    }
    filterType = orderBy;
    // Removes the "loadMore" footer by equality so new rows follow the existing ones. If there is
    // no footer, the list stays as it is.
    items.remove("loadMore");
    items.addAll(result);
    if (result.size() >= 30 || hasMore) {
      items.add("loadMore");
    }
    notifyDataSetChanged();
  }
}
