/*
 * Fills and clears the two TextView fields of an AlternativeEmailAdapter row holder: the
 * constructor finds each view by id in the inflated row, and unbind nulls them and drops the
 * target, so a second unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AlternativeEmailAdapter$ViewHolderItem_ViewBinding<T extends AlternativeEmailAdapter.ViewHolderItem> implements Unbinder {

    protected T target;

    public AlternativeEmailAdapter$ViewHolderItem_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the id is absent or the
        // view has another type, so both fields are set once the constructor returns.
        target.email_tv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'email_tv'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    }

    @Override
    
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.email_tv = null;
        target.state = null;

        this.target = null;
    }
}
