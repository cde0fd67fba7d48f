/*
 * Wires the four views of an invite-member row into the fields of a ViewHolderMember and releases
 * them again. The constructor looks up each view by id under the source view and casts it to the
 * field's type. unbind nulls those fields and the target, so a binding can be released only once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteOrgMembersAdapter$ViewHolderMember_ViewBinding<T extends InviteOrgMembersAdapter.ViewHolderMember> implements Unbinder {
    protected T target;

    public InviteOrgMembersAdapter$ViewHolderMember_ViewBinding(T target, View source) {
        this.target = target;

        target.avatar = (ImageView)Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'avatar'", ImageView.class);
        target.name = (TextView)Utils.findRequiredViewAsType(source, R.id.member_name, "field 'name'", TextView.class);
        target.addBtn = (Button)Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
        target.alreadyAddTv = (TextView)Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and fails instead of silently doing
        // nothing.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.avatar = null;
            target.name = null;
            target.addBtn = null;
            target.alreadyAddTv = null;
            this.target = null;
        }
    }
}
