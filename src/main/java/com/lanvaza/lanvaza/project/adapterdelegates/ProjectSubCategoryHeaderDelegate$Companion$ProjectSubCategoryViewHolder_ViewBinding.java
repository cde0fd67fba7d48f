/*
 * Binds the header view holder's arrow field to the ic_arrow image view in the source view, and
 * clears it on unbind. The lookup fails if that view is missing or is not an ImageView. A second
 * unbind throws, because the first call sets the target reference to null.
 */
package com.lanvaza.lanvaza.project.adapterdelegates;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class ProjectSubCategoryHeaderDelegate$Companion$ProjectSubCategoryViewHolder_ViewBinding implements Unbinder {
    private ProjectSubCategoryHeaderDelegate.Companion.ProjectSubCategoryViewHolder target;

    public ProjectSubCategoryHeaderDelegate$Companion$ProjectSubCategoryViewHolder_ViewBinding(ProjectSubCategoryHeaderDelegate.Companion.ProjectSubCategoryViewHolder target, View source) {
        this.target = target;

        target.arrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'arrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProjectSubCategoryHeaderDelegate.Companion.ProjectSubCategoryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.arrow = null;

        this.target = null;
    }
}
