/*
 * Binds the three views of a tag row into a TagItemViewHolder through ButterKnife: the color
 * swatch, the name and the selection check. It releases them on unbind. Each lookup fails fast
 * when the layout lacks the id or the view has another type.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TagDetailAdapter$TagItemViewHolder_ViewBinding<T extends TagDetailAdapter.TagItemViewHolder> implements Unbinder {
    protected T target;

    public TagDetailAdapter$TagItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tagColor = Utils.findRequiredViewAsType(source, R.id.tag_color, "field 'tagColor'", ImageView.class);
        target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
        target.selectedImg = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'selectedImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tagColor = null;
        target.tagName = null;
        target.selectedImg = null;

        this.target = null;
    }
}
