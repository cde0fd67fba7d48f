/*
 * RecyclerView row holder for a project, exposing a name text and a logo image bound by
 * ButterKnife. A tap anywhere on the row reports the holder's adapter position to the listener
 * given at construction.
 */
package com.lanvaza.lanvaza.relevant;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public final class ReferenceProjectViewHolder extends RecyclerView.ViewHolder {

    private final ReferenceProjectViewHolder.OnProjectClickListener listener;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.logo)
    public ImageView logo;

    public final ReferenceProjectViewHolder.OnProjectClickListener getListener() {
        return this.listener;
    }

    public interface OnProjectClickListener {

        void onItemClick(int position);
    }

    public ReferenceProjectViewHolder(View containerView, ReferenceProjectViewHolder.OnProjectClickListener listener) {
        super(containerView);
        this.listener = listener;

        // Binding happens after super has stored the row view, so the name and logo fields are
        // filled before any adapter code reads them.
        ButterKnife.bind(this, containerView);
        this.itemView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
                // longer bound, and that value is passed to the listener unchanged.
                listener.onItemClick(getAdapterPosition());
            }
        }));
    }

    /**
     * These getters return the same views as the public name and logo fields.
     */
    public final TextView getNameView() {
        return this.name;
    }

    public final ImageView getLogoView() {
        return this.logo;
    }
}
