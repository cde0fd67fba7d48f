/*
 * Binds the toolbar of an AddEventActivity's layout into its toolbar field and nulls it on unbind.
 * The activity reference is cleared on the first unbind, so a second call throws.
 */
package com.lanvaza.lanvaza.event;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddEventActivity_ViewBinding implements Unbinder {
    private AddEventActivity target;

    public AddEventActivity_ViewBinding(AddEventActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override public void unbind() {
        AddEventActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
