package workspacedir;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.other.TreeNode;

import app.binding.ItemWorkspaceDirBinding;
import fileicon.FileIconResolver;

/**
 * Row holder of WorkspaceDirAdapter, on item_workspace_dir's views: a toggle mark for nodes that
 * have children (tapping it expands or collapses them), the icon of the node's type (folder,
 * document, or a file's own type as the folder list shows it), then the node's title, the row
 * indented by its depth in the tree (tapping the title opens the node).
 */
public class ExecutorProvider extends RecyclerView.ViewHolder {

  private static final int INDENT_DP = 16;

  private final TextView toggleView;
  private final ImageView iconView;
  private final TextView titleView;

  public ExecutorProvider(ItemWorkspaceDirBinding binding) {
    super(binding.getRoot());
    toggleView = itemView.findViewById(R.id.toggle);
    iconView = itemView.findViewById(R.id.icon);
    titleView = itemView.findViewById(R.id.title);
  }

  public void bind(TreeNode<Node> item, WorkspaceItemListener callback) {
    Node node = item.getBean();
    float density = itemView.getResources().getDisplayMetrics().density;
    itemView.setPadding(Math.round(depthOf(item) * INDENT_DP * density), 0, 0, 0);
    boolean hasChildren = !item.isLeaf() || (node != null && node.withChild);
    toggleView.setText(hasChildren ? (item.isExpanded() ? "\u25BE" : "\u25B8") : "");
    iconView.setImageResource(iconOf(node));
    titleView.setText(node != null ? node.title : "");
    toggleView.setOnClickListener(hasChildren
        ? v -> callback.onToggle(v, getAdapterPosition())
        : null);
    titleView.setOnClickListener(v -> callback.onOpen(v, getAdapterPosition()));
    titleView.setOnLongClickListener(v -> callback.onLongClick(v, getAdapterPosition()));
  }

  private static int iconOf(Node node) {
    String type = node != null ? node.type : null;
    if ("folder".equals(type)) {
      return R.drawable.icon_file_type_folder;
    }
    if ("document".equals(type)) {
      return R.drawable.icon_file_type_document;
    }
    return FileIconResolver.getIconRes(FileIconResolver.getFileType(node != null ? node.title : ""));
  }

  private static int depthOf(TreeNode<Node> item) {
    int depth = 0;
    for (TreeNode<Node> parent = item.getParent(); parent != null; parent = parent.getParent()) {
      depth++;
    }
    return depth;
  }
}
