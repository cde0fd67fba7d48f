/*
 * Binds the header row's five view fields to the views with matching ids inside the source view,
 * and clears them again on unbind. The constructor fills the target holder straight away. After
 * unbind, the fields and the stored target are null, so a second unbind throws
 * IllegalStateException.
 */
package com.lanvaza.lanvaza.task.scrum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

import pl.droidsonroids.gif.GifImageView;

    public class StoryAdapter$HeaderViewHolder_ViewBinding<T extends StoryAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    public StoryAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not of the given
        // class, and the quoted field name goes into that error; arrow below is looked up as a
        // plain View with no type check.
        target.sprintIcon = Utils.findRequiredViewAsType(source, R.id.ic_sprint, "field 'sprintIcon'", ImageView.class);
        target.sprintName = Utils.findRequiredViewAsType(source, R.id.sprint_name, "field 'sprintName'", TextView.class);
        target.arrow = Utils.findRequiredView(source, R.id.ic_arrow, "field 'arrow'");
        target.zero = Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'zero'", TextView.class);
        target.gifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifImage'", GifImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sprintIcon = null;
        target.sprintName = null;
        target.arrow = null;
        target.zero = null;
        target.gifImage = null;

        this.target = null;
    }
}
