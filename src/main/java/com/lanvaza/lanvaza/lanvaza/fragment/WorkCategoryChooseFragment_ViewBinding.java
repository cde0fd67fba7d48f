/*
 * Finds the chooser's two category layouts, two check icons and blank area in the inflated view
 * and assigns them to the fragment, then clears them all on unbind. Each lookup is required, so a
 * layout missing one of these ids fails when binding starts.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class WorkCategoryChooseFragment_ViewBinding<T extends WorkCategoryChooseFragment> implements Unbinder {
    protected T target;

    public WorkCategoryChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.involvedUndoneTaskLayout = Utils.findRequiredViewAsType(source, R.id.involved_work_layout, "field 'involvedUndoneTaskLayout'", RelativeLayout.class);
        target.createdUndoneTaskLayout = Utils.findRequiredViewAsType(source, R.id.created_work_layout, "field 'createdUndoneTaskLayout'", RelativeLayout.class);
        target.involvedWorkImage = Utils.findRequiredViewAsType(source, R.id.involved_work_image, "field 'involvedWorkImage'", ImageView.class);
        target.createdWorkImage = Utils.findRequiredViewAsType(source, R.id.created_work_image, "field 'createdWorkImage'", ImageView.class);
        // The blank area is kept as a plain View, so there is no type check, only a check that it
        // exists.
        target.blankView = Utils.findRequiredView(source, R.id.blank_view, "field 'blankView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.involvedUndoneTaskLayout = null;
        target.createdUndoneTaskLayout = null;
        target.involvedWorkImage = null;
        target.createdWorkImage = null;
        target.blankView = null;

        // Clearing the target last lets the check above detect a repeated unbind.
        this.target = null;
    }
}
