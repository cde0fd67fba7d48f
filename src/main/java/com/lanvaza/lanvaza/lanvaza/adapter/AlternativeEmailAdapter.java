/*
 * Shows a list of alternative email addresses in a RecyclerView, one row per entry with the
 * address and, when its state is 0, an unverified label. Each row holder reports long presses with
 * its adapter position through a callback created in onCreateViewHolder. That callback forwards to
 * the adapter's listener field only if one is set.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.AlternativeEmail;
import com.lanvaza.lanvaza.R;

import java.util.List;

public class AlternativeEmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemLongClickListener {
        void onItemLongClick(int pos);
    }

    private Context context;
    /**
     * Backing list; when it is null, getItemCount reports zero rows, so nothing is bound.
     */
    private List<AlternativeEmail> emails;
    private ItemLongClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alternative_email, parent, false);
        // The callback reads the listener field at press time, so a listener set after the holders
        // exist still receives events.
        return new ViewHolderItem(view, new ItemLongClickListener() {
            @Override
            public void onItemLongClick(int pos) {
                if (listener != null) {
                    listener.onItemLongClick(pos);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderItem) holder).email_tv.setText(emails.get(position).getEmail());
        // State 0 shows the unverified string and any other value clears the text; the clearing
        // matters because a recycled row would otherwise keep the previous entry's label.
        if (emails.get(position).getState() == 0) {
            ((ViewHolderItem) holder).state.setText(R.string.unverified);
        } else {
            ((ViewHolderItem) holder).state.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return emails != null && emails.size() > 0 ? emails.size() : 0;
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        @BindView(R.id.email_tv)
        TextView email_tv;
        @BindView(R.id.state)
        TextView state;
        private ItemLongClickListener listener;

        public ViewHolderItem(View itemView, ItemLongClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
            }
            // Returning false marks the long press as not consumed.
            return false;
        }
    }
}
