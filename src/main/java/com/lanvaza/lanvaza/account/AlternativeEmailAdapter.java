/*
 * Shows a list of alternative emails in a RecyclerView, one row per entry with its address and,
 * for state 0, an unverified label. onCreateViewHolder inflates a row and gives its holder a small
 * listener that forwards long presses to the adapter's listener field. onBindViewHolder then fills
 * the row from the list by position. context must be non-null before the first row is created, and
 * emails before any row is bound.
 */
package com.lanvaza.lanvaza.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.AlternativeEmail;
import com.lanvaza.lanvaza.R;

import java.util.List;

public class AlternativeEmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AlternativeEmail> emails = null;
    private OnItemLongClickListener listener;

    public interface OnItemLongClickListener {
        void onItemLongClick(int i);
    }

    /**
     * Row holder that binds its views in the constructor and registers itself as the long-press
     * handler of the whole row view.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        @BindView(R.id.email_tv)
        TextView email_tv;
        private OnItemLongClickListener listener;
        @BindView(R.id.state)
        TextView state;

        @Override
        public boolean onLongClick(View view) {
            OnItemLongClickListener onItemLongClickListener = this.listener;
            if (onItemLongClickListener == null) {
                return false;
            }
            onItemLongClickListener.onItemLongClick(getAdapterPosition());
            return false;
        }

        public ViewHolderItem(View view, OnItemLongClickListener onItemLongClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = onItemLongClickListener;
            view.setOnLongClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_alternative_email, viewGroup, false);
        // Forwards to the adapter's listener as it is at press time; a press with no listener set
        // is ignored.
        return new ViewHolderItem(itemView, new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                if (AlternativeEmailAdapter.this.listener != null) {
                    AlternativeEmailAdapter.this.listener.onItemLongClick(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;
        viewHolderItem.email_tv.setText(this.emails.get(i).getEmail());
        // State 0 shows the unverified label. Any other state sets empty text, which also resets a
        // recycled row that showed the label before.
        if (this.emails.get(i).getState() == 0) {
            viewHolderItem.state.setText(R.string.unverified);
        } else {
            viewHolderItem.state.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows, so the list can stay null until
        // data arrives.
        return this.emails != null && this.emails.size() > 0 ? this.emails.size() : 0;
    }
}
