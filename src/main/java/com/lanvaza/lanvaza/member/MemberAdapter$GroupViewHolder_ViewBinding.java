/*
 * Binds the name text of a group row in MemberAdapter and clears it on unbind. The adapter reads
 * groupNameTv to show the group name and its member count.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private MemberAdapter.GroupViewHolder target;

    public MemberAdapter$GroupViewHolder_ViewBinding(MemberAdapter.GroupViewHolder target, View source) {
        this.target = target;

        target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'groupNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberAdapter.GroupViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.groupNameTv = null;
    }
}
