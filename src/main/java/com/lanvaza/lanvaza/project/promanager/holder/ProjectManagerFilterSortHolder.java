/*
 * Shows one project summary as a sort option: its name, plus a check mark only while isArchived is
 * true. Tapping the row sends the position and summary from the last bind to the
 * OnAutoHolderListener, if one is set.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectSummary;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.OnAutoHolderListener;

public class ProjectManagerFilterSortHolder extends AutoHolder<ProjectSummary> {
    TextView titleView;
    ImageView checkView;
    FrameLayout rootView;

    // data
    private ProjectSummary filter;
    private int position;

    public ProjectManagerFilterSortHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);

        titleView = itemView.findViewById(R.id.title_tv);
        checkView = itemView.findViewById(R.id.icon_iv);
        rootView = itemView.findViewById(R.id.root_fl);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySortSelected();
            }
        });
    }

    @Override
    public void bind(int pos, ProjectSummary item) {
        this.position = pos;
        this.filter = item;

        titleView.setText(filter.getName());
        // When unchecked, the mark is GONE rather than INVISIBLE, so it gives up its space in the
        // row.
        checkView.setVisibility(filter.isArchived() ? View.VISIBLE : View.GONE);
    }

    public void notifySortSelected() {
        // The listener is fetched at tap time. A null listener drops the event without an error.
        OnAutoHolderListener listener = getOnAutoHolderListener();
        if (listener != null) {
            listener.onItemSelected(position, filter);
        }
    }
}
