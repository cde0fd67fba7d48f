/*
 * Shows one sub-team row with its name and an optional member count, and sends taps to the
 * OnTeamClickListener passed to bind. The team is wrapped in a SubTeamItem for display, while the
 * click handler passes on the raw Team saved by the last bind.
 */
package com.lanvaza.lanvaza.member.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.teamdisplay.SubTeamItem;

public class SubTeamHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;

    private Team team;

    public SubTeamHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The click listener is set again on every bind, so a recycled row always calls the listener
     * from its latest bind.
     */
    public void bind(Team team, final OnTeamClickListener listener) {
        this.team = team;
        bindInfo(new SubTeamItem(this.team));
        rootRl.setOnClickListener(view -> dispatchClick(listener, view));
    }

    /**
     * Reads the team field at click time, which is the team from the most recent bind, and passes
     * on the tapped view's context.
     */
    private void dispatchClick(OnTeamClickListener listener, View view) {
        listener.onTeamClick(view.getContext(), team);
    }

    private void bindInfo(SubTeamItem item) {
        nameTv.setText(item.getName());
        // A null member count hides the count line; otherwise it shows the localized label, a
        // space and the number, for example the label then " 5".
        if (item.getMemberCount() != null) {
            countTv.setVisibility(View.VISIBLE);
            String mStr = itemView.getResources().getString(R.string.member);
            countTv.setText(mStr + " " + item.getMemberCount());
        } else {
            countTv.setVisibility(View.GONE);
        }
    }

    public interface OnTeamClickListener {
        void onTeamClick(Context context, Team team);
    }
}
