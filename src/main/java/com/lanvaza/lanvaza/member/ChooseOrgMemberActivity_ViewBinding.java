/*
 * Extends the base list-activity binding with the search field and the empty-state stub of
 * ChooseOrgMemberActivity. Base views are bound first, and the subclass fields are cleared before
 * the base ones.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.common.base.NewBaseListActivity_ViewBinding;
import com.lanvaza.todo.R;

public class ChooseOrgMemberActivity_ViewBinding extends NewBaseListActivity_ViewBinding {
    private ChooseOrgMemberActivity target;

    public ChooseOrgMemberActivity_ViewBinding(ChooseOrgMemberActivity target, View source) {
        // The superclass binds and keeps its own views before this class stores its target.
        super(target, source);

        this.target = target;

        target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
        target.emptyStub = Utils.findRequiredViewAsType(source, R.id.done_background, "field 'emptyStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        ChooseOrgMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchInput = null;
        target.emptyStub = null;

        // The superclass unbind runs last, after this class has cleared its two fields.
        super.unbind();
    }
}
