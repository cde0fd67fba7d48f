/*
 * Binds AddFileActivity's single toolbar field, whose id comes from com.lanvaza.util.R, and nulls
 * it on unbind. unbind works once; a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class AddFileActivity_ViewBinding implements Unbinder {
    private AddFileActivity target;

    public AddFileActivity_ViewBinding(AddFileActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AddFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
