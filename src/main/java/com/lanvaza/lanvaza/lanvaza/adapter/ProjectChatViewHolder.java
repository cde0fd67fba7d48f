/*
 * Holds the logo, name and close views of one project row; a click anywhere on the row, not only
 * on the close label, reports the row's adapter position through onProjectClose.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.lanvaza.R;

class ProjectChatViewHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.logo)
    RoundedImageView logo;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.tv_chat_close)
    TextView close;

    public ProjectChatViewHolder(View itemView, final NewChatListener listener) {
        super(itemView);
        ButterKnife.inject(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made while the holder has no adapter position (-1) are ignored, so the
                // listener only gets indexes into the adapter's current project list.
                int pos = getAdapterPosition();
                if (pos >= 0)
                    listener.onProjectClose(pos);
            }
        });
    }
}
