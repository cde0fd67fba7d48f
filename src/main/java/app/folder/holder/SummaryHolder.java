/*
 * Binds a folder node into a plain RecyclerView row: the title with the same text set as its
 * tooltip, a child-count line, and an optional description that is hidden when empty.
 */
package app.folder.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;

import app.binding.FolderItemBinding2;
import app.nodeactions.NodeActionListener;
import ih.StringResUtils;

public class SummaryHolder extends RecyclerView.ViewHolder {

    private FolderItemBinding2 binding;
    private Node node;

    public SummaryHolder(FolderItemBinding2 binding, final NodeActionListener actionListener) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Returns nothing and writes its result straight to folderNodesTv. The counts are joined in
     * file, document, folder order with an ideographic comma, skipping zero counts. An empty
     * result is replaced by the folder_empty string. It reads this.node, so bindNode assigns the
     * node before calling it.
     */
    private void buildCountText() {
        String countStr = "";
        if (node.info != null) {
            NodeInfo info = node.info;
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

        String emptyFloat = this.itemView.getResources().getString(R.string.folder_empty);

        if (TextUtils.isEmpty(countStr)) {
            countStr = emptyFloat;
        }
        binding.folderNodesTv.setText(countStr);
    }


    public void bindNode(Node node) {
        this.node = node;
        binding.titleTv.setText(this.node.title);
        TooltipCompat.setTooltipText(binding.titleTv, this.node.title);
        this.buildCountText();
        // The description is shown only when a summary exists and its desc is non-empty. Otherwise
        // the text is cleared and the view set to GONE, so a recycled row keeps no old text.
        boolean empty = node.summary == null || TextUtils.isEmpty(node.summary.desc);
        binding.folderContentTv.setText(empty ? "" : node.summary.desc);
        binding.folderContentTv.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
