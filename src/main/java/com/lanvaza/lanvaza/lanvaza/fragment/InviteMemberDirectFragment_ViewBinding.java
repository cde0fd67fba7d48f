/*
 * Binds InviteMemberDirectFragment's account_input EditText to its accountInput field and clears
 * it again on unbind. findRequiredViewAsType throws if the view is missing or is not an EditText.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMemberDirectFragment_ViewBinding<T extends InviteMemberDirectFragment> implements Unbinder {
    protected T target;

    public InviteMemberDirectFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.accountInput = Utils.findRequiredViewAsType(source, R.id.account_input, "field 'accountInput'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.accountInput = null;

        this.target = null;
    }
}
