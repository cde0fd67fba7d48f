/*
 * Looks up the category label TextView in a category holder's row through ButterKnife, failing if
 * the layout lacks it or it is not a TextView. Unbind nulls that field and the target, so a second
 * unbind call throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TagDetailAdapter$TagCategoryHolder_ViewBinding<T extends TagDetailAdapter.TagCategoryHolder> implements Unbinder {
    protected T target;

    public TagDetailAdapter$TagCategoryHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtTagCategory = Utils.findRequiredViewAsType(source, R.id.txt_tag_category, "field 'txtTagCategory'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.txtTagCategory = null;

        this.target = null;
    }
}
