/*
 * Holds the title view of the floating sticky section header; ButterKnife binds the TextView when
 * the holder is built, and the adapter sets its text per section.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

class ViewHolderHeader extends RecyclerView.ViewHolder {
    @InjectView(R.id.item_involve_follower_header)
    TextView title;

    public ViewHolderHeader(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
