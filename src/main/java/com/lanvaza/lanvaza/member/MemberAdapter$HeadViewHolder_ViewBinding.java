/*
 * Binds the single text view of a MemberAdapter section header and clears it on unbind.
 * bindHeaderViewHolder writes the section title or letter key into this view.
 */
package com.lanvaza.lanvaza.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MemberAdapter$HeadViewHolder_ViewBinding implements Unbinder {
    private MemberAdapter.HeadViewHolder target;

    public MemberAdapter$HeadViewHolder_ViewBinding(MemberAdapter.HeadViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberAdapter.HeadViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
