/*
 * Fills an organization row holder's name text and check-mark image from the row view, and empties
 * both fields again on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SelectedOrganizationAdapter$ViewHolderOrganization_ViewBinding<T extends SelectedOrganizationAdapter.ViewHolderOrganization>
        implements Unbinder {
    protected T target;

    public SelectedOrganizationAdapter$ViewHolderOrganization_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from the row view, so the inflated row layout
        // must contain both views.
        target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.organizationNameTv, "field 'orgNameTv'", TextView.class);
        target.selectedIv = Utils.findRequiredViewAsType(source, R.id.selectedIv, "field 'selectedIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds the holder reference already dropped and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orgNameTv = null;
        target.selectedIv = null;

        this.target = null;
    }
}
