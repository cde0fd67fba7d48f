/*
 * Binds the add-new-tag row's view into its holder through ButterKnife and releases it on unbind.
 * The constructor looks up the required view, and unbind nulls that field and the target, so a
 * second unbind call throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TagDetailAdapter$AddNewTagViewHolder_ViewBinding<T extends TagDetailAdapter.AddNewTagViewHolder> implements Unbinder {
    protected T target;

    public TagDetailAdapter$AddNewTagViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.newTagLayout = Utils.findRequiredView(source, R.id.new_tag_layout, "field 'newTagLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.newTagLayout = null;

        this.target = null;
    }
}
