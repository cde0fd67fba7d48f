/*
 * Attaches the "choose more" row's text view to a RoutePickerAdapter.ViewHolderChoose and detaches
 * it on unbind.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class RoutePickerAdapter$ViewHolderChoose_ViewBinding<T extends RoutePickerAdapter.ViewHolderChoose> implements Unbinder {
    protected T target;

    public RoutePickerAdapter$ViewHolderChoose_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if the layout has no TextView with id tv_choose.
        target.choose = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'choose'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.choose = null;
        this.target = null;
    }
}
