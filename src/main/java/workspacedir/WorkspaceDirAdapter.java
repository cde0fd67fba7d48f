/*
 * Shows workspace nodes as rows of a flattened tree. Each update converts Nodes to TreeNodes,
 * rebuilds the whole tree with buildTree, replaces items with the depth-first result and redraws
 * every row. A row position is always an index into items.
 */
package workspacedir;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemWorkspaceDirBinding;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.other.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceDirAdapter extends RecyclerView.Adapter<ExecutorProvider> {
  private WorkspaceItemListener callback;

  /**
   * New nodes are appended to the current rows before the rebuild, so freshly loaded children are
   * linked under parents already in the list.
   */
  public void addData(List<Node> nodes) {
    if(nodes == null){
      return;
    }
    List<TreeNode<Node>> treeNodes = TreeNodeBuilder.toTreeNodes(nodes);
    items.addAll(treeNodes);
    List<TreeNode<Node>> tree = TreeNodeBuilder.buildTree(items);
    items.clear();
    items.addAll(tree);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public List<TreeNode<Node>> getItems() {
    return items;
  }

  private List<TreeNode<Node>> items = new ArrayList<>();

  public WorkspaceDirAdapter(WorkspaceItemListener callback) {
    this.callback = callback;
  }

  @Override
  public void onBindViewHolder(@NonNull ExecutorProvider holder, int position) {
    holder.bind(items.get(position), callback);
  }

  /**
   * Unlike addData, this discards all current rows.
   */
  public void setData(List<Node> nodes) {
    if(nodes == null){
      return;
    }
    List<TreeNode<Node>> treeNodes = TreeNodeBuilder.toTreeNodes(nodes);
    List<TreeNode<Node>> tree = TreeNodeBuilder.buildTree(treeNodes);
    items.clear();
    items.addAll(tree);
    notifyDataSetChanged();
  }

  @NonNull @Override
  public ExecutorProvider onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
    ItemWorkspaceDirBinding nodeBinding =
        DataBindingUtil.inflate(mLayoutInflater, R.layout.item_workspace_dir, parent, false);

    return new ExecutorProvider(nodeBinding);
  }


  /**
   * Relies on buildTree placing a node's descendants directly after it. The countTree total of
   * rows is removed at position+1, one at a time. Example: a node at 3 with 5 descendants loses
   * rows 4 to 8, and the remaining rows are then relinked.
   */
  public void collapseChildren(int position) {
    TreeNode<Node> node = items.get(position);
    int childrenCount = TreeNodeBuilder.countTree(node);
    for (int i = 0; i < childrenCount; i++) {
      items.remove(position + 1);
    }
    List<TreeNode<Node>> tree = TreeNodeBuilder.buildTree(items);
    items.clear();
    items.addAll(tree);
    notifyDataSetChanged();
  }

  /**
   * The first row with the same id is swapped for the new node at the same index; if no row
   * matches, nothing is inserted. The expanded flag is set after buildTree, because only then has
   * the new node been given its children.
   */
  public void replaceNode(Node node) {
    if(node==null){
      return;
    }
    List<TreeNode<Node>> items = new ArrayList<>(this.items);
    TreeNode<Node> treeNode = TreeNodeBuilder.toTreeNode(node);
    int replacePosition = -1;
    for (TreeNode<Node> item:this.items) {
      if (item.getId().equals(treeNode.getId())) {
        replacePosition =  items.indexOf(item);
        break;
      }
    }

    if (replacePosition != -1) {
      this.items.remove(replacePosition);
      this.items.add(replacePosition, treeNode);
    }

    List<TreeNode<Node>> tree = TreeNodeBuilder.buildTree(this.items);
    if(treeNode.getChildren().size()>0 ){
      treeNode.setExpanded(true);
    }else{
      treeNode.setExpanded(false);
    }

    this.items.clear();
    this.items.addAll(tree);

    notifyDataSetChanged();
  }
}
