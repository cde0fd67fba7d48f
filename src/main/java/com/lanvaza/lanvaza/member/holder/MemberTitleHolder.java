/*
 * Shows a section title row whose text and top divider line the adapter sets directly.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MemberTitleHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.title_tv)
    TextView titleTv;

    public MemberTitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTopLineVisible(boolean visible) {
        // GONE also removes the line's space from the layout, not just its drawing.
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
