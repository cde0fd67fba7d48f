/*
 * Holds the views of one member statistics row and reports taps on the whole row to an
 * ItemClickListener, passing the row's adapter position.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.LineChartBar;

public class MemberStatisticsAdapter$ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
    @InjectView(R.id.avatar)
    ImageView avatar;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.new_member_label_tv)
    TextView newFlagTv;
    @InjectView(R.id.member_lineBar)
    LineChartBar memberLineBar;
    @InjectView(R.id.empty_undone_task_label_tv)
    TextView emptyUndoneTv;
    @InjectView(R.id.count_type_tv)
    TextView countTypeTv;
    @InjectView(R.id.count_value_tv)
    TextView countValueTv;
    @InjectView(R.id.divide_line)
    View divideLine;
    private ItemClickListener listener;

    public MemberStatisticsAdapter$ViewHolderItem(View view, ItemClickListener listener) {
        super(view);
        // Views must be injected before any bind reads these fields; the injector fills each one
        // from this row's layout.
        ButterKnife.inject(this, view);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            // The position counts the tip header as 0, so member i sits at position i + 1; while
            // the row is being removed it can be RecyclerView.NO_POSITION.
            this.listener.onItemClick(getAdapterPosition());
        }
    }
}
