/*
 * Binds a file node into a draggable row. The title goes into descTv, the formatted file size into
 * titleTv, and the icon comes from the file type derived from the title. Taps go to the listener's
 * drag-end callback and long presses to its long-click callback, each with the adapter position
 * and the node.
 */
package app.folder.holder;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvaza.thoughts.folder.adapter.holder.DraggableItemHolder;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;

import app.binding.DocumentHeaderBinding;
import app.nodeactions.NodeActionListener;
import fileicon.FileIconResolver;

public class FileNodeHolder extends DraggableItemHolder {

    private DocumentHeaderBinding binding;
    private Node node;

    public FileNodeHolder(DocumentHeaderBinding binding, final NodeActionListener actionListener) {
        super(binding.getRoot());

        this.binding = binding;
        this.binding.rootLayout.setOnClickListener(view -> FileNodeHolder.this.onClick(actionListener, view));
        this.binding.rootLayout.setOnLongClickListener(view -> FileNodeHolder.this.onLongClick(actionListener, view));
    }

    @SuppressLint("DefaultLocale")
    public static String formatFileSize(long size) {
        if (size < 0) {
            return "shouldn't be less than zero!";
        } else if (size < 1024) {
            return String.format("%.2f%s", (double) size + 0.0005, "B");
        } else if (size < 1048576) {
            return String.format("%.2f%s", (double) size / 1024 + 0.0005, "KB");
        } else if (size < 1073741824) {
            return String.format("%.2f%s", (double) size / 1048576 + 0.0005, "MB");
        } else {
            return String.format("%.2f%s", (double) size / 1073741824 + 0.0005, "GB");
        }
    }

    private void onClick(NodeActionListener actionListener, View view) {
        actionListener.onItemDragEnd(view, this.getAdapterPosition(), node);
    }

    private boolean onLongClick(NodeActionListener actionListener, View view) {
        return actionListener.onItemLongClick(view, this.getAdapterPosition(), node);
    }


    @Override
    @NonNull
    public Node getNode() {
        return this.node;
    }

    public void bindNode(Node node) {
        this.node = node;
        binding.descTv.setText(this.node.title);
        NodeInfo info = this.node.info;
        // A null info shows no size.
        if (info != null) {
            String size = FileNodeHolder.formatFileSize(info.fileSize);
            binding.titleTv.setText(size);
        } else {
            binding.titleTv.setText("");
        }
        // The node's title is the name from which the file type, and so the icon, is resolved.
        int iconId = FileIconResolver.getIconRes(FileIconResolver.getFileType(node.title));
        binding.iconIv.setImageResource(iconId);

    }
}
