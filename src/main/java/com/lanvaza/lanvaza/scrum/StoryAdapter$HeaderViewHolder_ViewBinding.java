/*
 * Connects a StoryAdapter.HeaderViewHolder to its row views. The constructor finds the icon, group
 * name, arrow and zero-count views in the inflated header layout and stores them in the holder,
 * and unbind clears them again.
 */
package com.lanvaza.lanvaza.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class StoryAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private StoryAdapter.HeaderViewHolder target;

    public StoryAdapter$HeaderViewHolder_ViewBinding(StoryAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // If an id is absent from the layout, or its view has another type, the lookup fails with
        // an error that names the field.
        target.storyIcon = Utils.findRequiredViewAsType(source, R.id.ic_sprint, "field 'storyIcon'", ImageView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.arrow = Utils.findRequiredView(source, R.id.ic_arrow, "field 'arrow'");
        target.zero = Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'zero'", TextView.class);
    }

    @Override
    public void unbind() {
        StoryAdapter.HeaderViewHolder target = this.target;
        // Clearing target before the field resets makes a second unbind throw instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storyIcon = null;
        target.groupName = null;
        target.arrow = null;
        target.zero = null;
    }
}
