/*
 * Holds the avatar and name views of one member row and passes each click on the row to the
 * listener as that row's adapter position.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

class DMSChatViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.name)
    TextView name;

    public DMSChatViewHolder(View itemView, final NewChatListener listener) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is -1 (NO_POSITION) when the holder has no current place in the
                // adapter, for example right after a data change, so such clicks are dropped
                // instead of reported.
                int pos = getAdapterPosition();
                if (pos >= 0)
                    listener.onMemberClick(pos);
            }
        });
    }
}
