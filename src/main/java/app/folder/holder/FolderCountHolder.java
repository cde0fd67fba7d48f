/*
 * Binds a folder node into a draggable row, with the title in subtitleTv and a child-count summary
 * in titleTv. The count text joins the file, document and folder counts in that order with an
 * ideographic comma. When nothing is counted it falls back to a "folder empty" string. Taps go to
 * the listener's item-click callback and long presses to its long-click callback, each with the
 * adapter position and the bound node.
 */
package app.folder.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.folder.adapter.holder.DraggableItemHolder;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;

import app.binding.ItemRowBinding;
import app.nodeactions.NodeActionListener;
import ih.StringResUtils;

public class FolderCountHolder extends DraggableItemHolder {

    private ItemRowBinding binding;
    private Node node;

    public FolderCountHolder(ItemRowBinding binding, final NodeActionListener actionListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.binding.contentLayout.setOnClickListener(view -> FolderCountHolder.this.onClick(actionListener, view));
        this.binding.contentLayout.setOnLongClickListener(view -> FolderCountHolder.this.onLongClick(actionListener, view));
    }


    private void onClick(NodeActionListener actionListener, View view) {
        actionListener.onItemClick(view, this.getAdapterPosition(), this.node);
    }

    private boolean onLongClick(NodeActionListener actionListener, View view) {
        return actionListener.onItemLongClick(view, this.getAdapterPosition(), this.node);
    }

    /**
     * Reads this.node, so bindNode must set the node before calling this. Each count is added only
     * when it is above zero, and the separator only when some text already exists. Example: 0
     * files, 4 documents and 1 folder give the document text, the separator, then the folder text.
     * A null info, or all counts at zero, leaves the string empty and triggers the fallback.
     */
    private void updateCountText() {
        String countStr = "";
        if (this.node.info != null) {
            NodeInfo info = this.node.info;
            if (info.subFileCount > 0) {
                String fileCountStr = StringResUtils.getFormattedString(R.string.folder_file_count, info.subFileCount);
                countStr += TextUtils.isEmpty(countStr) ? "" : "\u3001";
                countStr += fileCountStr;
            }
            if (info.subDocumentCount > 0) {
                String docCountStr = StringResUtils.getFormattedString(R.string.folder_document_count, info.subDocumentCount);
                countStr += TextUtils.isEmpty(countStr) ? "" : "\u3001";
                countStr += docCountStr;
            }
            if (info.subFolderCount > 0) {
                String folderCountStr = StringResUtils.getFormattedString(R.string.folder_child_count, info.subFolderCount);
                countStr += TextUtils.isEmpty(countStr) ? "" : "\u3001";
                countStr += folderCountStr;
            }
        }
        String text = countStr;
        if (TextUtils.isEmpty(text)) {
            text = this.itemView.getResources().getString(R.string.folder_empty);
        }

        binding.titleTv.setText(text);
    }


    @Override
    @NonNull
    public Node getNode() {
        return this.node;
    }

    public void bindNode(Node node) {
        this.node = node;
        binding.subtitleTv.setText(this.node.title);
        this.updateCountText();
    }
}
