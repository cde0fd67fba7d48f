/*
 * Fills the task fragment's list and placeholder fields from its view, and nulls them again on
 * unbind.
 */
package com.lanvaza.lanvaza.organization.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class OrgMemberTaskFragment_ViewBinding implements Unbinder {
    private OrgMemberTaskFragment target;

    public OrgMemberTaskFragment_ViewBinding(OrgMemberTaskFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.placeHolderView = Utils.findRequiredView(source, com.lanvaza.todo.R.id.place_holder, "field 'placeHolderView'");
    }

    @Override
    public void unbind() {
        OrgMemberTaskFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.placeHolderView = null;
    }
}
