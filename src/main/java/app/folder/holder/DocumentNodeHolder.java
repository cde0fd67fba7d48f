/*
 * Binds a document node into a draggable list row that shows a title, a line built from the node's
 * child counts, an optional description and a summary image. If there are no counts and the
 * summary has neither a description nor a picture, the count line shows an "empty content" message
 * instead. The count line's top margin shrinks when the description is missing, closing the gap
 * left by the hidden description. Taps go to the listener's drop callback and long presses to its
 * long-click callback, each with the adapter position and the bound node.
 */
package app.folder.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.folder.adapter.holder.DraggableItemHolder;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.model.SummaryModel;

import app.binding.DocumentItemBinding;
import app.nodeactions.NodeActionListener;
import ih.StringResUtils;
import app.image2.ImageLoaderFactory;

public class DocumentNodeHolder extends DraggableItemHolder {

    private DocumentItemBinding binding;
    private Node node;

    public DocumentNodeHolder(DocumentItemBinding binding, final NodeActionListener actionListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.binding.rootLayout.setOnClickListener(view -> DocumentNodeHolder.this.onClick(actionListener, view));
        this.binding.rootLayout.setOnLongClickListener(view -> DocumentNodeHolder.this.onLongClick(actionListener, view));
    }

    /**
     * Joins up to three parts in a fixed order (files, documents, folders), putting ", " only
     * between parts. A count of zero or less, or a null info, adds nothing. Example: 2 files, 0
     * documents and 3 folders give the file text, then ", ", then the folder text.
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
     * Uses space3 when the description is empty and space12 otherwise. The layout params are
     * rewritten only when the top margin differs, so rebinding a recycled row in the same state
     * requests no new layout. Start and bottom use space_normal and the end uses space_large_1.
     * The cast needs contentTv to have RelativeLayout params.
     */
    private void updateTopMargin(boolean empty) {
        int topMargin = (int) (empty ? this.itemView.getResources().getDimension(R.dimen.space3) : this.itemView.getResources().getDimension(R.dimen.space12));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.contentTv.getLayoutParams();
        if (params.topMargin != topMargin) {
            int clDisplayH = (int) this.itemView.getResources().getDimension(R.dimen.space_normal);
            int marginEnd = (int) itemView.getResources().getDimension(R.dimen.space_large_1);
            params.setMargins(clDisplayH, topMargin, marginEnd, clDisplayH);
            binding.contentTv.setLayoutParams(params);
        }
    }


    @Override
    @NonNull
    public Node getNode() {
        return this.node;
    }

    public void bindNode(Node node) {
        this.node = node;
        binding.titleTv.setText(this.node.title);
        String countText = this.buildCountText();
        SummaryModel summary = this.node.summary;
        // && binds tighter than ||, so the info counts as empty when there is no summary, or when
        // its desc and pic are both empty.
        boolean emptyInfo = summary == null || TextUtils.isEmpty(summary.desc) && TextUtils.isEmpty(summary.pic);
        String contentText = countText;
        if (TextUtils.isEmpty(countText) && emptyInfo) {
            contentText = this.itemView.getResources().getString(R.string.folder_content_empty);
        }
        binding.contentTv.setText(contentText);
        binding.descTv.setText(summary != null ? summary.desc : "");
        binding.descTv.setVisibility(TextUtils.isEmpty(summary != null ? summary.desc : "") ? View.GONE : View.VISIBLE);
        this.updateTopMargin(TextUtils.isEmpty(summary != null ? summary.desc : ""));

        // The loader is called on every bind, with an empty string when there is no summary.
        ImageLoaderFactory.getInstance().loadImage(binding.iconIv, summary != null ? summary.pic : "");

    }
}
