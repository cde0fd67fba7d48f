/*
 * Holds the date label of one day header in the event list; the label is injected from the header
 * layout on construction.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

class MyEventAdapter$ViewHolderEventHeader extends RecyclerView.ViewHolder {
    @InjectView(R.id.my_event_time)
    TextView eventTime;

    public MyEventAdapter$ViewHolderEventHeader(View header) {
        super(header);
        ButterKnife.inject(this, header);
    }
}
