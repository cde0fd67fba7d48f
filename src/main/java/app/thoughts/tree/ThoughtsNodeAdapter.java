/*
 * Shows one level of a folder tree in a RecyclerView. setNodes flattens an optional parent node,
 * the current node and its children into one item list. getItemViewType picks a row layout from
 * each item's position and node type. onCreateViewHolder inflates a data-binding layout for each
 * type and wraps it in a holder that shares the one NodeActionListener, and onBindViewHolder casts
 * the holder back to that class to bind the node. Document children first get their summary copied
 * into content text and download URL, which decides between the text layout and the image layout.
 */
package app.thoughts.tree;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;

import app.binding.FolderItemBinding2;
import app.binding.ItemRowBinding;
import app.binding.ItemDetailBinding;
import app.binding.DocumentItemBinding;
import app.binding.DocumentHeaderBinding;
import app.binding.NameFrameBinding2;

import app.folder.holder.AttachedHolder;
import app.folder.holder.DocumentNodeHolder;
import app.folder.holder.FileNodeHolder;
import app.folder.holder.FolderCountHolder;
import app.folder.holder.FolderNodeHolder;
import app.folder.holder.SummaryHolder;

import app.nodeactions.NodeActionListener;

import java.util.ArrayList;
import java.util.List;

public class ThoughtsNodeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes. onCreateViewHolder and onBindViewHolder must map each code to the same
     * holder class, or the casts made when binding fail.
     */
    private static final int TYPE_FOLDER_PARENT = 1000;
    private static final int TYPE_FOLDER_SUMMARY = 1001;
    private static final int TYPE_FOLDER_CHILD_FOLDER = 1002;
    private static final int TYPE_FOLDER_CHILD_DOCUMENT = 1003;
    private static final int TYPE_FOLDER_CHILD_DOCUMENT_IMAGE = 1004;
    private static final int TYPE_FOLDER_CHILD_FILE = 1005;

    private NodeActionListener listener;
    /**
     * Rows in display order: the parent (when given), then the current node, then its children.
     * setNodes only ever adds Node objects.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Set by setNodes when a parent is passed; getItemViewType reads it to decide whether row 0 is
     * the parent row.
     */
    private Node parentNode;

    public ThoughtsNodeAdapter(NodeActionListener nodeItemListener) {
        this.listener = nodeItemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);

        // Rows that are not Node objects, and nodes whose type is none of folder, document or
        // file, fall back to the plain document layout.
        int type = TYPE_FOLDER_CHILD_DOCUMENT;

        if (object instanceof Node) {
            Node node = (Node) object;
            // With a parent, items [parent, current, a, b] give row 0 the parent layout and row 1,
            // if it is a folder, the summary layout. Without a parent, a current folder at row 0
            // gets the summary layout.
            if ((parentNode != null && position == 0) && "folder".equals(node.type)) {
                type = TYPE_FOLDER_PARENT;
            } else if ((parentNode != null && position == 1) && "folder".equals(node.type)
                    || parentNode == null && position == 0 && "folder".equals(node.type)) {
                type = TYPE_FOLDER_SUMMARY;
            } else if ("folder".equals(node.type)) {
                type = TYPE_FOLDER_CHILD_FOLDER;
            } else if ("document".equals(node.type)) {
                // A document with a non-empty download URL, such as one copied from its summary
                // picture, uses the image layout.
                type = TextUtils.isEmpty(node.downloadUrl) ? TYPE_FOLDER_CHILD_DOCUMENT
                        : TYPE_FOLDER_CHILD_DOCUMENT_IMAGE;
            } else if ("file".equals(node.type)) {
                type = TYPE_FOLDER_CHILD_FILE;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed for this position and selects the same holder class that
        // onCreateViewHolder built for it, which is what makes each cast below hold.
        int type = getItemViewType(position);
        if (TYPE_FOLDER_PARENT == type) {
            ((AttachedHolder) holder).bindNode((Node) items.get(position));
        } else if (TYPE_FOLDER_SUMMARY == type) {
            ((SummaryHolder) holder).bindNode((Node) items.get(position));
        } else if (TYPE_FOLDER_CHILD_FOLDER == type) {
            ((FolderCountHolder) holder).bindNode((Node) items.get(position));
        } else if (TYPE_FOLDER_CHILD_DOCUMENT == type) {
            ((FolderNodeHolder) holder).bindNode((Node) items.get(position));
        } else if (TYPE_FOLDER_CHILD_DOCUMENT_IMAGE == type) {
            ((DocumentNodeHolder) holder).bindNode((Node) items.get(position));
        } else if (TYPE_FOLDER_CHILD_FILE == type) {
            ((FileNodeHolder) holder).bindNode((Node) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_FOLDER_PARENT == viewType) {
            NameFrameBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_parent_folder, parent, false);
            return new AttachedHolder(binding, listener);
        } else if (TYPE_FOLDER_SUMMARY == viewType) {
            FolderItemBinding2 binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_folder, parent, false);
            return new SummaryHolder(binding, listener);
        } else if (TYPE_FOLDER_CHILD_FOLDER == viewType) {
            ItemRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_folder_child, parent, false);
            return new FolderCountHolder(binding, listener);
        } else if (TYPE_FOLDER_CHILD_DOCUMENT == viewType) {
            ItemDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_folder_child_doc_text, parent, false);
            return new FolderNodeHolder(binding, listener);
        } else if (TYPE_FOLDER_CHILD_DOCUMENT_IMAGE == viewType) {
            DocumentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_folder_child_doc_text_image, parent, false);
            return new DocumentNodeHolder(binding, listener);
        } else if (TYPE_FOLDER_CHILD_FILE == viewType) {
            DocumentHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_folder_child_file, parent, false);
            return new FileNodeHolder(binding, listener);
        }
        // Unknown view type, fall back to the child folder layout
        ItemRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_folder_child, parent, false);
        return new FolderCountHolder(binding, listener);
    }

    /**
     * Rebuilds the rows from scratch. A null node returns early and leaves the current rows
     * unchanged.
     */
    public void setNodes(Node parentNode, Node node, List<Node> nodes) {
        if (node == null) return;

        items.clear();
        if (parentNode != null) {
            this.parentNode = parentNode;
            items.add(parentNode);
        }
        items.add(node);
        // A null child list is allowed and leaves only the parent and current rows.
        if (nodes != null) {
            List<Node> summaryNodes = applySummaries(nodes);
            items.addAll(summaryNodes);
        }
        // A full refresh, since both the row count and every row's type may have changed.
        notifyDataSetChanged();
    }

    /**
     * Copies each document child's summary description into contentText and its picture into
     * downloadUrl. The given Node objects are edited in place and the same list is returned.
     * Documents without a summary, and other node types, are left as they are.
     */
    @NonNull
    private List<Node> applySummaries(@NonNull List<Node> nodes) {
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if ("document".equals(node.type)) {
                if (node.summary != null) {
                    node.contentText = node.summary.desc;
                    node.downloadUrl = node.summary.pic;
                }
            }
        }
        return nodes;
    }
}
