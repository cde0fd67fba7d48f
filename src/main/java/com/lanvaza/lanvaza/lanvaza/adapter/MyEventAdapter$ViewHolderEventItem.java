/*
 * Holds the views of one event row and forwards taps and long presses on the whole row to a
 * PositionClickListener, passing the row's adapter position.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

class MyEventAdapter$ViewHolderEventItem extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
    @InjectView(R.id.my_event_start_time)
    TextView startTime;
    @InjectView(R.id.my_event_end_time)
    TextView endTime;
    @InjectView(R.id.my_event_title)
    TextView title;
    @InjectView(R.id.my_event_location)
    TextView location;
    @InjectView(R.id.divide_line)
    View divideLine;
    PositionClickListener listener;

    public MyEventAdapter$ViewHolderEventItem(View header, PositionClickListener listener) {
        super(header);
        this.listener = listener;
        ButterKnife.inject(this, header);
        header.setOnClickListener(this);
        header.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null)
            this.listener.onItemClick(getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.listener != null)
            this.listener.onItemLongClick(getAdapterPosition());
        // Returning true consumes the long press, so no plain click follows it.
        return true;
    }
}
