/*
 * Attaches a tag row's color swatch, selected mark and name to its holder by view id, and drops
 * all three plus the holder reference in unbind. The color and selected views must be ImageViews,
 * and the name a TextView.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskFilterAdapter$TagViewHolder_ViewBinding<T extends TaskFilterAdapter.TagViewHolder> implements Unbinder {
    protected T target;

    public TaskFilterAdapter$TagViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tagColor = Utils.findRequiredViewAsType(source, R.id.tag_color, "field 'tagColor'", ImageView.class);
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
        target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds a null target and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tagColor = null;
        target.imgSelected = null;
        target.tagName = null;

        this.target = null;
    }
}
