/*
 * Shows one tag choice in a popup list: the tag's name, and a check mark while the item is
 * selected. A tap reports the position and tag item stored by bind to the OnAutoHolderListener,
 * when one is set.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectTagItem;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;
import zhan.auto_adapter.OnAutoHolderListener;

public class ProjectManagerPopHolder extends AutoHolder<ProjectTagItem> {
    TextView titleView;
    ImageView checkView;
    FrameLayout rootView;

    // data
    private ProjectTagItem tagItem;
    private int position;

    public ProjectManagerPopHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);

        titleView = itemView.findViewById(R.id.title_tv);
        checkView = itemView.findViewById(R.id.icon_iv);
        rootView = itemView.findViewById(R.id.root_fl);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySelected();
            }
        });
    }

    @Override
    public void bind(int pos, ProjectTagItem item) {
        this.position = pos;
        this.tagItem = item;

        // The item must carry a tag, because its name is read without a null check.
        titleView.setText(tagItem.getTag().getName());
        // GONE frees the mark's space on unselected rows instead of leaving a blank gap.
        checkView.setVisibility(tagItem.isSelected() ? View.VISIBLE : View.GONE);
    }

    public void notifySelected() {
        OnAutoHolderListener listener = getOnAutoHolderListener();
        if (listener != null) {
            listener.onItemSelected(position, tagItem);
        }
    }

}
