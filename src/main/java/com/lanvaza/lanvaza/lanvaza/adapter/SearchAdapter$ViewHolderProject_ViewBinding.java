/*
 * Wires a ViewHolderProject to its row by finding the logo ImageView, name TextView and divider by
 * resource ID and storing them in the holder. unbind nulls the three fields and then its own
 * reference, so a repeated unbind throws.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderProject_ViewBinding<T extends SearchAdapter.ViewHolderProject> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderProject_ViewBinding(T target, View source) {
        this.target = target;

        // The logo must be an ImageView because the adapter hands it to the image loader as its
        // display target.
        target.projectLogo = Utils.findRequiredViewAsType(source, R.id.item_project_icon, "field 'projectLogo'", ImageView.class);
        target.projectName = Utils.findRequiredViewAsType(source, R.id.item_project_name, "field 'projectName'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.projectLogo = null;
        target.projectName = null;
        target.divider = null;

        this.target = null;
    }
}
