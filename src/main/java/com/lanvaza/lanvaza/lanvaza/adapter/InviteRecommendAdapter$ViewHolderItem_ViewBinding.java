/*
 * Wires the avatar, name, add button and already-added label of a recommended-member row into a
 * ViewHolderItem's fields, using the same view ids as the member-row binding. Each lookup finds
 * the view by id under the source view and casts it to the field's type, and unbind releases the
 * fields again.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteRecommendAdapter$ViewHolderItem_ViewBinding<T extends InviteRecommendAdapter.ViewHolderItem> implements Unbinder {
    protected T target;

    public InviteRecommendAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        target.recommendAvatar = (ImageView)Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'recommendAvatar'", ImageView.class);
        target.recommendName = (TextView)Utils.findRequiredViewAsType(source, R.id.member_name, "field 'recommendName'", TextView.class);
        target.addBtn = (Button)Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", Button.class);
        target.alreadyAddTv = (TextView)Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled after the first unbind, so calling it again fails.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.recommendAvatar = null;
            target.recommendName = null;
            target.addBtn = null;
            target.alreadyAddTv = null;
            this.target = null;
        }
    }
}
