package workspacedir;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.other.TreeNode;

import app.binding.ItemWorkspaceDirBinding;

/**
 * Row holder of WorkspaceDirAdapter. item_workspace_dir is a bare LinearLayout, so the row is
 * filled here: a toggle mark for nodes that have children (tapping it expands or collapses them),
 * then the node's title, indented by its depth in the tree (tapping it opens the node).
 */
public class ExecutorProvider extends RecyclerView.ViewHolder {

  private static final int INDENT_DP = 16;

  private final LinearLayout row;
  private final TextView toggleView;
  private final TextView titleView;

  public ExecutorProvider(ItemWorkspaceDirBinding binding) {
    super(binding.getRoot());
    Context context = binding.getRoot().getContext();
    row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    toggleView = new TextView(context);
    titleView = new TextView(context);
    row.addView(toggleView);
    row.addView(titleView);
    ((ViewGroup) binding.getRoot()).addView(row);
  }

  public void bind(TreeNode<Node> item, WorkspaceItemListener callback) {
    Node node = item.getBean();
    float density = itemView.getResources().getDisplayMetrics().density;
    row.setPadding(Math.round(depthOf(item) * INDENT_DP * density), 0, 0, 0);
    boolean hasChildren = !item.isLeaf() || (node != null && node.withChild);
    toggleView.setText(hasChildren ? (item.isExpanded() ? "\u25BE " : "\u25B8 ") : "  ");
    titleView.setText(node != null ? node.title : "");
    toggleView.setOnClickListener(hasChildren
        ? v -> callback.onToggle(v, getAdapterPosition())
        : null);
    titleView.setOnClickListener(v -> callback.onOpen(v, getAdapterPosition()));
    titleView.setOnLongClickListener(v -> callback.onLongClick(v, getAdapterPosition()));
  }

  private static int depthOf(TreeNode<Node> item) {
    int depth = 0;
    for (TreeNode<Node> parent = item.getParent(); parent != null; parent = parent.getParent()) {
      depth++;
    }
    return depth;
  }
}
