/*
 * Shows the header row above a sub-team list with an arrow and a count, and reports taps to the
 * OnToggleListener given to the constructor. The adapter passes the current state to bind: true
 * shows the up arrow and false the down arrow. The listener is told only that a tap happened, so
 * the adapter must track the state and rebind.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class SubTeamTitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;

    private OnToggleListener listener;

    public SubTeamTitleHolder(View itemView, OnToggleListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    private void onRootClick(View view) {
        listener.onToggle();
    }

    public void bind(int count, boolean isToggle) {
        // The click listener is set again on every bind, and the tapped view is ignored.
        rootRl.setOnClickListener(view -> onRootClick(view));
        if (isToggle) {
            iconIv.setImageResource(R.drawable.ic_arrow_up);
        } else {
            iconIv.setImageResource(R.drawable.ic_arrow_down);
        }
        // The count is shown as a bare number with no label.
        countTv.setText(String.valueOf(count));
    }

    public interface OnToggleListener {
        void onToggle();
    }
}
