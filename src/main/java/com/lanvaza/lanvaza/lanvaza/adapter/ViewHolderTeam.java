/*
 * Holds the views of one team row: icon, name, member count, ancestor path, check mark and
 * divider. ButterKnife binds them in the constructor. A tap on the row reports this holder and its
 * adapter position, read at click time, through TeamClickListener, so the adapter can toggle the
 * team and update its check mark.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.TeamIconView;

class ViewHolderTeam extends RecyclerView.ViewHolder implements View.OnClickListener {
    @InjectView(R.id.teamLogo)
    TeamIconView teamLogo;
    @InjectView(R.id.teamNameTv)
    TextView teamName;
    @InjectView(R.id.teamMemberCountTv)
    TextView memberCount;
    @InjectView(R.id.teamBelongTv)
    TextView teamBelongTv;
    @InjectView(R.id.is_checked)
    ImageView isChecked;
    @InjectView(R.id.line)
    View line;

    private TeamClickListener listener;

    public ViewHolderTeam(View itemView, TeamClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.inject(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onTeamClick(this, getAdapterPosition());
        }
    }
}
