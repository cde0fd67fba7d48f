/*
 * Fills the avatar, name and checkbox fields of a ChooseOrgMemberHolder from its item view,
 * throwing if any id is missing or has the wrong type. No click handler is bound here, and unbind
 * sets the three fields back to null.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChooseOrgMemberHolder_ViewBinding implements Unbinder {
    private ChooseOrgMemberHolder target;

    public ChooseOrgMemberHolder_ViewBinding(ChooseOrgMemberHolder target, View source) {
        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.selectCb = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'selectCb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ChooseOrgMemberHolder target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarIv = null;
        target.nameTv = null;
        target.selectCb = null;
    }
}
