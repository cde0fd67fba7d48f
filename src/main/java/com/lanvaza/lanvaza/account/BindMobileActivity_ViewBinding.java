/*
 * Binds only the toolbar of the mobile bind screen to the activity and nulls it again on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.account;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a non-null value means the bindings are still live.
     */
    private BindMobileActivity target;

    public BindMobileActivity_ViewBinding(BindMobileActivity bindMobileActivity, View view) {
        this.target = bindMobileActivity;
        // The toolbar id comes from com.lanvaza.util.R.
        bindMobileActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BindMobileActivity bindMobileActivity = this.target;
        if (bindMobileActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bindMobileActivity.toolbar = null;
    }
}
