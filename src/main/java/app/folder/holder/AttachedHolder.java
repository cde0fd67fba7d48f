/*
 * Shows one attached node as a single line of text in a RecyclerView row. The line is a localized
 * label, a full-width colon and then the node's title, with a colour span over the title. A tap on
 * the container reports the row's adapter position and the bound node to the listener's drag-start
 * callback.
 */
package app.folder.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Node;

import app.binding.NameFrameBinding2;
import app.nodeactions.NodeActionListener;

public class AttachedHolder extends RecyclerView.ViewHolder {

    private NameFrameBinding2 binding;
    /**
     * Set by bindNode and read by the click handler, so a click before the first bind passes null.
     */
    private Node node;

    public AttachedHolder(NameFrameBinding2 binding, final NodeActionListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        binding.container.setOnClickListener(view -> AttachedHolder.this.onClick(listener, view));
    }


    private void onClick(NodeActionListener actionListener, View view) {
        // The adapter position is read at click time, so it reflects moves made since binding. It
        // can be NO_POSITION while the adapter is updating.
        actionListener.onItemDragStart(view, this.getAdapterPosition(), node);
    }

    public void bindNode(Node node) {
        this.node = node;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String attachmentStr1 = this.itemView.getResources().getString(R.string.attached);
        String attachmentStr = attachmentStr1 + "\uff1a";
        attachmentStr += this.node.title;
        // Example: a label "Attached" (8 characters) and a title "Notes" give "Attached：Notes", so
        // the span runs from index 9 to 14. EXCLUSIVE_INCLUSIVE also colours any text appended at
        // the end later.
        spannableStringBuilder.append(attachmentStr);
        // Colour only the title part, after the label and full-width colon
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF383838")), attachmentStr1.length() + 1, attachmentStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.nameText.setText(spannableStringBuilder);
    }
}
