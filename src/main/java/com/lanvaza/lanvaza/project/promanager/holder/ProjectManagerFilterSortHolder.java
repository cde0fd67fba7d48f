package com.lanvaza.lanvaza.project.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.project.ProjectSummary;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.OnAutoHolderListener;

/**
 * One sort option. It uses the same view ids as the choice row, and its check mark follows
 * isArchived.
 */
public class ProjectManagerFilterSortHolder extends AutoHolder<ProjectSummary> {
    TextView titleView;
    ImageView checkView;
    FrameLayout rootView;

    // data
    private ProjectSummary filter;
    private int position;

    public ProjectManagerFilterSortHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);

        titleView = itemView.findViewById(2131299022);
        checkView = itemView.findViewById(2131297317);
        rootView = itemView.findViewById(2131298490);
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
        checkView.setVisibility(filter.isArchived() ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is looked up at click time. Nothing happens when none is set.
     */
    public void notifySortSelected() {
        OnAutoHolderListener listener = getOnAutoHolderListener();
        if (listener != null) {
            listener.onItemSelected(position, filter);
        }
    }
}
