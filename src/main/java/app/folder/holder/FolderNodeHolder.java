/*
 * Binds a folder node into a draggable detail row. The title goes into extraView, the description
 * into titleView, and the count summary or an "empty content" message into descView. When there is
 * no description, titleView is hidden and descView's top margin is reduced. Taps go to the
 * listener's drop callback and long presses to its long-click callback, each with the adapter
 * position and the bound node.
 */
package app.folder.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.folder.adapter.holder.DraggableItemHolder;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.model.SummaryModel;

import app.binding.ItemDetailBinding;
import app.nodeactions.NodeActionListener;
import ih.StringResUtils;

public class FolderNodeHolder extends DraggableItemHolder {

    private ItemDetailBinding binding;
    private Node node;

    public FolderNodeHolder(ItemDetailBinding binding, final NodeActionListener actionListener) {
        super(binding.getRoot());
        this.binding = binding;

        this.binding.contentView.setOnClickListener(view -> FolderNodeHolder.this.onClick(actionListener, view));
        this.binding.contentView.setOnLongClickListener(view -> FolderNodeHolder.this.onLongClick(actionListener, view));
    }

    /**
     * Concatenates the file, document and folder count strings in that fixed order, separated by
     * ", " and skipping any count that is not positive. A null info returns the empty string,
     * which bindNode treats as having no counts.
     */
    private String buildCountText() {
        String countStr = "";
        if (node.info != null) {
            NodeInfo info = node.info;
            if (info.subFileCount > 0) {
                String fileCountStr = StringResUtils.getFormattedString(R.string.folder_file_count, info.subFileCount);
                countStr += TextUtils.isEmpty(countStr) ? "" : ", ";
                countStr += fileCountStr;
            }

            if (info.subDocumentCount > 0) {
                String docCountStr = StringResUtils.getFormattedString(R.string.folder_document_count, info.subDocumentCount);
                countStr += TextUtils.isEmpty(countStr) ? "" : ", ";
                countStr += docCountStr;
            }

            if (info.subFolderCount > 0) {
                String folderCountStr = StringResUtils.getFormattedString(R.string.folder_child_count, info.subFolderCount);
                countStr += TextUtils.isEmpty(countStr) ? "" : ", ";
                countStr += folderCountStr;
            }
        }
        return countStr;
    }


    private void onClick(NodeActionListener actionListener, View view) {
        actionListener.onItemDrop(view, this.getAdapterPosition(), node);
    }

    private boolean onLongClick(NodeActionListener actionListener, View view) {
        return actionListener.onItemLongClick(view, this.getAdapterPosition(), this.node);
    }

    /**
     * Uses space3 for an empty description and space12 otherwise. The params are rewritten only
     * when the top margin changes; start and bottom stay at space_normal and the end at
     * space_large_1. descView must have RelativeLayout params, or the cast throws
     * ClassCastException.
     */
    private void updateTopMargin(boolean empty) {
        int topMargin = (int) (empty ? this.itemView.getResources().getDimension(R.dimen.space3) : this.itemView.getResources().getDimension(R.dimen.space12));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.descView.getLayoutParams();
        if (params.topMargin != topMargin) {
            int margin = (int) itemView.getResources().getDimension(R.dimen.space_normal);
            int marginEnd = (int) itemView.getResources().getDimension(R.dimen.space_large_1);
            params.setMargins(margin, topMargin, marginEnd, margin);
            binding.descView.setLayoutParams(params);
        }
    }


    @Override
    public Node getNode() {
        return this.node;
    }

    public void bindNode(Node node) {
        this.node = node;
        binding.extraView.setText(this.node.title);

        String countText = this.buildCountText();
        SummaryModel summary = this.node.summary;
        // Unlike in DocumentNodeHolder, a summary picture is ignored here; only desc decides
        // whether the content counts as empty.
        boolean descEmpty = summary == null || TextUtils.isEmpty(summary.desc);

        // Only fall back to the "empty" hint when there are neither counts nor a description
        boolean showEmptyHint = TextUtils.isEmpty(countText) && descEmpty;
        binding.descView.setText(showEmptyHint ? this.itemView.getResources().getString(R.string.folder_content_empty) : countText);
        binding.titleView.setText(summary != null ? summary.desc : "");
        binding.titleView.setVisibility(TextUtils.isEmpty(summary != null ? summary.desc : "") ? View.GONE : View.VISIBLE);
        // The same empty-description test drives both the visibility above and this margin, so
        // hiding titleView and shrinking the margin always happen together.
        this.updateTopMargin(TextUtils.isEmpty(summary != null ? summary.desc : ""));

    }
}
