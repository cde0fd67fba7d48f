/*
 * Data-binding adapters that pass node data from layout attributes to the WorkspaceDirAdapter
 * inside a RecyclerView's HeaderFooterAdapter. A full list replaces the rows, an added list is
 * merged into the existing tree, and a single node replaces its matching row.
 */
package workspacedir;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.model.Node;

import java.util.ArrayList;
import java.util.List;

import recycler.HeaderFooterAdapter;

public class WorkspaceBindingAdapters {

  /**
   * Null lists are ignored, and a RecyclerView whose adapter is not a HeaderFooterAdapter is left
   * unchanged. The inner adapter is cast to WorkspaceDirAdapter and receives a copy of the list,
   * which is a snapshot of the bound list.
   */
  @BindingAdapter("workspaceNodes")
  public static void bindWorkspaceNodes(RecyclerView view, List<Node> items) {
    if (items == null) {
      return;
    }
    RecyclerView.Adapter adapter = view.getAdapter();
    if (adapter instanceof HeaderFooterAdapter) {
      HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
      WorkspaceDirAdapter baseAdapter = (WorkspaceDirAdapter ) headerFooterAdapter.getInnerAdapter();
      baseAdapter.setData(new ArrayList<>(items));
    }
  }

  /**
   * There is no null check here, because WorkspaceDirAdapter.replaceNode ignores a null node
   * itself.
   */
  @BindingAdapter("replaceNode")
  public static void bindReplaceNode(RecyclerView view, Node node) {
    RecyclerView.Adapter adapter = view.getAdapter();
    if (adapter instanceof HeaderFooterAdapter) {
      HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
      WorkspaceDirAdapter baseAdapter = (WorkspaceDirAdapter) headerFooterAdapter.getInnerAdapter();
      baseAdapter.replaceNode(node);
    }
  }

  @BindingAdapter("addedWorkspaceNodes")
  public static void bindAddedNodes(RecyclerView view, List<Node> items) {
    if (items == null) {
      return;
    }
    RecyclerView.Adapter adapter = view.getAdapter();
    if (adapter instanceof HeaderFooterAdapter) {
      HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
      WorkspaceDirAdapter baseAdapter = (WorkspaceDirAdapter ) headerFooterAdapter.getInnerAdapter();
      baseAdapter.addData(new ArrayList<>(items));
    }
  }
}
